/*
 * Drives the login screen. start fills the name field, and login checks a name and password
 * against the database. On a match, login saves the account as the latest login, opens a session
 * and reports to the activity. Both flows are built with RxUtil.createSingle on the activity, and
 * login's Single also goes through the withLoading transformer. Every result is delivered back to
 * the single activity passed to the constructor.
 */
package com.peldefen.keybox.reg.presenters;

import com.peldefen.keybox.beans.Acc;
import com.peldefen.keybox.beans.Pwd;
import com.peldefen.keybox.exceptions.NotExistException;
import com.peldefen.keybox.lib.GlobalInjection;
import com.peldefen.keybox.lib.session.KSession;
import com.peldefen.keybox.lib.util.BizCipherUtil;
import com.peldefen.keybox.lib.util.PrefUtil;
import com.peldefen.keybox.reg.R;
import com.peldefen.keybox.reg.activities.LoginActivity;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;

import me.xqs.alib.utils.CtxUtil;
import me.xqs.core.exceptions.UnableToRunHereException;
import me.xqs.framework.mvp.BasePresenter;
import me.xqs.framework.utils.RxUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginPresener implements BasePresenter {
	//----------------------------------------------------------------
	private static final Logger log = LoggerFactory.getLogger(LoginPresener.class);
	//----------------------------------------------------------------
	private LoginActivity mActivity;
	//----------------------------------------------------------------

	public LoginPresener( LoginActivity activity) {
		mActivity = activity;
	}

	public void start(final Acc paramAcc) {
		RxUtil.createSingle(mActivity,new SingleOnSubscribe<Acc>() {
			@Override public void subscribe(SingleEmitter<Acc> e) throws Exception {
				Acc acc = paramAcc;
				// The account is resolved in three steps: the argument, then the saved current
				// account, then a new name-type account using the default username. The null case
				// is logged with an UnableToRunHereException but not thrown, so setNameTxt always
				// receives a non-null account.
				if(acc == null){
					acc = PrefUtil.getAcc();
				}

				if(acc == null){
					log.error("login error",new UnableToRunHereException("acc could not be null in LoginPage,user default temporarily"));
					acc = new Acc(Acc.AccType.name, CtxUtil.getString(R.string.default_username));;
				}

				e.onSuccess(acc);
			}
		}).subscribe(new Consumer<Acc>() {
			@Override public void accept(Acc acc) throws Exception {
				mActivity.setNameTxt(acc);
			}
		});
	}



	public void login(final String name, final String password) {
		final Acc acc = new Acc(Acc.AccType.name, name);
		final Pwd pwd = new Pwd(Pwd.PwdType.TXT, password);

		RxUtil.createSingle(mActivity, new SingleOnSubscribe<Integer>() {
			@Override public void subscribe(SingleEmitter<Integer> e) throws Exception {
				//验证用户
				byte[] key = BizCipherUtil.encodePwdToDbKey(pwd);
				// isValidUser gets the account and a key derived from the typed password by
				// BizCipherUtil.encodePwdToDbKey. It returns the user id, or null when nothing
				// matches. Null is turned into NotExistException so the error consumer can tell a
				// wrong login apart from other failures.
				Integer uid = GlobalInjection.sqlDb().isValidUser(acc, key);
				if (uid == null) {
					e.onError(new NotExistException("用户名或密码错误:" + acc));
				} else {
					e.onSuccess(uid);
				}
			}
		}).compose(RxUtil.<Integer> withLoading(mActivity)).subscribe(new Consumer<Integer>() {
			@Override public void accept(final Integer uid) throws Exception {
				//保存最新登入
				PrefUtil.addAcc(acc);

				//保存登录状态
				KSession.initSession(uid, acc, pwd,mActivity);

				mActivity.loginSuccess();
			}
		}, new Consumer<Throwable>() {
			@Override public void accept(Throwable e) throws Exception {
				// Only NotExistException reaches loginFail. Any other error is just logged, and
				// the activity gets no callback.
				if (e instanceof NotExistException) {
					mActivity.loginFail("用户名或密码错误");
					return;
				}
				log.error("用户登录错误", e);
			}
		});
	}

	/**
	 * Both lifecycle hooks are empty, so nothing is loaded until start is called directly.
	 */
	@Override public void subscribe() {

	}

	@Override public void unsubscribe() {

	}
}
