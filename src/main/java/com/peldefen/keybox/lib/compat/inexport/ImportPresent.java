/*
 * Imports passwords from an encrypted export file at a URI, into either a new account or the
 * signed-in one. importBeforeReg reads the file's account, refuses accounts already in the login
 * history, registers the account, then opens and prepares its database, imports and closes it.
 * importAfterLogin imports into the current session's database. Both run as Singles built by
 * RxUtil with a loading indicator, and both end in doImportPass, which decodes the file, converts
 * it to AllData, writes it and posts change events.
 */
package com.peldefen.keybox.lib.compat.inexport;

import android.net.Uri;

import com.peldefen.keybox.beans.AllData;
import com.peldefen.keybox.beans.autofill.AutofillDataset;
import com.peldefen.keybox.db.v1.SqlRepository;
import com.peldefen.keybox.db.v2.DbManager;
import com.peldefen.keybox.exceptions.AlreadyExistsException;
import com.peldefen.keybox.export.InExport;
import com.peldefen.keybox.export.exceptions.BadFormatException;
import com.peldefen.keybox.export.model.ExDatas;
import com.peldefen.keybox.intfs.SqlManager;
import com.peldefen.keybox.kblib.R;
import com.peldefen.keybox.lib.GlobalDi;
import com.peldefen.keybox.lib.bus.GroupChangeEvent;
import com.peldefen.keybox.lib.bus.PassChangeEvent;
import com.peldefen.keybox.lib.converters.inexport.ExAllDataConvertUtil;
import com.peldefen.keybox.lib.managers.AccManager;
import com.peldefen.keybox.lib.session.MySession;
import com.peldefen.keybox.lib.session.SessUtil;
import com.peldefen.keybox.lib.util.BizCipherUtil;
import com.peldefen.keybox.lib.util.PrefUtil;
import com.peldefen.keybox.utils.FilePathCompatUtil;
import com.peldefen.keybox.utils.LegacyGroupTypeUtil;
import com.peldefen.keybox.utils.OpLogUtil;

import io.reactivex.Single;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.util.List;
import java.util.concurrent.Callable;

import me.jzn.alib.ALib;
import me.jzn.alib.utils.AndrPathUtil;
import me.jzn.alib.utils.ResUtil;
import me.jzn.core.Core;
import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.CommUtil;
import me.jzn.framework.mvp.IPresenter;
import me.jzn.framework.utils.BusUtil;
import me.jzn.framework.utils.RxUtil;
import me.jzn.framework.utils.TmpDebugUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 公共导入Presenter
 */

class ImportPresent implements IPresenter {
	private static final Logger log = LoggerFactory.getLogger(ImportPresent.class);
	private ImportActivityComm mActivity;
	private AccManager mAccManager;
	private InExport mInExport;

	public ImportPresent(ImportActivityComm activity, AccManager accManager, InExport inExport) {
		this.mActivity = activity;
		this.mAccManager = accManager;
		this.mInExport = inExport;
	}

