/*
 * Inflates the app-info layout and binds its table root plus the package-id and version rows.
 * inflate checks the package-id row first, then the version row; the first one absent is reported
 * by resource name and the method returns null.
 */
package me.jzn.frwext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import me.jzn.framework.view.SimpleKvRow;

import app.log.ErrorReporter;

public final class PrivateActAppInfoBinding implements ViewBinding {
  @NonNull
  public final TableLayout rootView;

  @NonNull
  public final SimpleKvRow bundleIdText;

  @NonNull
  public final SimpleKvRow versionText;

  public PrivateActAppInfoBinding(@NonNull TableLayout rootView,
      @NonNull SimpleKvRow bundleIdText, @NonNull SimpleKvRow versionText) {
    this.rootView = rootView;
    this.bundleIdText = bundleIdText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateActAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateActAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.private_act_app_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // id is reassigned before every lookup so the report below names the view that was missing.
      id = R.id.app_info_appid;
      SimpleKvRow bundleIdText = ViewBindings.findChildViewById(root, id);
      if (bundleIdText == null) {
        break missingId;
      }

      id = R.id.app_info_version;
      SimpleKvRow versionText = ViewBindings.findChildViewById(root, id);
      if (versionText == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a TableLayout.
      return new PrivateActAppInfoBinding((TableLayout) root, bundleIdText, versionText);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
