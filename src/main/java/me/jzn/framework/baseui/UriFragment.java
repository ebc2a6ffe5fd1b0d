/*
 * Fragment base that finds a Uri in onCreate from, in order, saved state, fragment arguments, then
 * the host activity's intent data. It saves the Uri under the same key so it survives recreation.
 */
package me.jzn.framework.baseui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * 具有URI意图的Fragment界面
 */
public abstract class UriFragment extends BaseFragment {
    public Uri uri;

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("BNRTEK_URI");
        }
        if (uri == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                uri = arguments.getParcelable("BNRTEK_URI");
            }
        }
        if (uri == null) {
            // The last fallback: an intent without data leaves uri null.
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                uri = intent.getData();
            }
        }
    }

    /**
     * 保存URI
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // A null uri is saved as null, so after recreation the lookup falls through to the
        // arguments and the intent again.
        outState.putParcelable("BNRTEK_URI", uri);
        super.onSaveInstanceState(outState);
    }
}
