/*
 * Pairs a checkbox with a privacy text in a horizontal row. It acts as a Checkable by passing
 * isChecked, setChecked and toggle straight to the inner checkbox. Clicking the text opens
 * PrivacyActivity. Every method reads binding, which initView sets only when both children are
 * found.
 */
package com.peldefen.keybox.ui.wigets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.AppHelpers;
import com.peldefen.keybox.R;
import com.peldefen.keybox.android.activities.comm.PrivacyActivity;
import com.peldefen.keybox.databinding.ViewCheckboxAndPrivacyBinding;

import app.log.ErrorReporter;
import app.picker.CheckedChangeWrapper;

public class CheckboxAndPrivacy extends LinearLayout implements Checkable, View.OnClickListener {
   public ViewCheckboxAndPrivacyBinding binding;

   public CheckboxAndPrivacy(Context context) {
      super(context);
      initView(context);
   }

   public CheckboxAndPrivacy(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      initView(context);
   }

   public CheckboxAndPrivacy(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initView(context);
   }

   /**
    * Orientation and gravity are set before inflating. On a missing child, the failure names the
    * ID being looked up at that moment.
    */
   public final void initView(Context context) {
      setOrientation(LinearLayout.HORIZONTAL);
      setVerticalGravity(Gravity.CENTER_VERTICAL);
      LayoutInflater.from(context).inflate(R.layout.view_checkbox_and_privacy, this);
      int id = R.id.cb;
      CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(this, R.id.cb);
      if (checkBox != null) {
         id = R.id.privacy;
         TextView textView = (TextView) ViewBindings.findChildViewById(this, R.id.privacy);
         if (textView != null) {
            this.binding = new ViewCheckboxAndPrivacyBinding(this, checkBox, textView);
            // onClick below reacts only to the text view, which is registered here through
            // AppHelpers.
            AppHelpers.setClickListener(this, binding.textView);
            return;
         }
      }
      ErrorReporter.fail("Missing required view with ID: ".concat(getResources().getResourceName(id)));
   }

   /**
    * A non-null listener is wrapped in a CheckedChangeWrapper before reaching the checkbox; null
    * removes any listener.
    */
   public void setOnCheckedChangeListener(@Nullable CompoundButton.OnCheckedChangeListener listener) {
      CompoundButton cb = binding.checkBox;
      if(listener==null) {
         cb.setOnCheckedChangeListener(null);
      }else {
         cb.setOnCheckedChangeListener(new CheckedChangeWrapper(1, listener));
      }
   }

   @Override
   public final boolean isChecked() {
      return binding.checkBox.isChecked();
   }

   @Override
   public void setChecked(boolean checked) {
      binding.checkBox.setChecked(checked);
   }

   @Override
   public final void toggle() {
      binding.checkBox.toggle();
   }

   @Override
   public final boolean equals(@Nullable Object obj) {
      // Any CompoundButton whose direct parent is this view compares equal to it; other objects
      // fall back to the inherited comparison.
      if(obj instanceof CompoundButton) {
         return ((CompoundButton) obj).getParent()==this;
      }
      return super.equals(obj);
   }

   @Override
   public final void onClick(View v) {
      if(v==binding.textView) {
         Context context = getContext();
         context.startActivity(new Intent(context, PrivacyActivity.class));
      }
   }
}
