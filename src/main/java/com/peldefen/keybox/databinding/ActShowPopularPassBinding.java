/*
 * Gives typed access to the act_show_popular_pass layout under a LinearLayout root: two
 * RadioGroups, a RecyclerView and a LinkTextView. The long inflate checks ten ids, six of them
 * RadioButtons, and stores four of the views it finds. The first missing id of the ten is reported
 * by name through ErrorReporter.fail.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import me.jzn.frwext.views.LinkTextView;

import app.log.ErrorReporter;

public final class ActShowPopularPassBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Field names drop the id prefixes: countryGroup comes from rg_country, purposeGroup from
   * rg_purpose, and passwordTable from rv_password_table. When editing the layout, search by id
   * rather than by field name.
   */
  @NonNull
  public final RadioGroup countryGroup;

  @NonNull
  public final RadioGroup purposeGroup;

  @NonNull
  public final RecyclerView passwordTable;

  @NonNull
  public final LinkTextView viewMore;

  public ActShowPopularPassBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup countryGroup, @NonNull RadioGroup purposeGroup,
      @NonNull RecyclerView passwordTable, @NonNull LinkTextView viewMore) {
    this.rootView = rootView;
    this.countryGroup = countryGroup;
    this.purposeGroup = purposeGroup;
    this.passwordTable = passwordTable;
    this.viewMore = viewMore;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActShowPopularPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActShowPopularPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; attaching is done separately, so root stays the
    // inflated layout.
    View root = inflater.inflate(R.layout.act_show_popular_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each required child is looked up in turn; id holds the one found missing.
    int id;
    missingId: {
      // The six radio button lookups run first, so a missing rb_business is reported even when
      // rg_country is also absent.
      id = R.id.rb_business;
      RadioButton rbBusiness = (RadioButton) ViewBindings.findChildViewById(root, id);
      if (rbBusiness == null) {
        break missingId;
      }

      id = R.id.rb_china;
      RadioButton rbChina = (RadioButton) ViewBindings.findChildViewById(root, id);
      if (rbChina == null) {
        break missingId;
      }

      id = R.id.rb_global;
      RadioButton rbGlobal = (RadioButton) ViewBindings.findChildViewById(root, id);
      if (rbGlobal == null) {
        break missingId;
      }

      id = R.id.rb_personal;
      RadioButton rbPersonal = (RadioButton) ViewBindings.findChildViewById(root, id);
      if (rbPersonal == null) {
        break missingId;
      }

      id = R.id.rb_uk;
      RadioButton rbUk = (RadioButton) ViewBindings.findChildViewById(root, id);
      if (rbUk == null) {
        break missingId;
      }

      id = R.id.rb_usa;
      RadioButton rbUsa = (RadioButton) ViewBindings.findChildViewById(root, id);
      if (rbUsa == null) {
        break missingId;
      }

      // Each cast throws if the view under the id is not of the declared class. That failure is
      // separate from the null path, which reports a missing id.
      id = R.id.rg_country;
      RadioGroup countryGroup = (RadioGroup) ViewBindings.findChildViewById(root, id);
      if (countryGroup == null) {
        break missingId;
      }

      id = R.id.rg_purpose;
      RadioGroup purposeGroup = (RadioGroup) ViewBindings.findChildViewById(root, id);
      if (purposeGroup == null) {
        break missingId;
      }

      id = R.id.rv_password_table;
      RecyclerView passwordTable = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (passwordTable == null) {
        break missingId;
      }

      id = R.id.view_more;
      LinkTextView viewMore = (LinkTextView) ViewBindings.findChildViewById(root, id);
      if (viewMore == null) {
        break missingId;
      }

      // Reached once all ten lookups succeed; root is cast to LinearLayout.
      return new ActShowPopularPassBinding((LinearLayout) root, countryGroup, purposeGroup,
          passwordTable, viewMore);
    }
    // Converts the failing id to its full package:id/name string for the message.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
