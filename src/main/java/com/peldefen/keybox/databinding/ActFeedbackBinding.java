/*
 * Inflates the feedback screen, whose root is a ScrollView, and binds thirteen children: seven
 * buttons, a detail layout, two text views, two link text views and an image. Each child is looked
 * up in turn, and the first missing one ends the search; its resource name goes to
 * ErrorReporter.fail before null is returned. A binding is built only when all thirteen are found,
 * with every field final and pointing into rootView.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import me.jzn.frwext.views.LinkTextView;

import app.log.ErrorReporter;

public final class ActFeedbackBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button diagnoseAutofill;

  /**
   * Bound from R.id.diagnose_Bt, whose spelling with a capital B must match the layout's ID.
   */
  @NonNull
  public final Button diagnoseBt;

  @NonNull
  public final Button diagnoseImport;

  @NonNull
  public final Button diagnoseLogin;

  @NonNull
  public final Button dignose;

  @NonNull
  public final LinearLayout dignoseDetailLayout;

  @NonNull
  public final TextView faq;

  @NonNull
  public final LinkTextView qq;

  @NonNull
  public final LinkTextView qq2;

  @NonNull
  public final Button sendLogToDev;

  @NonNull
  public final Button sendOplogToDev;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView weixinQr;

  /**
   * Arguments follow the lookup order in inflate; since many share a type, swapping two Button
   * parameters would compile but bind the wrong views.
   */
  public ActFeedbackBinding(@NonNull ScrollView rootView, @NonNull Button diagnoseAutofill,
      @NonNull Button diagnoseBt, @NonNull Button diagnoseImport, @NonNull Button diagnoseLogin,
      @NonNull Button dignose, @NonNull LinearLayout dignoseDetailLayout, @NonNull TextView faq,
      @NonNull LinkTextView qq, @NonNull LinkTextView qq2, @NonNull Button sendLogToDev,
      @NonNull Button sendOplogToDev, @NonNull TextView text, @NonNull ImageView weixinQr) {
    this.rootView = rootView;
    this.diagnoseAutofill = diagnoseAutofill;
    this.diagnoseBt = diagnoseBt;
    this.diagnoseImport = diagnoseImport;
    this.diagnoseLogin = diagnoseLogin;
    this.dignose = dignose;
    this.dignoseDetailLayout = dignoseDetailLayout;
    this.faq = faq;
    this.qq = qq;
    this.qq2 = qq2;
    this.sendLogToDev = sendLogToDev;
    this.sendOplogToDev = sendOplogToDev;
    this.text = text;
    this.weixinQr = weixinQr;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent only supplies layout params, and addView below attaches the
    // view, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.act_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // All thirteen lookups share one id variable, and each assignment comes before its lookup. On
    // a break, id names the child that was missing: a layout lacking qq2 reports that name after
    // faq and qq are found.
    missingId: {
      id = R.id.diagnose_autofill;
      Button diagnoseAutofill = ViewBindings.findChildViewById(root, id);
      if (diagnoseAutofill == null) {
        break missingId;
      }

      id = R.id.diagnose_Bt;
      Button diagnoseBt = ViewBindings.findChildViewById(root, id);
      if (diagnoseBt == null) {
        break missingId;
      }

      id = R.id.diagnose_import;
      Button diagnoseImport = ViewBindings.findChildViewById(root, id);
      if (diagnoseImport == null) {
        break missingId;
      }

      id = R.id.diagnose_login;
      Button diagnoseLogin = ViewBindings.findChildViewById(root, id);
      if (diagnoseLogin == null) {
        break missingId;
      }

      id = R.id.dignose;
      Button dignose = ViewBindings.findChildViewById(root, id);
      if (dignose == null) {
        break missingId;
      }

      id = R.id.dignose_detail_layout;
      LinearLayout dignoseDetailLayout = ViewBindings.findChildViewById(root, id);
      if (dignoseDetailLayout == null) {
        break missingId;
      }

      id = R.id.faq;
      TextView faq = ViewBindings.findChildViewById(root, id);
      if (faq == null) {
        break missingId;
      }

      id = R.id.qq;
      LinkTextView qq = ViewBindings.findChildViewById(root, id);
      if (qq == null) {
        break missingId;
      }

      id = R.id.qq2;
      LinkTextView qq2 = ViewBindings.findChildViewById(root, id);
      if (qq2 == null) {
        break missingId;
      }

      id = R.id.send_log_to_dev;
      Button sendLogToDev = ViewBindings.findChildViewById(root, id);
      if (sendLogToDev == null) {
        break missingId;
      }

      id = R.id.send_oplog_to_dev;
      Button sendOplogToDev = ViewBindings.findChildViewById(root, id);
      if (sendOplogToDev == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(root, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.weixin_qr;
      ImageView weixinQr = ViewBindings.findChildViewById(root, id);
      if (weixinQr == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ScrollView, and the parameter order
      // must match the constructor.
      return new ActFeedbackBinding((ScrollView) root, diagnoseAutofill, diagnoseBt,
          diagnoseImport, diagnoseLogin, dignose, dignoseDetailLayout, faq, qq, qq2, sendLogToDev,
          sendOplogToDev, text, weixinQr);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
