/*
 * Dialog that lets the user pick which eye or finger a fingerprint password uses, or none.
 * onCreateDialog inflates the hand layout and registers this dialog as the click handler on
 * fourteen views: none, two eyes, five left fingers, five right fingers and cancel. onClick maps
 * the clicked id to an FpType and writes it into the fpPwdChoose field of the activity reached
 * through callback. It then dismisses the dialog. callback must be set before any non-cancel
 * click.
 */
package com.peldefen.keybox.ui.dlgs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.startup.PasswordEditCallback;
import app.keybox.util.BackupUtils;
import app.ui.actions.LabeledValue;

import com.bumptech.glide.AppHelpers;
import com.peldefen.keybox.R;
import com.peldefen.keybox.android.activities.PasswordAddOrEditActivity;
import com.peldefen.keybox.databinding.ActPwdAddAndEditBinding;
import com.peldefen.keybox.beans.enums.FpType;
import com.peldefen.keybox.form.KWithLabelChoose;

import me.jzn.framework.baseui.BaseDlgfrg;
import me.jzn.core.exceptions.UnableToRunHereException;

/**指纹密码选择*/
public class FpPwdChooseDlg extends BaseDlgfrg implements View.OnClickListener {
    /**
     * Only its activity is used, to reach that activity's binding.
     */
    public PasswordEditCallback callback;

    @Override
    public final void onClick(View v) {
        // Cancel dismisses without changing the current choice.
        if (v.getId() == R.id.k_id_cancel) {
            dismiss();
        } else {
            FpType fpType = null;
            int id = v.getId();
            // "None" is a valid choice that clears the field, unlike an unmapped id, which throws
            // below.
            if (id == R.id.hand_id_none) {
                fpType = null;
            } else if (id == R.id.hand_id_eye_left) {
                fpType = FpType.EYE_LEFT;
            } else if (id == R.id.hand_id_eye_right) {
                fpType = FpType.EYE_RIGHT;
            } else if (id == R.id.hand_id_finger_l1) {
                // Left fingers 1 to 5 map from thumb to little finger; the right hand follows the
                // same order.
                fpType = FpType.THUMB_LEFT;
            } else if (id == R.id.hand_id_finger_l2) {
                fpType = FpType.INDEX_LEFT;
            } else if (id == R.id.hand_id_finger_l3) {
                fpType = FpType.MIDDLE_LEFT;
            } else if (id == R.id.hand_id_finger_l4) {
                fpType = FpType.RING_LEFT;
            } else if (id == R.id.hand_id_finger_l5) {
                fpType = FpType.LITTLE_LEFT;
            } else if (id == R.id.hand_id_finger_r1) {
                fpType = FpType.THUMB_RIGHT;
            } else if (id == R.id.hand_id_finger_r2) {
                fpType = FpType.INDEX_RIGHT;
            } else if (id == R.id.hand_id_finger_r3) {
                fpType = FpType.MIDDLE_RIGHT;
            } else if (id == R.id.hand_id_finger_r4) {
                fpType = FpType.RING_RIGHT;
            } else if (id == R.id.hand_id_finger_r5) {
                fpType = FpType.LITTLE_RIGHT;
            } else {
                // Reached only for a view id outside the mapped set; the message reads
                // "nonexistent resid".
                throw new UnableToRunHereException("不存在的resid");
            }
            KWithLabelChoose fpTypeChoose = ((ActPwdAddAndEditBinding) PasswordAddOrEditActivity.bindingOf(callback.activity)).fpPwdChoose;
            if (fpType == null) {
                fpTypeChoose.setData(null);
            } else {
                // The chosen type is stored together with its display label from
                // BackupUtils.getFpLabel.
                fpTypeChoose.setData(new LabeledValue(BackupUtils.getFpLabel(fpType), fpType));
            }
            dismiss();
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.hand_dlg, null);
        AppHelpers.setClickListenerOnIds(view, this, R.id.hand_id_none, R.id.hand_id_eye_left, R.id.hand_id_eye_right);
        AppHelpers.setClickListenerOnIds(view, this, R.id.hand_id_finger_l1, R.id.hand_id_finger_l2, R.id.hand_id_finger_l3, R.id.hand_id_finger_l4, R.id.hand_id_finger_l5);
        AppHelpers.setClickListenerOnIds(view, this, R.id.hand_id_finger_r1, R.id.hand_id_finger_r2, R.id.hand_id_finger_r3, R.id.hand_id_finger_r4, R.id.hand_id_finger_r5);
        AppHelpers.setClickListenerOnIds(view, this, R.id.k_id_cancel);
        // A plain builder holding only the custom view, with no title or buttons, so leaving the
        // dialog relies on the cancel view or the default cancel behaviour.
        return new AlertDialog.Builder(getContext()).setView(view).create();
    }
}
