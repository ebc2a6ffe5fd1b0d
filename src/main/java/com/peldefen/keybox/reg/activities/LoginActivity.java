/*
 * Login screen for an existing account. onCreate wires the click targets, plays an entry animation
 * on the user block and creates a LoginPresener. It then starts the presenter with the account
 * passed in the "acc" intent extra. Tapping the name opens a choice dialog built from
 * PrefUtil.getAccHist, and the chosen text replaces the name. Tapping login sends the displayed
 * name and the typed password to the presenter. setNameTxt, loginFail and loginSuccess update the
 * screen or route to the main screen.
 */
package com.peldefen.keybox.reg.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldefen.keybox.beans.Acc;
import com.peldefen.keybox.lib.RouterUtil;
import com.peldefen.keybox.lib.util.PrefUtil;
import com.peldefen.keybox.mock.MockUtil;
import com.peldefen.keybox.reg.R;
import com.peldefen.keybox.reg.presenters.LoginPresener;

import java.util.ArrayList;
import java.util.List;

import me.xqs.alib.utils.AuxUtil;
import me.xqs.alib.utils.CtxUtil;
import me.xqs.core.utils.CommUtil;
import me.xqs.framework.base.BaseDlgfrg;
import me.xqs.framework.base.RxBaseActivity;
import me.xqs.framework.base.dlgs.StringChoiceDialog;
import me.xqs.framework.utils.UIUtil;

public class LoginActivity extends RxBaseActivity implements View.OnClickListener, BaseDlgfrg.OnDlgItemListener<CharSequence>
{
	private TextView mTxtName;
	private EditText mEtPwd;
	private ImageView mLogo;
	private LoginPresener mPresenter;

	@Override protected int supplyView()
	{
		return R.layout.reg_act_login;
	}

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		AuxUtil.setAsOnlickListener(this, R.id.login, R.id.register, R.id.tv_name);
		mTxtName = (TextView) findViewById(R.id.tv_name);
		mEtPwd = (EditText) findViewById(R.id.et_password);
		mLogo = (ImageView) findViewById(R.id.login_picture);
		TextView txtRegister = (TextView) findViewById(R.id.register);
		UIUtil.underline(txtRegister);

		mTxtName.setOnClickListener(this);
		//初始加载过渡动画
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.reg_anim_login);
		// Keeps the user block at the animation's final state after it ends, instead of snapping
		// back.
		animation.setFillAfter(true);
		findViewById(R.id.rl_user).startAnimation(animation);

		mPresenter = new LoginPresener(this);

		Acc acc = this.getAccFromIntent();

		mPresenter.start(acc);
	}

	private Acc getAccFromIntent()
	{
		String accStr = getIntent().getStringExtra("acc");
		// Returns null when the intent has no "acc" extra, so the presenter can be started with
		// null.
		return accStr == null ? null : Acc.fromString(accStr);
	}

	@Override protected void onResume()
	{
		super.onResume();

		// The password field is cleared on every resume, including a return from RegisterActivity,
		// before MockUtil.mockPassEdit receives the field.
		mEtPwd.setText(null);
		MockUtil.mockPassEdit(mEtPwd);
	}

	public void setNameTxt(@Nullable Acc acc)
	{
		mTxtName.setText(acc.value);
	}

	public void loginFail(String msg)
	{
		showTips(msg);
	}

	public void loginSuccess()
	{
		RouterUtil.jumpToMain(this);
	}

	@Override public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.tv_name)
		{
			List<Acc> accList = PrefUtil.getAccHist();
			// With a single saved account that equals the intent account, there is nothing else to
			// choose, so no dialog opens. With history [A, B], the dialog lists both values.
			if (accList.size() == 1)
			{
				if (accList.get(0).equals(this.getAccFromIntent()))
				{
					return;
				}
			}
			// An empty history shows nothing.
			if (accList.size() > 0)
			{
				List<String> strs = new ArrayList<>(accList.size());
				for (Acc acc : accList)
				{
					strs.add(acc.value);
				}
				StringChoiceDialog psdChkDlg = StringChoiceDialog.newInstance(CtxUtil.getString(R.string.dlg_title_select_user), strs.toArray(new String[strs.size()]), this);
				psdChkDlg.show(getSupportFragmentManager(), "");
			}

		}
		else if (id == R.id.login)
		{
			// The name is read from the label, so a value picked in the dialog is what is sent to
			// the presenter.
			String acc = mTxtName.getText().toString();
			String pwd = mEtPwd.getText().toString();
			// Only the password is checked here. An empty one puts an error on the field and stops
			// the login.
			if (CommUtil.isEmpty(pwd))
			{
				mEtPwd.setError(CtxUtil.getString(R.string.error_empty_pass));
				return;
			}
			mPresenter.login(acc, pwd);
		}
		else if (id == R.id.register)
		{
			AuxUtil.startActivity(this, RegisterActivity.class);
		}

	}

	@Override public void onDlgItem(BaseDlgfrg dialog, CharSequence item)
	{
		// The picked text only changes the label; onClick reads it from there at login time.
		mTxtName.setText(item);
	}


}
