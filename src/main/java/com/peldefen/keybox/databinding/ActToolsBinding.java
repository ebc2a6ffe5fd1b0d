/*
 * Binds the act_tools layout. inflate builds it, optionally adds it to a parent, and resolves nine
 * child views in a fixed sequence: a Button, a GridLayout, four CheckBoxes, an EditText, a
 * KPasswordEditTextX and a TextView. All nine end up, with the LinearLayout root, in final public
 * fields of one instance. The first id not found is reported by resource name through
 * ErrorReporter and null is returned, so a partly filled binding is never built.
 */
package com.peldefen.keybox.databinding;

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
import com.peldefen.keybox.form.KPasswordEditTextX;

import app.log.ErrorReporter;

public final class ActToolsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnGenPass;

  @NonNull
  public final GridLayout cbLayout;

  @NonNull
  public final CheckBox cbLower;

  @NonNull
  public final CheckBox cbNum;

  @NonNull
  public final CheckBox cbSpecial;

  @NonNull
  public final CheckBox cbUpper;

  @NonNull
  public final EditText etPassLen;

  /**
   * Typed as KPasswordEditTextX. The generic lookup's result is cast on assignment, so et_password
   * must be declared with that class in the layout or a ClassCastException follows.
   */
  @NonNull
  public final KPasswordEditTextX etPassword;

  @NonNull
  public final TextView txtPassGened;

  public ActToolsBinding(@NonNull LinearLayout rootView, @NonNull Button btnGenPass,
      @NonNull GridLayout cbLayout, @NonNull CheckBox cbLower, @NonNull CheckBox cbNum,
      @NonNull CheckBox cbSpecial, @NonNull CheckBox cbUpper, @NonNull EditText etPassLen,
      @NonNull KPasswordEditTextX etPassword, @NonNull TextView txtPassGened) {
    this.rootView = rootView;
    this.btnGenPass = btnGenPass;
    this.cbLayout = cbLayout;
    this.cbLower = cbLower;
    this.cbNum = cbNum;
    this.cbSpecial = cbSpecial;
    this.cbUpper = cbUpper;
    this.etPassLen = etPassLen;
    this.etPassword = etPassword;
    this.txtPassGened = txtPassGened;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false still lets the inflater resolve the root's layout
    // params for that parent. The addView below does the attaching only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.act_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id before its lookup, so at any break id names exactly the view not found.
      // For example, if cb_num is missing, btn_gen_pass, cb_layout and cb_lower were already found
      // and id is cb_num.
      id = R.id.btn_gen_pass;
      Button btnGenPass = ViewBindings.findChildViewById(root, R.id.btn_gen_pass);
      if (btnGenPass == null) {
        break missingId;
      }

      id = R.id.cb_layout;
      // The check boxes are searched from root, not from cbLayout, so they are found wherever they
      // sit below the root.
      GridLayout cbLayout = ViewBindings.findChildViewById(root, R.id.cb_layout);
      if (cbLayout == null) {
        break missingId;
      }

      id = R.id.cb_lower;
      CheckBox cbLower = ViewBindings.findChildViewById(root, R.id.cb_lower);
      if (cbLower == null) {
        break missingId;
      }

      id = R.id.cb_num;
      CheckBox cbNum = ViewBindings.findChildViewById(root, R.id.cb_num);
      if (cbNum == null) {
        break missingId;
      }

      id = R.id.cb_special;
      CheckBox cbSpecial = ViewBindings.findChildViewById(root, R.id.cb_special);
      if (cbSpecial == null) {
        break missingId;
      }

      id = R.id.cb_upper;
      CheckBox cbUpper = ViewBindings.findChildViewById(root, R.id.cb_upper);
      if (cbUpper == null) {
        break missingId;
      }

      id = R.id.et_pass_len;
      EditText etPassLen = ViewBindings.findChildViewById(root, R.id.et_pass_len);
      if (etPassLen == null) {
        break missingId;
      }

      id = R.id.et_password;
      KPasswordEditTextX etPassword = ViewBindings.findChildViewById(root, R.id.et_password);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.txt_pass_gened;
      TextView txtPassGened = ViewBindings.findChildViewById(root, R.id.txt_pass_gened);
      if (txtPassGened == null) {
        break missingId;
      }

      return new ActToolsBinding((LinearLayout) root, btnGenPass, cbLayout, cbLower, cbNum,
          cbSpecial, cbUpper, etPassLen, etPassword, txtPassGened);
    }
    // Reached only through a break. getResourceName converts the int id to its package:id/name
    // string for the report.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
