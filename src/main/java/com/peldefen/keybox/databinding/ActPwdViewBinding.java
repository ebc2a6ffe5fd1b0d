/*
 * Gives typed, field-by-field access to the views of the act_pwd_view layout. The one-argument
 * inflate forwards to the three-argument one with no parent. That one inflates the layout, adds it
 * to the parent when asked, then looks up each of the 21 required child views by id in a fixed
 * alphabetical order. The constructor runs only after every lookup succeeds, so a binding built by
 * inflate holds a view in every field. Otherwise the first id found missing is turned into its
 * resource name and passed to ErrorReporter.fail.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.peldefen.keybox.form.KAccountDisp;
import com.peldefen.keybox.form.KMnemonicsDispWithLabelNew;
import com.peldefen.keybox.form.KWithLabelDisplay;
import com.peldefen.keybox.form.KWithLabelFile;
import com.peldefen.keybox.form.KWithLabelImage;
import com.peldefen.keybox.form.KWithLabelPassword;
import com.peldefen.keybox.form.KWithLabelPtnPassword;
import com.peldefen.keybox.ui.views.QaDisplayViewWrapper;
import com.peldefen.keybox.ui.views.SubpwdDisplayViewWrapper;
import com.peldefen.keybox.ui.views.ThirdpartDispViewWrapper;

import app.log.ErrorReporter;

/**
 * Holds the root plus 21 child views. All fields are final and set once in the constructor, so the
 * binding does not follow later changes to the view tree.
 */
public final class ActPwdViewBinding implements ViewBinding {
  /**
   * The layout's top view, which inflate casts to ScrollView; if the layout's root were another
   * type, that cast throws ClassCastException.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button delete;

  @NonNull
  public final KAccountDisp dispAccount;

  @NonNull
  public final KWithLabelFile dispFile;

  /**
   * Nine fields share the KWithLabelDisplay type: dispFppwd, dispGroup, dispLogo, dispName,
   * dispPassTips, dispPrivateKey, dispRemark, dispUrl and expireTimeDetail. Only their ids tell
   * them apart, so swapping two constructor arguments of this type still compiles.
   */
  @NonNull
  public final KWithLabelDisplay dispFppwd;

  @NonNull
  public final KWithLabelDisplay dispGroup;

  @NonNull
  public final KWithLabelImage dispImg;

  @NonNull
  public final KWithLabelDisplay dispLogo;

  @NonNull
  public final KMnemonicsDispWithLabelNew dispMne;

  @NonNull
  public final KWithLabelDisplay dispName;

  @NonNull
  public final KWithLabelDisplay dispPassTips;

  @NonNull
  public final KWithLabelPassword dispPassword;

  @NonNull
  public final KWithLabelDisplay dispPrivateKey;

  @NonNull
  public final KWithLabelPtnPassword dispPtnpwd;

  @NonNull
  public final QaDisplayViewWrapper dispQa;

  @NonNull
  public final KWithLabelDisplay dispRemark;

  @NonNull
  public final SubpwdDisplayViewWrapper dispSubpwd;

  @NonNull
  public final ThirdpartDispViewWrapper dispThirdpart;

  @NonNull
  public final KWithLabelDisplay dispUrl;

  @NonNull
  public final KWithLabelDisplay expireTimeDetail;

  /**
   * Unlike most display fields, expireTimeTips and modifyTimeTips are plain TextViews bound
   * directly from their ids.
   */
  @NonNull
  public final TextView expireTimeTips;

  @NonNull
  public final TextView modifyTimeTips;

