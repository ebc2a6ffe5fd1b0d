/*
 * Shows one third-party link in read-only form. setData takes an array and uses only its first
 * element. A link with no password id goes straight to the display child. One with a password id
 * is first loaded asynchronously through LinkLoader, with success and error handed to dispatcher
 * objects that receive this view. The view also serves as a DataSink, whose untyped setData casts
 * to the array form.
 */
package com.peldefen.keybox.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.ActPwdViewIncludeThirdpartBinding;
import com.peldefen.keybox.form.KDispThirdPart;

import app.auth2.ActionDispatcher;
import app.data.DataSink;
import app.keybox.callbacks.EventDispatcher;
import app.log.ErrorReporter;
import app.model.ThirdPartLink;


import me.jzn.framework.baseui.BaseActivity;

import links.LinkLoader;

public class ThirdpartDispViewWrapper extends LinearLayout implements DataSink {
   public ActPwdViewIncludeThirdpartBinding binding;

   public ThirdpartDispViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      initView(context);
   }

   public ThirdpartDispViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initView(context);
   }

   public final void initView(Context context) {
      LayoutInflater.from(context).inflate(R.layout.act_pwd_view_include_thirdpart, this);
      KDispThirdPart thirdpartDisp = (KDispThirdPart) ViewBindings.findChildViewById(this, R.id.k_id_thirdpart);
      if (thirdpartDisp != null) {
         this.binding = new ActPwdViewIncludeThirdpartBinding(this, thirdpartDisp);
         setOrientation(LinearLayout.VERTICAL);
         return;
      }
      ErrorReporter.fail("Missing required view with ID: ".concat(getResources().getResourceName(R.id.k_id_thirdpart)));
   }

   @MainThread
   @Override
   public void setData(Object data) {
       // A non-array argument raises ClassCastException here.
       setData((ThirdPartLink[]) data);
   }

   public void setData(ThirdPartLink[] thirdparts) {
      // An empty array throws here; a null first element is passed on to the display child
      // unchanged.
      ThirdPartLink link = thirdparts[0];
      if(link==null || link.pwdId==null) {
         binding.dispThirdpart.setData(link);
      }else {
         // Loading needs the host context to be a BaseActivity, or this cast fails.
         BaseActivity ctx = (BaseActivity) getContext();
         // Single.subscribe takes the success consumer first and the error consumer second.
         me.jzn.framework.utils.RxUtil.createSingleInMain(ctx, new LinkLoader(ctx, link, 0))
               .subscribe(new EventDispatcher(26, this),
                     new ActionDispatcher(2, this));
      }
   }
}