	public Single<String> importBeforeReg(final Pwd pwd, final Uri uri) {
		return RxUtil.<String>createSingleInMain(mActivity, new Callable<String>() {
			@Override
			public String call() throws Exception {
				Acc acc;
				// The export key derived from the password unlocks the file. The stream here only
				// reads the account and is closed by try-with-resources, so doImportPass reopens
				// the URI.
				byte[] filepwd = BizCipherUtil.encodeKeyToExport(pwd);
				try (InputStream is = FilePathCompatUtil.getInputStream(uri)) {
					String accStr = mInExport.getAcc(is, filepwd);
					acc = Acc.fromString(accStr);
				}

				//检查用户是否在历史登录过，如果登录过需要先登陆
				List<Acc> accHist = PrefUtil.getAccHist();
				// A match throws AlreadyExistsException before anything is registered, and its
				// localized tip asks the user to log in and then import.
				for (Acc aa : accHist) {
					if (acc.equals(aa)) {
						if (Core.isDebug()) {
							TmpDebugUtil.debug("用户[{}]已再ACCHIST中存在,请登陆后再导入!", acc.value);
						}
						String message = ResUtil.getString(R.string.tips_login_and_import, acc.value);
						throw new AlreadyExistsException(message);
					}
				}
				// The database key is derived separately from the same password and is used both
				// to register the account and to open its database.
				byte[] dbKey = BizCipherUtil.encodePwdToDbKey(pwd);
				mAccManager.register(acc, dbKey);
				TmpDebugUtil.debug("创建DbManager ->ImportPresent!");
				SqlManager sqlManager = GlobalDi.newSqlDb(acc.value, dbKey);
				try {
					// A v1 SqlRepository must accept the key, or the import stops with
					// InvalidKeyException. A v2 DbManager instead gets the group with id 1 added
					// first.
					if (sqlManager instanceof SqlRepository) {
						if (!((SqlRepository) sqlManager).isValidUser()) {
							CommUtil.close(sqlManager);
							throw new InvalidKeyException("密码错误");
						}
					} else if (sqlManager instanceof DbManager) {
						sqlManager.addGroup(LegacyGroupTypeUtil.getGroupById(1));
					}
					doImportPass(sqlManager, acc, pwd, uri);
					OpLogUtil.log_import_user(acc.value);
				} finally {
					CommUtil.close(sqlManager);
				}
				return acc.value;
			}
		}).compose(RxUtil.<String>withLoading(mActivity, "导入中，请等待..."));
	}

	public Single<String> importAfterLogin(final Pwd filepwd, final Uri uri) {
		return RxUtil.<String>createSingleInMain(mActivity, new Callable<String>() {
			@Override
			public String call() throws Exception {
				// The session supplies both the account and its open database, which this method
				// does not close.
				MySession session = SessUtil.getSession(mActivity);
				Acc acc = session.getAcc();
				SqlManager db = session.sqlManager();
				doImportPass(db, acc, filepwd, uri);
				OpLogUtil.log_import_pass(acc.value);
				return acc.value;
			}
		}).compose(RxUtil.<String>withLoading(mActivity, "正在导入，请耐心等待......"));
	}

	private void doImportPass(SqlManager dbmanager, Acc acc, Pwd pwd, Uri uri)
			throws InvalidKeyException, FileNotFoundException, BadFormatException {
		byte[] filepwd = BizCipherUtil.encodeKeyToExport(pwd);
		// The stream is opened outside the try, so a FileNotFoundException raised while opening
		// propagates with nothing to close.
		InputStream is = FilePathCompatUtil.getInputStream(uri);
		try {
			ALib.log().warn("开始执行导入操作!");
			ExDatas exDatas = mInExport.importAll(is, filepwd);
			ALib.log().warn("从文件中取出正常!");
			// A null result ends the import quietly, with no write and no events.
			if (exDatas == null) {
				return;
			}
			AllData allData = ExAllDataConvertUtil.fromExAllData(acc, exDatas);
			// In debug builds only, any autofill dataset without fields aborts the import before
			// the write.
			if (Core.isDebug()) {
				if (allData.autofillDatasets != null) {
					for (AutofillDataset dataset : allData.autofillDatasets) {
						if (dataset.fields == null || dataset.fields.size() == 0) {
							throw new ShouldNotRunHereException("dataset.fields == null");
						}
					}
				}
			}
			// This block only logs whether the v2 database file exists and does not change the
			// flow.
			if (dbmanager instanceof DbManager) {
				String dbName = ((DbManager) dbmanager).getDbName();
				File dbFile = AndrPathUtil.getDbFile(dbName);
				if (dbFile.exists()) {
					ALib.log().warn("数据库已存在!");
				} else {
					ALib.log().warn("数据库不存在!");
				}
			}
			dbmanager.importPasswords(allData);
			ALib.log().warn("导入数据库正常!");
			// Both events are posted to the main thread after a successful write, for listeners of
			// group and password changes.
			BusUtil.postToMain(new GroupChangeEvent());
			BusUtil.postToMain(new PassChangeEvent(PassChangeEvent.ADD));
		} finally {
			CommUtil.close(is);
		}
	}
}