  public ActPwdViewBinding(@NonNull ScrollView rootView, @NonNull Button delete,
      @NonNull KAccountDisp dispAccount, @NonNull KWithLabelFile dispFile,
      @NonNull KWithLabelDisplay dispFppwd, @NonNull KWithLabelDisplay dispGroup,
      @NonNull KWithLabelImage dispImg, @NonNull KWithLabelDisplay dispLogo,
      @NonNull KMnemonicsDispWithLabelNew dispMne, @NonNull KWithLabelDisplay dispName,
      @NonNull KWithLabelDisplay dispPassTips, @NonNull KWithLabelPassword dispPassword,
      @NonNull KWithLabelDisplay dispPrivateKey, @NonNull KWithLabelPtnPassword dispPtnpwd,
      @NonNull QaDisplayViewWrapper dispQa, @NonNull KWithLabelDisplay dispRemark,
      @NonNull SubpwdDisplayViewWrapper dispSubpwd,
      @NonNull ThirdpartDispViewWrapper dispThirdpart, @NonNull KWithLabelDisplay dispUrl,
      @NonNull KWithLabelDisplay expireTimeDetail, @NonNull TextView expireTimeTips,
      @NonNull TextView modifyTimeTips) {
    this.rootView = rootView;
    this.delete = delete;
    this.dispAccount = dispAccount;
    this.dispFile = dispFile;
    this.dispFppwd = dispFppwd;
    this.dispGroup = dispGroup;
    this.dispImg = dispImg;
    this.dispLogo = dispLogo;
    this.dispMne = dispMne;
    this.dispName = dispName;
    this.dispPassTips = dispPassTips;
    this.dispPassword = dispPassword;
    this.dispPrivateKey = dispPrivateKey;
    this.dispPtnpwd = dispPtnpwd;
    this.dispQa = dispQa;
    this.dispRemark = dispRemark;
    this.dispSubpwd = dispSubpwd;
    this.dispThirdpart = dispThirdpart;
    this.dispUrl = dispUrl;
    this.expireTimeDetail = expireTimeDetail;
    this.expireTimeTips = expireTimeTips;
    this.modifyTimeTips = modifyTimeTips;
  }

