/*
 * Builds a Pref backed by an androidx EncryptedSharedPreferences file, with keys encrypted by
 * AES256-SIV and values by AES256-GCM under a MasterKey from getMasterKey. createCipherPref does
 * the work and turns failures into checked exceptions: LockRequiredExeption when the master key
 * cannot be built, and MasterKeyChangedExeption when the stored keyset cannot be parsed. The two
 * wrapper methods convert whichever of these their callers cannot declare into
 * UnableToRunHereException. mLockRequired keeps the chosen setting so rename reopens the new file
 * the same way.
 */
package me.jzn.alib.pref;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

import me.jzn.alib.ALib;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.exceptions.UnableToRunHereException;

/**
 * 用EncryptedSharedPreferences和MasterKey加密的Pref
 */
public class MkPref extends Pref {

    private boolean mLockRequired;

    /**
     * mLockRequired=false
     *
     * @throws MasterKeyChangedExeption
     */
    public MkPref(String name) throws MasterKeyChangedExeption {
        super(name, createCipherPrefNoLockRequired(ALib.app(), name));
        mLockRequired = false;
    }

    public MkPref(String name, boolean fingerPrintRequired) throws LockRequiredExeption, MasterKeyChangedExeption {
        super(name, createCipherPref(ALib.app(), name, fingerPrintRequired));
        mLockRequired = fingerPrintRequired;
    }

    @Override
    public void rename(String name) {
        // The new encrypted file is opened first; Pref.rename then reads decrypted values through
        // the old file's getAll and writes them through the new one, so entries are re-encrypted
        // rather than copied raw.
        super.rename(name, createCipherPrefNoException(ALib.app(), name, mLockRequired));
    }

    private static SharedPreferences createCipherPrefNoException(Context context, String name, boolean fingerPrintRequired) {
        try {
            return createCipherPref(context, name, fingerPrintRequired);
        } catch (LockRequiredExeption | MasterKeyChangedExeption e) {
            throw new UnableToRunHereException(e);
        }
    }

    /**
     * With the lock flag fixed to false, LockRequiredExeption is rethrown unchecked, leaving only
     * MasterKeyChangedExeption in the signature.
     */
    private static SharedPreferences createCipherPrefNoLockRequired(Context context, String name) throws MasterKeyChangedExeption {
        try {
            return createCipherPref(context, name, false);
        } catch (LockRequiredExeption e) {
            throw new UnableToRunHereException(e);
        }
    }

    private static SharedPreferences createCipherPref(Context context, String name, boolean fingerPrintRequired) throws MasterKeyChangedExeption, LockRequiredExeption {

        MasterKey masterKey = getMasterKey(context, fingerPrintRequired);

        SharedPreferences cipherSp;
        try {
            cipherSp = EncryptedSharedPreferences.create(context,name,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (GeneralSecurityException e) {
            // Other security failures while opening the file get no checked exception.
            throw new ShouldNotRunHereException(e);
        } catch (IOException e) {
            //keyset无法解析，说明masterKey变了
            if (e.getClass().getSimpleName().equals("InvalidProtocolBufferException")) {
                throw new MasterKeyChangedExeption(e);
            }
            throw new ShouldNotRunHereException(e);
        }
        return cipherSp;
    }

    private static MasterKey getMasterKey(Context context, boolean lockRequired) throws LockRequiredExeption {
        MasterKey masterKey = null;
        try {
            MasterKey.Builder builder = new MasterKey.Builder(context);
            builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            // With true, the key is usable only after the user authenticates; any
            // GeneralSecurityException from build is reported as LockRequiredExeption.
            builder.setUserAuthenticationRequired(lockRequired);
            masterKey = builder.build();
        } catch (GeneralSecurityException e) {
            throw new LockRequiredExeption(e);
        } catch (IOException e) {
            throw new ShouldNotRunHereException("\u83b7\u53d6masterKey \u5931\u8d25", e);
        }
        return masterKey;
    }

    /**
     * Checked; keeps the GeneralSecurityException from building the master key as its cause.
     */
    public static class LockRequiredExeption extends Exception {
        public LockRequiredExeption(GeneralSecurityException e) {
            super("\u7cfb\u7edf\u9501\u5c4f\u624d\u80fd\u53ef\u4ee5\u4f7f\u7528\u5f3aMasterKey", e);
        }
    }

    /**
     * Checked; keeps the IOException from parsing the keyset as its cause.
     */
    public static class MasterKeyChangedExeption extends Exception {
        public MasterKeyChangedExeption(IOException e) {
            super("masterKey\u53d8\u4e86\uff0cAPP\u53ef\u80fd\u88ab\u5378\u8f7d\u8fc7", e);
        }
    }
}
