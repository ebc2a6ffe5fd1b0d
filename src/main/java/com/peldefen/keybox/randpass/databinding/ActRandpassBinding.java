/*
 * Binds the random-password layout, keeping a typed reference to each widget the activity reads or
 * writes. inflate builds the layout, then looks up each child by id inside a labelled block. The
 * first missing view breaks out of the block, its resource name is reported, and null is returned
 * instead of a binding. The constructor only stores the references, and getRoot hands back the
 * top-level LinearLayout.
 */
package com.peldefen.keybox.randpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActRandpassBinding implements ViewBinding {
  /**
   * The top-level view of the layout, returned by getRoot.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final Button genPassButton;

  /**
   * The grid holding the type checkboxes; the activity shakes it when a rule fails to build.
   */
  @NonNull
  public final GridLayout checkboxLayout;

  @NonNull
  public final CheckBox lowerCheck;

  @NonNull
  public final CheckBox numCheck;

  @NonNull
  public final CheckBox special1Check;

  @NonNull
  public final CheckBox special2Check;

  @NonNull
  public final CheckBox upperCheck;

  /**
   * The length entry, which buildConfig may rewrite with the clamped length.
   */
  @NonNull
  public final EditText passLenEdit;

  @NonNull
  public final EditText passPrefixEdit;

  @NonNull
  public final EditText passSuffixEdit;

  /**
   * The generated password, which the activity also uses as a tap-to-copy target.
   */
  @NonNull
  public final TextView passText;

  public ActRandpassBinding(@NonNull LinearLayout root, @NonNull Button applyButton,
      @NonNull Button genPassButton, @NonNull GridLayout checkboxLayout,
      @NonNull CheckBox lowerCheck, @NonNull CheckBox numCheck, @NonNull CheckBox special1Check,
      @NonNull CheckBox special2Check, @NonNull CheckBox upperCheck,
      @NonNull EditText passLenEdit, @NonNull EditText passPrefixEdit,
      @NonNull EditText passSuffixEdit, @NonNull TextView passText) {
    this.root = root;
    this.applyButton = applyButton;
    this.genPassButton = genPassButton;
    this.checkboxLayout = checkboxLayout;
    this.lowerCheck = lowerCheck;
    this.numCheck = numCheck;
    this.special1Check = special1Check;
    this.special2Check = special2Check;
    this.upperCheck = upperCheck;
    this.passLenEdit = passLenEdit;
    this.passPrefixEdit = passPrefixEdit;
    this.passSuffixEdit = passSuffixEdit;
    this.passText = passText;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ActRandpassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRandpassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand afterwards, so parent must be non-null
    // whenever attachToParent is true.
    View rootView = inflater.inflate(R.layout.act_randpass, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // id holds the view that was looked up last, so a missing one can be reported
    int id;
    // id is assigned before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.btn_apply;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.btn_gen_pass;
      Button genPassButton = ViewBindings.findChildViewById(rootView, id);
      if (genPassButton == null) {
        break missingId;
      }

      id = R.id.cb_layout;
      GridLayout checkboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayout == null) {
        break missingId;
      }

      id = R.id.cb_lower;
      CheckBox lowerCheck = ViewBindings.findChildViewById(rootView, id);
      if (lowerCheck == null) {
        break missingId;
      }

      id = R.id.cb_num;
      CheckBox numCheck = ViewBindings.findChildViewById(rootView, id);
      if (numCheck == null) {
        break missingId;
      }

      id = R.id.cb_special1;
      CheckBox special1Check = ViewBindings.findChildViewById(rootView, id);
      if (special1Check == null) {
        break missingId;
      }

      id = R.id.cb_special2;
      CheckBox special2Check = ViewBindings.findChildViewById(rootView, id);
      if (special2Check == null) {
        break missingId;
      }

      id = R.id.cb_upper;
      CheckBox upperCheck = ViewBindings.findChildViewById(rootView, id);
      if (upperCheck == null) {
        break missingId;
      }

      id = R.id.et_pass_len;
      EditText passLenEdit = ViewBindings.findChildViewById(rootView, id);
      if (passLenEdit == null) {
        break missingId;
      }

      id = R.id.et_pass_pre;
      EditText passPrefixEdit = ViewBindings.findChildViewById(rootView, id);
      if (passPrefixEdit == null) {
        break missingId;
      }

      id = R.id.et_pass_suf;
      EditText passSuffixEdit = ViewBindings.findChildViewById(rootView, id);
      if (passSuffixEdit == null) {
        break missingId;
      }

      id = R.id.txt_pass_gened;
      TextView passText = ViewBindings.findChildViewById(rootView, id);
      if (passText == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast to succeed.
      return new ActRandpassBinding((LinearLayout) rootView, applyButton, genPassButton,
          checkboxLayout, lowerCheck, numCheck, special1Check, special2Check, upperCheck,
          passLenEdit, passPrefixEdit, passSuffixEdit, passText);
    }
    // This is reached only through a break from the block above, and reports the resource name of
    // the last id tried.
    ErrorReporter.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // Callers get null when a view is missing, so the result must be checked before use.
    return null;
  }
}
