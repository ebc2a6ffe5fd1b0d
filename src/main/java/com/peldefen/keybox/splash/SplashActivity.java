/*
 * Shows a splash countdown, then routes to login or register. A missing saved current account
 * marks the first launch. onCreate starts a Handler countdown that ticks once per second: on first
 * launch it lasts FIRST_TICK seconds, the lock view stays clickable and manual enter is used.
 * Otherwise it lasts SECOND_TICK seconds, the lock view is hidden and auto enter is used. onInit
 * throws PiracyException when AntiPirateUtil reports piracy, and onError hands that to
 * AntiPirateUtil.processPiracy. onNextPage chooses the next screen.
 */
package com.peldefen.keybox.splash;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.peldefen.keybox.beans.Acc;
import com.peldefen.keybox.exceptions.PiracyException;
import com.peldefen.keybox.lib.RouterUtil;
import com.peldefen.keybox.lib.util.PrefUtil;
import com.peldefen.keybox.utils.AntiPirateUtil;

import java.util.List;

import me.xqs.alib.utils.AuxUtil;
import me.xqs.alib.utils.CtxUtil;
import me.xqs.core.exceptions.UnableToRunHereException;
import me.xqs.framework.base.UseFeature;
import me.xqs.framework.base.activities.RxBaseSplashActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 闪屏
 */
@UseFeature.ActFeature(2)
public class SplashActivity  extends RxBaseSplashActivity implements View.OnClickListener {
	//-------------------------------------------------
	private final static Logger log = LoggerFactory.getLogger(SplashActivity.class);
	//-------------------------------------------------
	private final static int FIRST_TICK = 5;//首次开启需要多少秒
	/**
	 * Countdown length in seconds when a current account is already saved.
	 */
	private final static int SECOND_TICK = 2;
	//-------------------------------------------------
	private boolean mIsFirst;//是否首次开启
	private TextView mTxtTick;
	//-------------------------------------------------

	@Override protected int supplyView() {
		//决定是首次开启，还是非首次开启
		// First launch means there is no saved current account yet. The account history is not
		// checked here.
		mIsFirst = PrefUtil.getAcc() == null;
		return R.layout.act_splash;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTxtTick = (TextView) findViewById(R.id.splash_tick);

		if(mIsFirst){
			mTxtTick.setText(CtxUtil.getString(R.string.splash_tick,FIRST_TICK));

			Message msg = Message.obtain(mhandler,1);
			// The text already shows FIRST_TICK, so the first message carries one less and arrives
			// a second later. With 5 the screen reads 5, 4, 3, 2, 1, and the message carrying 0
			// enters the next page after 5 seconds.
			msg.arg1 = FIRST_TICK - 1;
			mhandler.sendMessageDelayed(msg,1000);

			AuxUtil.setAsOnlickListener(this,R.id.splash_tick,R.id.splash_lock);
			initMenualEnter();
		}else{
			mTxtTick.setText(CtxUtil.getString(R.string.splash_tick,SECOND_TICK));

			Message msg = Message.obtain(mhandler,1);
			msg.arg1 = SECOND_TICK - 1;
			mhandler.sendMessageDelayed(msg,1000);

			AuxUtil.setAsOnlickListener(this,R.id.splash_tick);
			findViewById(R.id.splash_lock).setVisibility(View.GONE);
			// Auto enter is given the same SECOND_TICK as the visible countdown.
			initAutoEnter(SECOND_TICK);
		}
	}

	@Override protected void onNextPage() {
		// Target selection: the current account first, otherwise the first history entry. If there
		// is neither, the user goes to registration. finish() keeps the splash off the back stack.
		Acc acc = PrefUtil.getAcc();
		if(acc == null){
			List<Acc> accs = PrefUtil.getAccHist();
			if(accs.size() > 0){
				acc = accs.get(0);
			}
		}

		if(acc == null){
			RouterUtil.jumpToRegister(this);
		}else{
			RouterUtil.jumpToLogin(acc,this);
		}

		finish();
	}

	@Override protected void onInit() throws Exception {
		boolean piracy = AntiPirateUtil.isPiracy();
		if(piracy){
			throw new PiracyException("piracy");
		}
	}

	@Override protected void onError(Throwable e) {
		if(e instanceof PiracyException){
			// Only on first launch are the pending countdown messages removed, so the countdown
			// cannot enter the next page while piracy is being processed.
			if(mIsFirst){
				//首次开启，立刻取消掉闪屏
				mhandler.removeMessages(1);
			}

			AntiPirateUtil.processPiracy(this);
			return;
		}

		log.error("splash error",e);
		// Any other error is logged, then rethrown wrapped in UnableToRunHereException.
		throw new UnableToRunHereException(e);
	}

	@Override public void onClick(View view) {
		//用户手动跳转
		doManualPressesEnter();
	}

	//----------------------------------------------------------------
	private Handler mhandler = new Handler() {
		@Override public void handleMessage(Message msg) {
			if(msg.what == 1){
				int remain = msg.arg1;
				if(remain == 0){
					doManualPressesEnter();//跳转到下一页
				}else{
					mTxtTick.setText(CtxUtil.getString(R.string.splash_tick,remain));
					Message next = Message.obtain(mhandler,1);
					next.arg1 = remain - 1;
					mhandler.sendMessageDelayed(next,1000);
				}
			}
		}
	};
}
