/*
 * Binds the act_recharge layout, whose root is a ConstraintLayout, and exposes only the recharge
 * button and the amount input. inflate requires seven child views: the button, the balance card,
 * the amount input and its layout, and three text views. It keeps only two of them, so the other
 * five serve purely as presence checks. A layout missing any of the seven fails binding, even
 * though callers never read five of them.
 */
package com.peldefen.keybox.netless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActRechargeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnRecharge;

  @NonNull
  public final TextInputEditText etAmount;

  public ActRechargeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRecharge,
      @NonNull TextInputEditText etAmount) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.etAmount = etAmount;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the returned tree is detached and the caller must add it to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must exist; otherwise the first missing ID is reported.
    int id;
    missingId:
    {
      id = R.id.btnRecharge;
      Button btnRecharge = ViewBindings.findChildViewById(root, id);
      if (btnRecharge == null) {
        break missingId;
      }

      // The card is looked up only to confirm it exists. Its reference is discarded after this
      // check, as are those of the other four lookups below that have no field.
      id = R.id.cardBalance;
      CardView cardBalance = ViewBindings.findChildViewById(root, id);
      if (cardBalance == null) {
        break missingId;
      }

      id = R.id.etAmount;
      TextInputEditText etAmount = ViewBindings.findChildViewById(root, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.tilAmount;
      TextInputLayout tilAmount = ViewBindings.findChildViewById(root, id);
      if (tilAmount == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(root, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvRechargeAmount;
      TextView tvRechargeAmount = ViewBindings.findChildViewById(root, id);
      if (tvRechargeAmount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only btnRecharge and etAmount reach the constructor. To expose another checked view, add a
      // field and a constructor parameter and pass it here.
      return new ActRechargeBinding((ConstraintLayout) root, btnRecharge, etAmount);
    }
    // id keeps the value last assigned, so getResourceName reports which of the seven lookups
    // broke out first.
    ErrorReporter.fail("Missing required view with ID: " + root.getResources().getResourceName(id));
    return null;
  }
}
