/*
 * Pairs a checkbox with a tips icon in a horizontal row. XML attributes supply the checkbox label,
 * its initial state and tint, and the tip text. Checkable calls go straight to the inner checkbox,
 * and clicking the icon shows tipsLink as the message of a dialog. Every method reads binding,
 * which initView sets only when both children are found.
 */
package com.peldefen.keybox.ui.wigets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.AppHelpers;
import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.ViewCheckboxAndTipsBinding;

import app.keybox.callbacks.AttrIds;
import app.log.ErrorReporter;
import app.picker.CheckedChangeWrapper;

import me.jzn.framework.baseui.dlgs.Confirm1Dlgfrg;

public class CheckboxAndTips extends LinearLayout implements Checkable, View.OnClickListener {
   public ViewCheckboxAndTipsBinding binding;
   /**
    * Holds the tip text shown by onClick. It is set only from XML attributes and read at click
    * time, so assigning it later changes what the next dialog shows.
    */
   public String tipsLink;

   public CheckboxAndTips(Context context) {
      super(context);
      initView(context, null);
   }

   public CheckboxAndTips(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      initView(context, attrs);
   }

   public CheckboxAndTips(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initView(context, attrs);
   }

   /**
    * The click listener is registered on both the attribute and no-attribute paths, so the icon
    * works either way. A missing child instead ends in the failure report naming the ID being
    * looked up.
    */
   public final void initView(Context context, @Nullable AttributeSet attrs) {
      setOrientation(LinearLayout.HORIZONTAL);
      setVerticalGravity(Gravity.CENTER_VERTICAL);
      LayoutInflater.from(context).inflate(R.layout.view_checkbox_and_tips, this);
      int id = R.id.cb;
      CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(this, R.id.cb);
      if (checkBox != null) {
         id = R.id.tips;
         ImageView tipsIcon = (ImageView) ViewBindings.findChildViewById(this, R.id.tips);
         if (tipsIcon != null) {
            this.binding = new ViewCheckboxAndTipsBinding(this, checkBox, tipsIcon);
            // Without XML attributes, the checkbox keeps its layout defaults and tipsLink stays
            // null.
            if (attrs == null) {
               AppHelpers.setClickListener(this, binding.tipsIcon);
               return;
            }
            // Indexes into AttrIds.viewAttrIds: 0 is the checked state, 1 the tint, 2 the label
            // and 4 the tip text.
            TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.viewAttrIds);
            String text = a.getString(2);
            String tips = a.getString(4);
            ColorStateList csl = a.getColorStateList(1);
            // The checked state defaults to false when the attribute is absent.
            boolean checked = a.getBoolean(0, false);
            // The array is recycled once all values are read, before any of them are applied.
            a.recycle();
            binding.checkBox.setChecked(checked);
            binding.checkBox.setText(text);
            // The same tint goes to both the checkbox button and the icon, and only when the
            // attribute is given; otherwise the layout tints stay.
            if (csl != null) {
               binding.checkBox.setButtonTintList(csl);
               binding.tipsIcon.setImageTintList(csl);
            }
            this.tipsLink = tips;
            AppHelpers.setClickListener(this, binding.tipsIcon);
            return;
         }
      }
      ErrorReporter.fail("Missing required view with ID: ".concat(getResources().getResourceName(id)));
   }

   /**
    * Wraps a non-null listener in a CheckedChangeWrapper before setting it on the checkbox; null
    * clears it.
    */
   public void setOnCheckedChangeListener(@Nullable CompoundButton.OnCheckedChangeListener listener) {
      CompoundButton cb = binding.checkBox;
      if (listener == null) {
         cb.setOnCheckedChangeListener(null);
      } else {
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
      // Any CompoundButton whose direct parent is this view compares equal; other objects fall
      // back to the inherited comparison.
      if (obj instanceof CompoundButton) {
         return ((CompoundButton) obj).getParent() == this;
      }
      return super.equals(obj);
   }

   @Override
   public final void onClick(View v) {
      if (v == binding.tipsIcon) {
         // The context must be a FragmentActivity to show the dialog, or this cast fails.
         FragmentActivity activity = (FragmentActivity) getContext();
         String tips = this.tipsLink;
         Confirm1Dlgfrg frag = new Confirm1Dlgfrg();
         // The dialog has no callback, title or icon and closes on its own. A null tipsLink gives
         // it a null message.
         frag.callback = null;
         frag.autoDismiss = true;
         frag.title = null;
         frag.message = tips;
         frag.iconRes = 0;
         frag.showSafely(activity);
      }
   }
}
