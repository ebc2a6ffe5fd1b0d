/*
 * Lazily created, process-wide instances of the storage repository, the account manager and the
 * device-key cipher. The repository is built once, with one cipher wrapper shared by its user and
 * password DAOs, and the account manager is built on top of that same repository.
 */
package com.peldefen.keybox.lib;

import com.peldefen.keybox.export.InExport;
import com.peldefen.keybox.lib.managers.AccManager;
import com.peldefen.keybox.lib.repo.db.SqlRepository;
import com.peldefen.keybox.lib.repo.db.dao.PasswordDao;
import com.peldefen.keybox.lib.repo.db.dao.UserDao;
import com.peldefen.keybox.lib.repo.db.inner.DataBaseCipherWrapper;
import com.peldefen.keybox.lib.repo.db.inner.DbCipherHelper;
import com.peldefen.keybox.lib.util.DeviceKeyUtil;

import me.xqs.core.cipher.AES128Coder;
import me.xqs.core.exceptions.UnableToRunHereException;

public class GlobalInjection {
    private static SqlRepository sqlRepo;
    private static AccManager accManager;
    private static AES128Coder AES;

    public static final SqlRepository sqlDb(){
        if(sqlRepo==null){
            DataBaseCipherWrapper dbWrapper = new DataBaseCipherWrapper(new DbCipherHelper());
            sqlRepo = new SqlRepository(userDao(dbWrapper),passwordDao(dbWrapper));
        }
        return sqlRepo;
    }

    private static final UserDao userDao(DataBaseCipherWrapper dbWrapper){
        return new UserDao(dbWrapper);
    }

    private static final PasswordDao passwordDao(DataBaseCipherWrapper dbWrapper){
        return new PasswordDao(dbWrapper);
    }

    public static final AccManager accManager(){
        if(accManager == null)
            accManager = new AccManager(sqlDb());
        return accManager;
    }

    public static final AES128Coder aes(){
        if(AES==null)
            AES = new AES128Coder(DeviceKeyUtil.getDeviceKey(), AES128Coder.AesMode.CBC);

        return AES;
    }

    /**
     * Unlike the other accessors, this returns a new instance on every call.
     */
    public static final InExport inexport(){
        return new InExport();
    }





    ///////////////////////for test/////////////////////////
    @Deprecated
    public static void reset(){
        throw new UnableToRunHereException("该方法仅供调试用");
    }

}
