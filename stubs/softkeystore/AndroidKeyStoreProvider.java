/*
 * Stand-in for the phone's "AndroidKeyStore" JCA provider, which Robolectric (a JVM) lacks: a software
 * key store with the KeyStore and KeyGenerator services that androidx.security MasterKey and Tink ask
 * of it. Keys live in this process only, like a key store that is wiped when the app is uninstalled.
 * The keys it hands out are plain AES keys, so Cipher work goes to the JVM's own providers. Keys that
 * need user authentication are refused while the device has no secure lock screen, as on a phone.
 * It is installed by the host's part (the start class and the tests' setup) through install(), never
 * by the app's own code.
 */
package softkeystore;

import android.app.ActivityThread;
import android.app.Application;
import android.app.KeyguardManager;
import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";

    /** The one store that every KeyStore.getInstance("AndroidKeyStore") sees. */
    static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();
    static final Map<String, Date> CREATED = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super(NAME, 1.0, "software AndroidKeyStore for the JVM");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
        put("KeyGenerator.HmacSHA256", HmacGenerator.class.getName());
    }

    /** Registers the provider once; a provider of that name from another class loader is replaced. */
    public static synchronized void install() {
        Provider current = Security.getProvider(NAME);
        if (current != null && current.getClass() == AndroidKeyStoreProvider.class) {
            return;
        }
        if (current != null) {
            Security.removeProvider(NAME);
        }
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return CREATED.get(alias);
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
                throws KeyStoreException {
            if (!(key instanceof SecretKey)) {
                throw new KeyStoreException("only secret keys are kept: " + key.getAlgorithm());
            }
            // This stub stores any secret key as given. The phone's store refuses to import a
            // symmetric key without KeyProtection parameters, which are passed through setEntry.
            KEYS.put(alias, (SecretKey) key);
            CREATED.put(alias, new Date());
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("encoded key entries are not supported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("certificate entries are not supported");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
            CREATED.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the AndroidKeyStore cannot be exported");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            if (stream != null) {
                throw new IllegalArgumentException("the AndroidKeyStore loads from no stream");
            }
        }
    }

    /** Generates a key from a KeyGenParameterSpec and keeps it under the spec's alias. */
    abstract static class Generator extends KeyGeneratorSpi {
        private final String algorithm;
        private final int defaultBits;
        private KeyGenParameterSpec spec;
        private SecureRandom random = new SecureRandom();

        Generator(String algorithm, int defaultBits) {
            this.algorithm = algorithm;
            this.defaultBits = defaultBits;
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("the AndroidKeyStore needs a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("KeyGenParameterSpec required, got " + params);
            }
            KeyGenParameterSpec s = (KeyGenParameterSpec) params;
            int bits = s.getKeySize() < 0 ? defaultBits : s.getKeySize();
            if (bits % 8 != 0 || ("AES".equals(algorithm) && bits != 128 && bits != 192 && bits != 256)) {
                throw new InvalidAlgorithmParameterException("unsupported key size " + bits);
            }
            // This stub checks only at key creation that a secure lock screen exists. Its keys
            // then work without the user ever authenticating. On a phone, such a key refuses use
            // until the user authenticates.
            if (s.isUserAuthenticationRequired() && !deviceSecure()) {
                throw new InvalidAlgorithmParameterException(
                        "Secure lock screen must be enabled to create keys requiring user authentication");
            }
            spec = s;
            if (random != null) {
                this.random = random;
            }
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new IllegalStateException("the AndroidKeyStore needs a KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (spec == null) {
                throw new IllegalStateException("not initialized");
            }
            // This stub uses only the key size and the alias from the spec and ignores its
            // purposes, block modes and paddings. The phone's store enforces those at each use of
            // the key.
            byte[] raw = new byte[(spec.getKeySize() < 0 ? defaultBits : spec.getKeySize()) / 8];
            random.nextBytes(raw);
            // This stub returns a plain SecretKeySpec, whose getEncoded gives the raw key bytes.
            // Keys from the phone's store are not extractable, and their getEncoded returns null.
            SecretKey key = new SecretKeySpec(raw, algorithm);
            KEYS.put(spec.getKeystoreAlias(), key);
            CREATED.put(spec.getKeystoreAlias(), new Date());
            return key;
        }

        private static boolean deviceSecure() {
            Application app = ActivityThread.currentApplication();
            KeyguardManager km = app == null ? null : app.getSystemService(KeyguardManager.class);
            return km != null && km.isDeviceSecure();
        }
    }

    public static final class AesGenerator extends Generator {
        public AesGenerator() {
            super("AES", 128);
        }
    }

    public static final class HmacGenerator extends Generator {
        public HmacGenerator() {
            super("HmacSHA256", 256);
        }
    }
}
