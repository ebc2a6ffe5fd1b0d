/*
 * Binds the frg_found layout. inflate builds it, optionally adds it to the parent, and finds five
 * TextViewWithArrow views below the LinearLayout root in a fixed order. All five are kept with the
 * root in final fields. The first one not found stops the lookup: its name is reported through
 * ErrorReporter and a NullPointerException with the same message is thrown, so no binding is ever
 * returned with a view missing.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import me.jzn.frwext.views.TextViewWithArrow;

import app.log.ErrorReporter;

public final class FrgFoundBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextViewWithArrow idTips;

  @NonNull
  public final TextViewWithArrow idTools;

  @NonNull
  public final TextViewWithArrow leakVerify;

  @NonNull
  public final TextViewWithArrow popularPass;

  @NonNull
  public final TextViewWithArrow seniorUsage;

  public FrgFoundBinding(@NonNull LinearLayout rootView, @NonNull TextViewWithArrow idTips,
      @NonNull TextViewWithArrow idTools, @NonNull TextViewWithArrow leakVerify,
      @NonNull TextViewWithArrow popularPass, @NonNull TextViewWithArrow seniorUsage) {
    this.rootView = rootView;
    this.idTips = idTips;
    this.idTools = idTools;
    this.leakVerify = leakVerify;
    this.popularPass = popularPass;
    this.seniorUsage = seniorUsage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets its layout params type apply to the root. The
    // view is added to the parent only by the addView below, when attachToParent is true.
    View root = inflater.inflate(R.layout.frg_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup keeps it pointing at the view being checked. If popular_pass
      // is absent, id_tips, id_tools and leak_verify were found and the break leaves id as
      // popular_pass.
      id = R.id.id_tips;
      TextViewWithArrow idTips = ViewBindings.findChildViewById(root, R.id.id_tips);
      if (idTips == null) {
        break missingId;
      }

      id = R.id.id_tools;
      TextViewWithArrow idTools = ViewBindings.findChildViewById(root, R.id.id_tools);
      if (idTools == null) {
        break missingId;
      }

      id = R.id.leak_verify;
      TextViewWithArrow leakVerify = ViewBindings.findChildViewById(root, R.id.leak_verify);
      if (leakVerify == null) {
        break missingId;
      }

      id = R.id.popular_pass;
      TextViewWithArrow popularPass = ViewBindings.findChildViewById(root, R.id.popular_pass);
      if (popularPass == null) {
        break missingId;
      }

      id = R.id.senior_usage;
      TextViewWithArrow seniorUsage = ViewBindings.findChildViewById(root, R.id.senior_usage);
      if (seniorUsage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which must match frg_found's top element.
      return new FrgFoundBinding((LinearLayout) root, idTips, idTools, leakVerify, popularPass,
          seniorUsage);
    }
    // Reports the first missing view by full resource name and throws.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
