/*
 * Edits the third-party account tied to a password entry: either a typed account and password, or
 * a link to another stored password chosen in ChoosePwdActivity. The tip text doubles as a toggle.
 * Its label, linkTo or cancelLink, tells onClick whether to start choosing a link or to drop the
 * current one, and setData keeps that label in step with the data. The host must assign
 * activityResult before the tip is clicked, since the choose flow launches through it.
 * validateAccount is meant to run before getData reads the input child.
 */
package com.peldefen.keybox.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.util.AppUtils;

import com.peldefen.keybox.R;
import com.peldefen.keybox.android.activities.sub.ChoosePwdActivity;
import com.peldefen.keybox.databinding.ActPwdAddAndEditIncludeThirdpartBinding;
import com.peldefen.keybox.form.KInputThirdPart;

import actions.FlagHolder;

import app.auth2.ActionDispatcher;
import app.log.ErrorReporter;
import app.model.ThirdPartLink;
import app.util2.RawResourceUtils;



import me.jzn.framework.baseui.BaseActivity;
import me.jzn.frwext.rx.RxActivityResult;

import links.LinkLoader;
import links.LinkResultHandler;

import input.InputException;
import me.jzn.core.utils.StrUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;


public class ThirdpartInputViewWrapper extends LinearLayout implements View.OnClickListener {
   public ActPwdAddAndEditIncludeThirdpartBinding binding;
   public RxActivityResult activityResult;

   public ThirdpartInputViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      initView(context);
   }

   public ThirdpartInputViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs,
                                    int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initView(context);
   }

   /**
    * id names the child being sought at each step, so the failure message points at the first
    * missing one and binding stays null.
    */
   public final void initView(Context context) {
      LayoutInflater.from(context).inflate(R.layout.act_pwd_add_and_edit_include_thirdpart, this);
      int id = R.id.k_id_thirdpart_layout;
      KInputThirdPart inputThirdPart = (KInputThirdPart) ViewBindings.findChildViewById(this, R.id.k_id_thirdpart_layout);
      if (inputThirdPart != null) {
         id = R.id.k_id_txt_linkto;
         TextView tipText = (TextView) ViewBindings.findChildViewById(this, R.id.k_id_txt_linkto);
         if (tipText != null) {
            this.binding = new ActPwdAddAndEditIncludeThirdpartBinding(this, inputThirdPart, tipText);
            setOrientation(LinearLayout.VERTICAL);
            // Adds the underline flag to the existing paint flags.
            binding.tipText.getPaint().setFlags(binding.tipText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);//添加下蛀线
            binding.tipText.setOnClickListener(this);
            return;
         }
      }
      ErrorReporter.fail("Missing required view with ID: ".concat(getResources().getResourceName(id)));
   }

   /**
    * Both fields' errors are cleared first. When a password is linked nothing else is checked;
    * otherwise account and password must be both empty or both filled. For example, account "bob"
    * with an empty password throws on the password field, while two empty fields pass.
    */
   public final void validateAccount() throws InputException {
      KInputThirdPart inputThridPart = binding.inputThirdPart;
      inputThridPart.accountInput.setError(null);
      inputThridPart.passwordInput.setError(null);
      if(inputThridPart.linkedPasswordId==null) {
         String acc = StrUtil.trim(inputThridPart.accountInput.getText());
         String pass = StrUtil.trim(inputThridPart.passwordInput.getData());
         boolean accIsNull = (acc == null), passIsNull = (pass == null);
         if(accIsNull!=passIsNull) {//非法
            if(accIsNull) {
               throw new InputException(inputThridPart.accountInput, inputThridPart.getContext().getString(R.string.error_empty_thirdpart_acc));
            }else {
               throw new InputException(inputThridPart.passwordInput, inputThridPart.getContext().getString(R.string.error_empty_thirdpart_pass));
            }
         }
      }
   }

   public ThirdPartLink getData() {
      ThirdPartLink tpt = binding.inputThirdPart.getData();
      return tpt;
   }

   @Override
   public final void onClick(View v) {
      int id = v.getId();
      if(id==R.id.k_id_txt_linkto) {
         CharSequence txt = binding.tipText.getText();
         Resources res = RawResourceUtils.resources;
         // The choice rests on comparing the shown text with the linkTo string, so the label and
         // the link state must stay paired.
         if(txt.toString().equals(AppUtils.app.getString(R.string.linkTo))) {//使用关联
            FlagHolder flag = new FlagHolder();
            // The flag object is passed to the chooser launch with enabled set to false. The
            // chosen result is then handled on the main thread by a LinkResultHandler for this
            // view.
            flag.enabled = false;
            activityResult.launch(flag, new ChoosePwdActivity.ActivityResult())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new LinkResultHandler(this, 1));
         }else {//取消关联
            // Clearing the link empties the input child and resets the label, so the next click
            // chooses again.
            binding.inputThirdPart.setData(null);
            binding.tipText.setText(R.string.linkTo);
         }
      }
   }

   /**
    * Without a password id, the label invites linking and the data goes straight to the input
    * child. With one, the label switches to cancelLink and the raw link is shown at once.
    * LinkLoader then loads the link, sending its result to a LinkResultHandler and its error to an
    * ActionDispatcher. The context must be a BaseActivity.
    */
   public @MainThread void setData(ThirdPartLink thirdpart) {
      if(thirdpart==null || thirdpart.pwdId==null) {
         binding.tipText.setText(R.string.linkTo);
         binding.inputThirdPart.setData(thirdpart);
      }else {
         binding.tipText.setText(R.string.cancelLink);
         binding.inputThirdPart.setData(thirdpart);
         BaseActivity ctx = (BaseActivity) getContext();
         me.jzn.framework.utils.RxUtil.createSingleInMain(ctx, new LinkLoader(ctx, thirdpart, 1))
               .subscribe(new LinkResultHandler(this, 0),
                     new ActionDispatcher(3, this));
      }
   }
}
