/*
 * Backs the register screen. subscribe prefills the name field with the default username unless
 * that name is already in the saved account history. register creates the account through
 * AccManager and opens a session inside the Single, then calls registerSuccess once the
 * loading-wrapped result arrives. An existing name shows a tip, and all other errors are only
 * logged.
 */
package com.peldefen.keybox.reg.presenters;

import com.peldefen.keybox.beans.Acc;
import com.peldefen.keybox.beans.Pwd;
import com.peldefen.keybox.exceptions.AlreadyExistsException;
import com.peldefen.keybox.lib.GlobalInjection;
import com.peldefen.keybox.lib.managers.AccManager;
import com.peldefen.keybox.lib.session.KSession;
import com.peldefen.keybox.lib.util.PrefUtil;
import com.peldefen.keybox.reg.R;
import com.peldefen.keybox.reg.activities.RegisterActivity;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

import me.xqs.alib.utils.CtxUtil;
import me.xqs.framework.mvp.BasePresenter;
import me.xqs.framework.utils.RxUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegisterPresener implements BasePresenter {
	//--------------------------------------------------
	private static final Logger log = LoggerFactory.getLogger(RegisterPresener.class);
	private RegisterActivity mActivity;
	/**
	 * Taken from GlobalInjection when the presenter is constructed, not on each register call.
	 */
	private AccManager mAccManager = GlobalInjection.accManager();
	//--------------------------------------------------
	public RegisterPresener(RegisterActivity activity) {
		mActivity = activity;
	}

	@Override public void subscribe() {
		mActivity.setName(CtxUtil.getString(R.string.default_username));
		//如果默认用户名注册过，用户名输入框为空
		List<Acc> accs = PrefUtil.getAccHist();
		String defaultUsername = CtxUtil.getString(R.string.default_username);
		// Compares each history entry's value with the default name and stops at the first match.
		// For example, history [alice, <default name>] clears the field. An empty history leaves
		// the default name in place.
		for (Acc acc : accs) {
			if (acc.value.equals(defaultUsername)) {
				mActivity.setName(null);
				break;
			}
		}
	}

	@Override public void unsubscribe() {

	}

	public void register(final String name, final String password) {
		RxUtil.createSingle(mActivity,new SingleOnSubscribe<Acc>() {
			@Override public void subscribe(SingleEmitter<Acc> emitter) throws Exception {
				Acc acc = new Acc(Acc.AccType.name, name);
				Pwd pwd = new Pwd(Pwd.PwdType.TXT, password);
				// If register throws, for example with AlreadyExistsException, initSession is
				// skipped and the error consumer runs. A session is therefore only opened for an
				// account that was actually created.
				int uid = mAccManager.register(acc, pwd);

				KSession.initSession(uid, acc, pwd,mActivity);
				emitter.onSuccess(acc);
			}
		}).compose(RxUtil.<Acc>withLoading(mActivity)).subscribe(new Consumer<Acc>() {
			@Override public void accept(Acc acc) throws Exception {
				mActivity.registerSuccess();
			}
		}, new Consumer<Throwable>() {
			@Override public void accept(Throwable e) throws Exception {
				if(e instanceof AlreadyExistsException){
					mActivity.showTips(CtxUtil.getString(R.string.error_user_exists));
					return;
				}

				log.error("注册用户错误",e);
			}
		});
	}
}
