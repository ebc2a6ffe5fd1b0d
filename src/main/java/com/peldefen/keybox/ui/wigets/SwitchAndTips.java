/*
 * Stacks a material switch above a tips text and acts as a Checkable by passing every state call
 * to the switch. XML attributes supply the switch label, an optional start drawable with an
 * optional tint, and the tip text. They also move the container's side padding onto the two
 * children. There is no click handling of its own; listeners go to the switch through
 * setOnCheckedChangeListener.
 */
package com.peldefen.keybox.ui.wigets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.ViewSwitchAndTipsBinding;

import app.keybox.callbacks.AttrIds;
import app.log.ErrorReporter;
import app.picker.CheckedChangeWrapper;

public class SwitchAndTips extends LinearLayout implements Checkable {
   public ViewSwitchAndTipsBinding binding;

   public SwitchAndTips(Context context) {
      super(context);
      initView(context, null);
   }

   public SwitchAndTips(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      initView(context, attrs);
   }

   public SwitchAndTips(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initView(context, attrs);
   }

   public final void initView(Context context, @Nullable AttributeSet attrs) {
      setOrientation(LinearLayout.VERTICAL);
      LayoutInflater.from(context).inflate(R.layout.view_switch_and_tips, this);
      int id = R.id.switch_tips_cb;
      SwitchMaterial switchView = (SwitchMaterial) ViewBindings.findChildViewById(this, R.id.switch_tips_cb);
      if (switchView != null) {
         id = R.id.switch_tips_tips;
         TextView tipsText = (TextView) ViewBindings.findChildViewById(this, R.id.switch_tips_tips);
         if (tipsText != null) {
            this.binding = new ViewSwitchAndTipsBinding(this, switchView, tipsText);
            // Without attributes, the children keep their layout values and the container keeps
            // its padding.
            if (attrs == null) return;
            // Indexes into AttrIds.themeAttrIds: 0 is the switch label, 1 the start drawable, 2 the
            // drawable tint and 3 the tip text.
            TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.themeAttrIds);
            String switchText = a.getString(0);
            String tips = a.getString(3);
            Drawable draw = a.getDrawable(1);
            ColorStateList colors = a.getColorStateList(2);
            a.recycle();
            // The container's left and right padding moves to both children and the container's
            // own padding is zeroed, which drops any top and bottom padding. With left 16 and
            // right 8, each child ends with 16, 0, 8, 0 and the container with 0 on all sides.
            int hpadding1 = getPaddingLeft();
            int hpadding2 = getPaddingRight();
            binding.switchView.setPadding(hpadding1, 0, hpadding2, 0);
            binding.tipsText.setPadding(hpadding1, 0, hpadding2, 0);
            setPadding(0, 0, 0, 0);
            binding.switchView.setText(switchText);
            // The current compound drawables are read first so the top, end and bottom ones
            // survive the reset below; only the start slot can change.
            Drawable[] drawables = binding.switchView.getCompoundDrawables();
            if (draw != null) {
               if (colors != null) {
                  // mutate gives the wrapped drawable its own state, so the tint does not spread
                  // to other users of the same drawable resource.
                  Drawable wrappedDrawable = DrawableCompat.wrap(draw).mutate();
                  DrawableCompat.setTintList(wrappedDrawable, colors);
                  drawables[0] = wrappedDrawable;
               } else {
                  drawables[0] = draw;
               }
            }
            // Runs even when no drawable attribute was given, re-applying the existing drawables
            // at their intrinsic sizes.
            binding.switchView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                  drawables[2], drawables[3]);
            binding.tipsText.setText(tips);
            return;
         }
      }
      ErrorReporter.fail("Missing required view with ID: ".concat(getResources().getResourceName(id)));
   }

   /**
    * A non-null listener is wrapped in a CheckedChangeWrapper; null clears the switch's listener.
    */
   public void setOnCheckedChangeListener(@Nullable CompoundButton.OnCheckedChangeListener listener) {
      CompoundButton cb = binding.switchView;
      if (listener == null) {
         cb.setOnCheckedChangeListener(null);
      } else {
         cb.setOnCheckedChangeListener(new CheckedChangeWrapper(1, listener));
      }
   }

   @Override
   public final boolean isChecked() {
      return binding.switchView.isChecked();
   }

   @Override
   public void setChecked(boolean checked) {
      binding.switchView.setChecked(checked);
   }

   @Override
   public final void toggle() {
      binding.switchView.toggle();
   }

   @Override
   public final boolean equals(@Nullable Object obj) {
      // Any CompoundButton whose direct parent is this view compares equal; other objects use the
      // inherited comparison.
      if (obj instanceof CompoundButton) {
         return ((CompoundButton) obj).getParent() == this;
      }
      return super.equals(obj);
   }
}
