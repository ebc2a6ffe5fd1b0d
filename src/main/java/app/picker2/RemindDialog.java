/*
 * Centered message dialog with one OK button, sized to wrap its content and using the picture
 * dialog window animation.
 */
package app.picker2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.peldefen.keybox.R;

public final class RemindDialog extends Dialog implements View.OnClickListener {
    public final TextView okButton;
    public final TextView contentText;
    public OnConfirmListener listener;

    public RemindDialog(Context context, String content) {
        super(context, R.style.Picture_Theme_Dialog);
        setContentView(R.layout.ps_remind_dialog);
        okButton = this.findViewById(R.id.btnOk);
        contentText = this.findViewById(R.id.tv_content);
        // The message is fixed at construction, and the OK button reports its clicks to this
        // dialog.
        contentText.setText(content);
        okButton.setOnClickListener(this);

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        this.getWindow().setWindowAnimations(R.style.PictureThemeDialogWindowStyle);
        // The edited layout params only take effect once they are set back on the window here.
        this.getWindow().setAttributes(params);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            OnConfirmListener listener = this.listener;
            // With a listener set, the dialog does not dismiss itself and stays open unless the
            // listener closes it; without one, OK just dismisses.
            if (listener != null) {
                listener.onConfirm();
            } else {
                this.dismiss();
            }
        }
    }
}
