/*
 * Binds the password add-and-edit screen, act_pwd_add_and_edit, whose root is a ScrollView holding
 * the form's input widgets. These are choosers, labeled text fields, a password field, file and
 * image pickers, and three wrapper views for question-answer, sub-password and third-party input.
 * inflate fetches eighteen child views by id, each lookup nested inside the previous success, and
 * builds the binding only when every one is found. On the first miss it reports that view's
 * resource name and returns null. The same ScrollView is stored twice, as root and as scrollView.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.peldefen.keybox.form.KAccountEdit;
import com.peldefen.keybox.form.KWithLabelChoose;
import com.peldefen.keybox.form.KWithLabelChooseLogo;
import com.peldefen.keybox.form.KWithLabelEditText;
import com.peldefen.keybox.form.KWithLabelFile;
import com.peldefen.keybox.form.KWithLabelImage;
import com.peldefen.keybox.form.KWithLabelPasswordEditWithRand;
import com.peldefen.keybox.form.KWithLabelPtnPassword;
import com.peldefen.keybox.ui.views.QaInputViewWrapper;
import com.peldefen.keybox.ui.views.SubpwdInputViewWrapper;
import com.peldefen.keybox.ui.views.ThirdpartInputViewWrapper;

import app.log.ErrorReporter;

/**
 * All twenty fields are final and set once by the constructor, so a binding never changes which
 * views it points at.
 */
public final class ActPwdAddAndEditBinding implements ViewBinding {
  /**
   * root and scrollView always refer to the same object, because inflate passes the inflated
   * ScrollView for both.
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final KWithLabelChoose expireTimeChoose;

  @NonNull
  public final KWithLabelChoose fpPwdChoose;

  @NonNull
  public final KWithLabelChoose groupChoose;

  @NonNull
  public final KWithLabelChooseLogo logoChoose;

  @NonNull
  public final KWithLabelFile fileEdit;

  @NonNull
  public final KWithLabelImage imageEdit;

  @NonNull
  public final KAccountEdit accountEdit;

  @NonNull
  public final KWithLabelChoose mnemonicsChoose;

  @NonNull
  public final KWithLabelEditText nameEdit;

  @NonNull
  public final KWithLabelEditText passTipsEdit;

  @NonNull
  public final KWithLabelPasswordEditWithRand passwordEdit;

  @NonNull
  public final KWithLabelEditText privateKeyEdit;

  @NonNull
  public final KWithLabelPtnPassword ptnPasswordEdit;

  @NonNull
  public final KWithLabelEditText remarkEdit;

  /**
   * qaInput, subpwdInput and thirdpartInput are the three wrapper widgets; each is required, so a
   * layout without one makes inflate report and return null.
   */
  @NonNull
  public final QaInputViewWrapper qaInput;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SubpwdInputViewWrapper subpwdInput;

  @NonNull
  public final ThirdpartInputViewWrapper thirdpartInput;

  @NonNull
  public final KWithLabelChoose urlChoose;

  /**
   * Stores each argument unchanged and checks nothing, so the non-null guarantee rests on the
   * caller; inflate supplies it by finding every view first.
   */
  public ActPwdAddAndEditBinding(@NonNull ScrollView root, @NonNull KWithLabelChoose
      expireTimeChoose, @NonNull KWithLabelChoose fpPwdChoose, @NonNull KWithLabelChoose groupChoose,
                                  @NonNull KWithLabelChooseLogo logoChoose, @NonNull KWithLabelFile fileEdit,
                                  @NonNull KWithLabelImage imageEdit, @NonNull KAccountEdit accountEdit,
                                  @NonNull KWithLabelChoose mnemonicsChoose,
                                  @NonNull KWithLabelEditText nameEdit, @NonNull KWithLabelEditText passTipsEdit,
                                  @NonNull KWithLabelPasswordEditWithRand passwordEdit,
                                  @NonNull KWithLabelEditText privateKeyEdit,
                                  @NonNull KWithLabelPtnPassword ptnPasswordEdit,
                                  @NonNull KWithLabelEditText remarkEdit,
                                  @NonNull QaInputViewWrapper qaInput, @NonNull ScrollView scrollView,
                                  @NonNull SubpwdInputViewWrapper subpwdInput,
                                  @NonNull ThirdpartInputViewWrapper thirdpartInput,
                                  @NonNull KWithLabelChoose urlChoose) { this.root = root; this.expireTimeChoose = expireTimeChoose; this.fpPwdChoose = fpPwdChoose; this.groupChoose = groupChoose; this.logoChoose = logoChoose; this.fileEdit = fileEdit; this.imageEdit = imageEdit; this.accountEdit = accountEdit; this.mnemonicsChoose = mnemonicsChoose; this.nameEdit = nameEdit; this.passTipsEdit = passTipsEdit; this.passwordEdit = passwordEdit; this.privateKeyEdit = privateKeyEdit; this.ptnPasswordEdit = ptnPasswordEdit; this.remarkEdit = remarkEdit; this.qaInput = qaInput; this.scrollView = scrollView; this.subpwdInput = subpwdInput; this.thirdpartInput = thirdpartInput; this.urlChoose = urlChoose;}

  @Override
  @NonNull
  public View getRoot() { return root; }

  /**
   * Convenience form with no parent and no attaching; the caller places getRoot itself.
   */
  @NonNull public static ActPwdAddAndEditBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  @NonNull
  public static ActPwdAddAndEditBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the ScrollView as the return value; parent only provides layout
    // parameters.
    View view = inflater.inflate(R.layout.act_pwd_add_and_edit, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }

