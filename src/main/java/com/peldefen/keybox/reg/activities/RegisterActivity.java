/*
 * Registration screen. onCreate makes part of the agreement line clickable so that it opens
 * AgreementActivity, wires btn_ok and txt_import, and creates and subscribes a RegisterPresener.
 * Pressing btn_ok checks the name and password and may reveal a tip about the phone-state
 * permission. It then requests READ_PHONE_STATE through RxPermissions and passes the name and
 * password to the presenter. setName fills the name field, and registerSuccess routes to the main
 * screen and closes this one.
 */
package com.peldefen.keybox.reg.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldefen.keybox.form.KPasswordEditTextX;
import com.peldefen.keybox.lib.RouterUtil;
import com.peldefen.keybox.lib.util.KStrUtil;
import com.peldefen.keybox.lib.util.PrefUtil;
import com.peldefen.keybox.lib.util.PwdCheckUtil;
import com.peldefen.keybox.lib.util.RxErrorConsumer;
import com.peldefen.keybox.reg.R;
import com.peldefen.keybox.reg.presenters.RegisterPresener;
import com.peldefen.keybox.subact.ImportActivity;
import com.peldefen.keybox.utils.MiscUtil;

import io.reactivex.functions.Consumer;

import me.xqs.alib.utils.AuxUtil;
import me.xqs.alib.utils.CtxUtil;
import me.xqs.framework.base.RxBaseActivity;
import me.xqs.framework.base.UseFeature;
import me.xqs.framework.utils.UIUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@UseFeature.ActFeature(1)
public class RegisterActivity extends RxBaseActivity implements View.OnClickListener
{
	private static final Logger log = LoggerFactory.getLogger(RegisterActivity.class);
	private EditText mEtName;
	private KPasswordEditTextX mEtPassword;
	private RegisterPresener mPresenter;
	private TextView mTxtImport;
	private TextView mTxtTips;
	private TextView mTxtAgreement;

	@Override protected int supplyView()
	{
		return R.layout.reg_act_register;
	}

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(R.string.register);

		mEtPassword = (KPasswordEditTextX) findViewById(R.id.et_password);
		mEtName = (EditText) findViewById(R.id.et_name);
		mTxtAgreement = (TextView) findViewById(R.id.txt_agreement);
		mTxtTips = (TextView) findViewById(R.id.txt_tips);
		mTxtImport = (TextView) findViewById(R.id.txt_import);

		UIUtil.underline(mTxtImport);
		SpannableString str = new SpannableString("使用即为同意《隐私政策》");
		// The span starts at the length of the six-character prefix and ends at the end of the
		// twelve-character string. So only characters 6 to 12, the bracketed policy title, respond
		// to taps.
		KStrUtil.setTxtClickable(str, "使用即为同意".length(), str.length(), new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				AuxUtil.startActivity(RegisterActivity.this, AgreementActivity.class);
			}
		});
		mTxtAgreement.setText(str);
		UIUtil.hrefTextView(mTxtAgreement);

		AuxUtil.setAsOnlickListener(this, R.id.btn_ok, R.id.txt_import);
		mPresenter = new RegisterPresener(this);
		mPresenter.subscribe();
	}

	public void setName(CharSequence txt)
	{
		mEtName.setText(txt);
		// Places the cursor after the inserted name so that typing continues at the end.
		mEtName.setSelection(mEtName.getText().length());
	}

	public void registerSuccess()
	{
		RouterUtil.jumpToMain(this);
		finish();
	}

	@Override public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.btn_ok)
		{
			final String name = mEtName.getText().toString().trim();
			// The name is trimmed first, so a name of only spaces counts as empty.
			if (name.length() < 1)
			{
				mEtName.setError(CtxUtil.getString(R.string.error_empty_user_name));
				return;
			}
			final String pass = mEtPassword.getText().toString();
			// Length is checked before blanks on the untrimmed password. "ab c" fails with the
			// at-least-6 error, while a 7-character password reaches PwdCheckUtil.containBlank.
			if (pass.length() < 6)
			{
				mEtPassword.setError(R.string.error_at_least_6);
				return;
			}
			else if (PwdCheckUtil.containBlank(pass))
			{
				mEtPassword.setError(R.string.error_has_blank);
				return;
			}
			// The tip appears only when no device key is stored and the phone-state permission is
			// not yet granted. Nothing here hides it again.
			if (PrefUtil.getDeviceKey() == null)
			{
				if (CtxUtil.isPermissionGranted(Manifest.permission.READ_PHONE_STATE) == false)
				{
					mTxtTips.setVisibility(View.VISIBLE);
				}
			}
			// register is called in the success callback whatever Boolean the permission request
			// returns. Errors from the request go to RxErrorConsumer.
			MiscUtil.getRxPermissions(this).request(Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>()
			 {
				 @Override public void accept(Boolean aBoolean) throws Exception
				 {
					 mPresenter.register(name, pass);
				 }
			 }, new RxErrorConsumer());
		}
		else if (id == R.id.txt_import)
		{
			startActivity(new Intent(this, ImportActivity.class));
		}
	}
}
