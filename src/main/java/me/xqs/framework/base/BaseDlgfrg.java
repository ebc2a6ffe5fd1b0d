/*
 * Base dialog fragment with argument keys for subclasses and two listener interfaces.
 * show(activity) adds the dialog through the activity's support FragmentManager, using the
 * concrete class name as its tag. ClickEventAdapter sits between a DialogInterface click and
 * OnDlgOkListener, passing on the dialog fragment and the which value.
 */
package me.xqs.framework.base;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.View;

/**
 * 基础的DialogFragment<br>
 * 提供了回调接口：OnDlgOkListener
 */
public abstract class BaseDlgfrg extends AppCompatDialogFragment {

    /**
     * Bundle keys under which subclasses store title, message, items and icon arguments.
     */
    protected static final String EXTRA_TITLE = "DLG_TITLE";
    protected static final String EXTRA_MSG = "DLG_MSG";
    protected static final String EXTRA_ITEMS = "DLG_ITEMS";
    protected static final String EXTRA_ICON = "DLG_ICON";

    public void show(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The tag is the concrete class name, so findFragmentByTag with getClass().getName() finds
        // the dialog again.
        show(fragmentManager, getClass().getName());
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // getView() is null before the view exists, so visibility only changes once the view has
        // been created.
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnDlgOkListener {
        void onDlgOk(BaseDlgfrg dialog, int which);
    }

    public interface OnDlgItemListener<T> {
        void onDlgItem(BaseDlgfrg dialog, T item);
    }

    public static class ClickEventAdapter implements DialogInterface.OnClickListener {
        private BaseDlgfrg mDlgfrg;
        private OnDlgOkListener mListener;

        public ClickEventAdapter(BaseDlgfrg dlgfrg, OnDlgOkListener listener) {
            mDlgfrg = dlgfrg;
            mListener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // With a null listener the click does nothing; which is passed on as DialogInterface
            // supplied it.
            if (mListener != null) {
                mListener.onDlgOk(mDlgfrg, which);
            }
        }
    }
}