    // id of the view looked up last, reported if it is missing
    int missingId = R.id.choose_expire_time;
    // Each lookup is cast to the widget class the binding expects; if the layout gives that id a
    // different view type, the cast throws ClassCastException instead of reaching the report
    // below.
    KWithLabelChoose expireTimeChoose = (KWithLabelChoose) ViewBindings.findChildViewById(view, R.id.choose_expire_time);
    // Each level sets missingId before its lookup, so when the chain stops, missingId holds
    // exactly the id that came back null.
    if (expireTimeChoose != null) {
      missingId = R.id.choose_fppwd;
      KWithLabelChoose fpPwdChoose = (KWithLabelChoose) ViewBindings.findChildViewById(view, R.id.choose_fppwd);
      if (fpPwdChoose != null) {
        missingId = R.id.choose_group;
        KWithLabelChoose groupChoose = (KWithLabelChoose) ViewBindings.findChildViewById(view, R.id.choose_group);
        if (groupChoose != null) {
          missingId = R.id.choose_logo;
          KWithLabelChooseLogo logoChoose = (KWithLabelChooseLogo)ViewBindings.findChildViewById(view, R.id.choose_logo);
          if (logoChoose != null) {
            missingId = R.id.edit_file;
            KWithLabelFile fileEdit = (KWithLabelFile)ViewBindings.findChildViewById(view, R.id.edit_file);
            if (fileEdit != null) {
              missingId = R.id.edit_img;
              KWithLabelImage imageEdit = (KWithLabelImage)ViewBindings.findChildViewById(view, R.id.edit_img);
              if (imageEdit != null) {
                missingId = R.id.input_account;
                KAccountEdit accountEdit = (KAccountEdit)ViewBindings.findChildViewById(view, R.id.input_account);
                if (accountEdit != null) {
                  missingId = R.id.input_mnemonics;
                  // input_mnemonics is bound as a KWithLabelChoose, the same chooser type used for
                  // expire time, group and url.
                  KWithLabelChoose mnemonicsChoose = (KWithLabelChoose)ViewBindings.findChildViewById(view, R.id.input_mnemonics);
                  if (mnemonicsChoose != null) {
                    missingId = R.id.input_name;
                    KWithLabelEditText nameEdit = (KWithLabelEditText)ViewBindings.findChildViewById(view, R.id.input_name);
                    if (nameEdit != null) {
                      missingId = R.id.input_pass_tips;
                      KWithLabelEditText passTipsEdit = (KWithLabelEditText)ViewBindings.findChildViewById(view, R.id.input_pass_tips);
                      if (passTipsEdit != null) {
                        missingId = R.id.input_password;
                        KWithLabelPasswordEditWithRand passwordEdit = (KWithLabelPasswordEditWithRand)ViewBindings.findChildViewById(view, R.id.input_password);
                        if (passwordEdit != null) {
                          missingId = R.id.input_private_key;
                          KWithLabelEditText privateKeyEdit = (KWithLabelEditText)ViewBindings.findChildViewById(view, R.id.input_private_key);
                          if (privateKeyEdit != null) {
                            missingId = R.id.input_ptnpwd;
                            KWithLabelPtnPassword ptnPasswordEdit = (KWithLabelPtnPassword)ViewBindings.findChildViewById(view, R.id.input_ptnpwd);
                            if (ptnPasswordEdit != null) {
                              missingId = R.id.input_remark;
                              KWithLabelEditText remarkEdit = (KWithLabelEditText)ViewBindings.findChildViewById(view, R.id.input_remark);
                              if (remarkEdit != null) {
                                missingId = R.id.qa_input;
                                QaInputViewWrapper qaInput = (QaInputViewWrapper)ViewBindings.findChildViewById(view, R.id.qa_input);
                                if (qaInput != null) {
                                  // The root cast sits inside the nesting after qa_input is found,
                                  // so it runs only once the first fifteen lookups succeed; it
                                  // needs no lookup because the inflated view is the ScrollView
                                  // itself.
                                  ScrollView scrollView = (ScrollView)view;
                                  // The cast above leaves missingId alone, so it moves straight
                                  // from qa_input to subpwd_input.
                                  missingId = R.id.subpwd_input;
                                  SubpwdInputViewWrapper subpwdInput = (SubpwdInputViewWrapper)ViewBindings.findChildViewById(view, R.id.subpwd_input);
                                  if (subpwdInput != null) {
                                    missingId = R.id.thirdpart_input;
                                    ThirdpartInputViewWrapper thirdpartInput = (ThirdpartInputViewWrapper)ViewBindings.findChildViewById(view, R.id.thirdpart_input);
                                    if (thirdpartInput != null) {
                                      missingId = R.id.url;
                                      KWithLabelChoose urlChoose = (KWithLabelChoose)ViewBindings.findChildViewById(view, R.id.url);
                                      if (urlChoose != null) {
                                        // scrollView is passed twice, filling both the root and
                                        // the scrollView parameters.
                                        return new ActPwdAddAndEditBinding(scrollView,
                                                expireTimeChoose, fpPwdChoose, groupChoose, logoChoose, fileEdit, imageEdit, accountEdit, mnemonicsChoose, nameEdit,
                                                passTipsEdit, passwordEdit, privateKeyEdit, ptnPasswordEdit, remarkEdit, qaInput, scrollView, subpwdInput, thirdpartInput,
                                                urlChoose);
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    // Worked case: if every view up to input_remark exists but qa_input is null, missingId was
    // last set to R.id.qa_input, so the message ends with that id's full resource name and the
    // deeper lookups never run.
    ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    return null;
  }
}
