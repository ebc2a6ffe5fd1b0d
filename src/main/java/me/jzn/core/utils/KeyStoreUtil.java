/*
 * Builds key stores from streams or from a map of certificates, parses single X.509 certificates,
 * and reads public and private keys out of a loaded store. Checked exceptions from the security
 * APIs are rethrown unchecked: loading and parsing failures as UnableToRunHereException, key
 * lookups as ShouldNotRunHereException. Of the stream-taking methods, only loadX509Cert hands its
 * stream to CommUtil.close; loadJKS and loadPkcs12 leave closing to the caller.
 */
package me.jzn.core.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Map;

import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.exceptions.UnableToRunHereException;

public class KeyStoreUtil {
    private static final String KS_JKS = "JKS";
    private static final String KS_PKCS12 = "PKCS12";
    private static final String CERT_X509 = "X.509";

    /**
     * 根据证书内容生成JKS的证书库
     *
     * @param caInput 输入流
     * @param pass 密码
     * @return JKS证书库
     */
    public static final KeyStore loadJKS(InputStream caInput, char[] pass) {
        KeyStore jks = null;
        try {
            // getInstance throws KeyStoreException when no installed provider supports the type,
            // and that is wrapped the same way as parsing errors.
            jks = KeyStore.getInstance(KS_JKS);
            jks.load(caInput, pass);
            return jks;
        } catch (KeyStoreException | NoSuchAlgorithmException
                | CertificateException | IOException e) {
            throw new UnableToRunHereException(e);
        }
    }

    /**
     * 根据证书内容生成PKCS12的证书库
     *
     * @param pks 证书输入流
     * @param pass 密码
     * @return 证书库
     */
    public static final KeyStore loadPkcs12(InputStream pks, char[] pass) {
        KeyStore pkcs;
        try {
            pkcs = KeyStore.getInstance(KS_PKCS12);
            pkcs.load(pks, pass);
            return pkcs;
        } catch (KeyStoreException | NoSuchAlgorithmException
                | CertificateException | IOException e) {
            throw new UnableToRunHereException(e);
        }
    }

    /**
     * 直接会生成平台默认类型(KeyStore.getDefaultType())的证书库；Android上没有JKS，默认类型为BKS
     *
     * @param certs 证书集合
     * @return 默认类型的证书库
     */
    public static KeyStore loadCertsAsJKS(final Map<String, Certificate> certs) {
        try {
            KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty store; setCertificateEntry on a store that was never
            // loaded throws KeyStoreException, so this step must come first.
            keystore.load(null);
            for (Map.Entry<String, Certificate> e : certs.entrySet()) {
                // Each map key becomes the alias, and setCertificateEntry replaces an existing
                // certificate entry under the same alias.
                keystore.setCertificateEntry(e.getKey(), e.getValue());
            }
            return keystore;
        } catch (KeyStoreException | NoSuchAlgorithmException
                | CertificateException | IOException e) {
            throw new UnableToRunHereException(e);
        }
    }

    /**
     * 加载X509格式的证书
     *
     * @param ins 证书输入流
     * @return 证书对象
     */
    public static final X509Certificate loadX509Cert(InputStream ins) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance(CERT_X509);
            return (X509Certificate) cf.generateCertificate(ins);
        } catch (CertificateException e) {
            throw new UnableToRunHereException(e);
        } finally {
            // Runs on success and on failure alike, so the stream the caller opened is handed to
            // CommUtil.close here either way.
            CommUtil.close(ins);
        }
    }

    /**
     * 通过相关证书库获取已验证过的证书公钥
     *
     * @param ks 证书库
     * @param alias 证书别名
     * @return 公钥
     */
    public static final PublicKey getPubKeyFromKeystore(KeyStore ks, String alias) {
        try {
            // getCertificate returns null for an alias that is not in the store, so such an alias
            // surfaces as NullPointerException rather than a wrapped exception.
            return ks.getCertificate(alias).getPublicKey();
        } catch (KeyStoreException e) {
            throw new ShouldNotRunHereException(e);
        }
    }

    /**
     * 通过证书库获取指定证书私钥
     *
     * @param ks 证书库
     * @param alias 私钥别名
     * @param pass 密码
     * @return 私钥
     */
    public static final PrivateKey getPrivKeyFromKeystore(KeyStore ks, String alias, char[] pass) {
        try {
            // getKey returns null when the alias is missing or names a certificate-only entry, and
            // the cast passes null through; a secret-key entry fails the cast instead.
            return (PrivateKey) ks.getKey(alias, pass);
        } catch (KeyStoreException
                | UnrecoverableKeyException | NoSuchAlgorithmException e) {
            throw new ShouldNotRunHereException(e);
        }
    }

}