  /**
   * Returns rootView, the outermost view of the binding as the ViewBinding interface requires.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * With a null parent and no attach, the root's layout params are not generated from any parent,
   * and the caller adds the returned root itself.
   */
  @NonNull
  public static ActPwdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent can play two roles: its type decides the layout params made for the root, and when
   * attachToParent is true it also becomes the root's parent.
   */
  @NonNull
  public static ActPwdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while the returned view stays the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.act_pwd_view, parent, false);
    // Attaching is done by hand after inflation, so root above is the layout root, the view later
    // cast and stored as rootView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Each required child is looked up in turn; id holds the one found missing.
    int id;
    missingId: {
      id = R.id.delete;
      // findChildViewById searches the children of root, not root itself. A view found under the
      // id but of another class makes the cast throw instead of taking the missing-id path.
      Button delete = (Button) ViewBindings.findChildViewById(root, id);
      if (delete == null) {
        break missingId;
      }

      // Lookups stop at the first absent view. If disp_account and disp_url were both missing,
      // only disp_account would be reported, because the break happens before disp_url is tried.
      id = R.id.disp_account;
      KAccountDisp dispAccount = (KAccountDisp) ViewBindings.findChildViewById(root, id);
      if (dispAccount == null) {
        break missingId;
      }

      id = R.id.disp_file;
      KWithLabelFile dispFile = (KWithLabelFile) ViewBindings.findChildViewById(root, id);
      if (dispFile == null) {
        break missingId;
      }

      id = R.id.disp_fppwd;
      KWithLabelDisplay dispFppwd = (KWithLabelDisplay) ViewBindings.findChildViewById(root, id);
      if (dispFppwd == null) {
        break missingId;
      }

      id = R.id.disp_group;
      KWithLabelDisplay dispGroup = (KWithLabelDisplay) ViewBindings.findChildViewById(root, id);
      if (dispGroup == null) {
        break missingId;
      }

      id = R.id.disp_img;
      KWithLabelImage dispImg = (KWithLabelImage) ViewBindings.findChildViewById(root, id);
      if (dispImg == null) {
        break missingId;
      }

      id = R.id.disp_logo;
      KWithLabelDisplay dispLogo = (KWithLabelDisplay) ViewBindings.findChildViewById(root, id);
      if (dispLogo == null) {
        break missingId;
      }

      id = R.id.disp_mne;
      KMnemonicsDispWithLabelNew dispMne =
          (KMnemonicsDispWithLabelNew) ViewBindings.findChildViewById(root, id);
      if (dispMne == null) {
        break missingId;
      }

      id = R.id.disp_name;
      KWithLabelDisplay dispName = (KWithLabelDisplay) ViewBindings.findChildViewById(root, id);
      if (dispName == null) {
        break missingId;
      }

      id = R.id.disp_pass_tips;
      KWithLabelDisplay dispPassTips =
          (KWithLabelDisplay) ViewBindings.findChildViewById(root, id);
      if (dispPassTips == null) {
        break missingId;
      }

      id = R.id.disp_password;
      KWithLabelPassword dispPassword =
          (KWithLabelPassword) ViewBindings.findChildViewById(root, id);
      if (dispPassword == null) {
        break missingId;
      }

      id = R.id.disp_private_key;
      KWithLabelDisplay dispPrivateKey =
          (KWithLabelDisplay) ViewBindings.findChildViewById(root, id);
      if (dispPrivateKey == null) {
        break missingId;
      }

      id = R.id.disp_ptnpwd;
      KWithLabelPtnPassword dispPtnpwd =
          (KWithLabelPtnPassword) ViewBindings.findChildViewById(root, id);
      if (dispPtnpwd == null) {
        break missingId;
      }

      id = R.id.disp_qa;
      QaDisplayViewWrapper dispQa = (QaDisplayViewWrapper) ViewBindings.findChildViewById(root, id);
      if (dispQa == null) {
        break missingId;
      }

      id = R.id.disp_remark;
      KWithLabelDisplay dispRemark = (KWithLabelDisplay) ViewBindings.findChildViewById(root, id);
      if (dispRemark == null) {
        break missingId;
      }

      id = R.id.disp_subpwd;
      SubpwdDisplayViewWrapper dispSubpwd =
          (SubpwdDisplayViewWrapper) ViewBindings.findChildViewById(root, id);
      if (dispSubpwd == null) {
        break missingId;
      }

      id = R.id.disp_thirdpart;
      ThirdpartDispViewWrapper dispThirdpart =
          (ThirdpartDispViewWrapper) ViewBindings.findChildViewById(root, id);
      if (dispThirdpart == null) {
        break missingId;
      }

      id = R.id.disp_url;
      KWithLabelDisplay dispUrl = (KWithLabelDisplay) ViewBindings.findChildViewById(root, id);
      if (dispUrl == null) {
        break missingId;
      }

      id = R.id.expire_time_detail;
      KWithLabelDisplay expireTimeDetail =
          (KWithLabelDisplay) ViewBindings.findChildViewById(root, id);
      if (expireTimeDetail == null) {
        break missingId;
      }

      id = R.id.expire_time_tips;
      TextView expireTimeTips = (TextView) ViewBindings.findChildViewById(root, id);
      if (expireTimeTips == null) {
        break missingId;
      }

      id = R.id.modify_time_tips;
      TextView modifyTimeTips = (TextView) ViewBindings.findChildViewById(root, id);
      if (modifyTimeTips == null) {
        break missingId;
      }

      // Reached only after all 21 lookups returned views; the locals are passed in constructor
      // order, with root cast to ScrollView here.
      return new ActPwdViewBinding((ScrollView) root, delete, dispAccount, dispFile, dispFppwd,
          dispGroup, dispImg, dispLogo, dispMne, dispName, dispPassTips, dispPassword,
          dispPrivateKey, dispPtnpwd, dispQa, dispRemark, dispSubpwd, dispThirdpart, dispUrl,
          expireTimeDetail, expireTimeTips, modifyTimeTips);
    }
    // getResourceName yields the full name in package:type/entry form; a missing disp_url, for
    // example, gives a name ending in :id/disp_url, which the fixed prefix is joined to.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
