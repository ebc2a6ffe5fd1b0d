/*
 * Exports the logged-in user's passwords to a backup file protected by a password typed on this
 * screen. onCreate proposes a file name based on the session account. onClick checks the name and
 * password, then requests storage write permission. When permission is granted it runs doExport,
 * showing a tip and closing on success. doExport checks for an existing file, creates the parent
 * directory, reads the password groups with the session key, converts them and writes them through
 * InExport. Each expected failure is a typed exception that the error consumer maps to a tip.
 */
package com.peldefen.keybox.subact;

import android.Manifest;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.peldefen.keybox.beans.Acc;
import com.peldefen.keybox.beans.PasswordGroup;
import com.peldefen.keybox.beans.Pwd;
import com.peldefen.keybox.exceptions.AlreadyExistsException;
import com.peldefen.keybox.exceptions.NoDataException;
import com.peldefen.keybox.exceptions.NoPermissionException;
import com.peldefen.keybox.export.InExport;
import com.peldefen.keybox.export.model.ExPasswordGroup;
import com.peldefen.keybox.form.KPasswordEditTextX;
import com.peldefen.keybox.lib.GlobalInjection;
import com.peldefen.keybox.lib.base.KbToolbarActivity;
import com.peldefen.keybox.lib.bus.BackupFileEvent;
import com.peldefen.keybox.lib.repo.db.SqlRepository;
import com.peldefen.keybox.lib.session.KSession;
import com.peldefen.keybox.lib.session.KSessionTimeoutExeption;
import com.peldefen.keybox.lib.util.BizCipherUtil;
import com.peldefen.keybox.lib.util.KUtil;
import com.peldefen.keybox.lib.util.PathRuleUtil;
import com.peldefen.keybox.lib.util.PwdCheckUtil;
import com.peldefen.keybox.lib.util.RxErrorConsumer;
import com.peldefen.keybox.utils.ExportUtil;
import com.mindorks.nybus.NYBus;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import me.xqs.alib.utils.AuxUtil;
import me.xqs.alib.utils.CtxUtil;
import me.xqs.core.utils.CommUtil;
import me.xqs.core.utils.FileUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportActivity extends KbToolbarActivity implements View.OnClickListener{
	//-----------------------------------------------------
	private static final Logger log = LoggerFactory.getLogger(ExportActivity.class);
	//-----------------------------------------------------
	private EditText mEtFileName;
	private KPasswordEditTextX mEtPass;
	private InExport mInExport;
	private SqlRepository mRespo;
	private RxPermissions rxPermission;
	//-----------------------------------------------------

	public ExportActivity() {
		// Both dependencies come from GlobalInjection when the activity is constructed.
		mInExport = GlobalInjection.inexport();
		mRespo = GlobalInjection.sqlDb();
	}

	@Override protected int supplyView() {
		return R.layout.act_export;
	}

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_export);

		mEtFileName = (EditText) findViewById(R.id.et_filename);
		mEtPass = (KPasswordEditTextX) findViewById(R.id.et_password);
		try {
			// On session timeout, KUtil.processSessionout handles it and the file name field stays
			// empty.
			Acc acc = KSession.getSession().getAcc();
			mEtFileName.setText(PathRuleUtil.getDefaultBackupFileName(acc));
		} catch (KSessionTimeoutExeption e) {
			KUtil.processSessionout(e);
		}

		AuxUtil.setAsOnlickListener(this,R.id.btn_ok);

		rxPermission = new RxPermissions(this);
	}

	@Override public void onClick(View view) {
		if(view.getId() == R.id.btn_ok){
			//导出密码
			final String fileName = mEtFileName.getText().toString().trim();
			// The name is trimmed first, so input made only of spaces counts as empty.
			if(CommUtil.isEmpty(fileName)){
				mEtFileName.setError(CtxUtil.getString(R.string.error_empty_filename));
				return;
			}

			String pwdStr = mEtPass.getText().toString();
			// Six characters is the minimum, so "12345" is rejected here before the blank check
			// runs.
			if(pwdStr.length() < 6){
				mEtPass.setError(R.string.error_at_least_6);
				return;
			}

			if(PwdCheckUtil.containBlank(pwdStr)){
				mEtPass.setError(R.string.error_has_blank);
				return;
			}

			final Pwd pwd = new Pwd(Pwd.PwdType.TXT,pwdStr);

			//判断是否有写SD卡权限
			rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					.map(new Function<Boolean, Boolean>() {
						@Override public Boolean apply(Boolean permission) throws Exception {
							// A refused permission is turned into NoPermissionException so it
							// reaches the same error consumer as the other failures.
							if(!permission){
								throw new NoPermissionException("无写SD卡权限");
							}

							//执行导出
							doExport(fileName,pwd);
							return true;
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<Boolean>() {
						@Override public void accept(Boolean bl) throws Exception {
							showTips(R.string.export_succes);
							// Pauses the main thread for one second after showing the tip, then
							// closes the screen.
							SystemClock.sleep(1000);
							finish();
						}
					}, new RxErrorConsumer(){
						@Override public void accept(Throwable throwable) {
							if(throwable instanceof AlreadyExistsException){
								showTips(R.string.error_file_exists);
								return;
							}

							if(throwable instanceof NoPermissionException){
								showTips(R.string.error_no_storage_permission);
								return;
							}

							if(throwable instanceof NoDataException){
								showTips(R.string.error_no_data_to_export);
								return;
							}

							// Unmatched errors, including a KSessionTimeoutExeption thrown by
							// doExport, fall back to RxErrorConsumer's own handling.
							super.accept(throwable);
						}
					});
		}
	}

	private void doExport(String fileName,Pwd pwd) throws KSessionTimeoutExeption, NoDataException, NoPermissionException, AlreadyExistsException {
		// Two keys are used: this one comes from the typed export password and protects the file,
		// while localKey from the session is used to read the stored passwords.
		byte[] key = BizCipherUtil.encodeKeyToExport(pwd);
		KSession session = KSession.getSession();
		int uid = session.getUid();
		Acc acc = session.getAcc();

		//备份文件
		File file = PathRuleUtil.getBackupFile(acc,fileName);
		// An existing file is never overwritten; the user must choose another name.
		if(file.exists()){
			throw new AlreadyExistsException("密码文件已经存在");
		}

		//新建父目录
		if(!FileUtil.createParentDir(file)){
			String error = CtxUtil.getString(R.string.error_cannt_create_file_on_sdcard);
			throw new NoPermissionException(error);
		}

		//查询密码
		byte[] localKey = session.getKey();
		List<PasswordGroup> groups = mRespo.exportPasswords(uid, localKey);

		//检测是否有密码
		if(CommUtil.isEmpty(groups)){
			throw new NoDataException("没有密码数据");
		}

		//导出数据
		List<ExPasswordGroup> exGroups = ExportUtil.convertToExport(groups);
		// The account's asString form is written into the export together with the export key and
		// the converted groups.
		mInExport.exportAll(file,acc.asString(),key,exGroups);

		//刷新备份列表
		NYBus.get().post(new BackupFileEvent(true));
	}
}
