/*
 * Dispatches a view click to one of several small handlers, chosen by the integer action code
 * given at construction, with target carrying the object that handler needs. Each case casts
 * target to its own expected type, so the code and the target must be paired correctly when the
 * listener is built; a mismatched pair fails with ClassCastException on click. Any code outside 0
 * to 8 falls to the default branch, which expects a PreviewAudioHolder. The handlers copy a
 * password, confirm or submit dialogs, control media previews and the camera, forward tree row
 * clicks and open the picker camera.
 */
package app.ui.actions;

import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import app.util.AppUtils;

import com.peldefen.keybox.R;
import com.peldefen.keybox.form.KWithLabelPassword;
import com.peldefen.keybox.subact.frgs.SearchOrChooseFragment;
import com.luck.lib.camerax.CustomCameraView;
import com.luck.picture.lib.PictureSelectorFragment;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.adapter.holder.BaseRecyclerMediaHolder;
import com.luck.picture.lib.adapter.holder.PreviewAudioHolder;
import com.luck.picture.lib.adapter.holder.PreviewVideoHolder;

import me.jzn.framework.baseui.ConfirmCallback;
import me.jzn.framework.baseui.dlgs.AbsOkDlgFrg;
import me.jzn.framework.baseui.dlgs.PromptDlgfrg;

import app.util2.RawResourceUtils;
import com.luck.picture.lib.utils.DoubleUtils;
import listeners.DialogOnShowListener;
import listeners.PromptCallback;
import app.login.ActionDispatcher;
import me.jzn.core.utils.ClzUtil;
import com.luck.picture.lib.adapter.holder.BasePreviewHolder;
import app.tree.TreeChildViewHolder;
import app.tree.TreeNode;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick and stays fixed for the life of the listener.
     */
    public final int action;
    /**
     * Receiver of the action, cast without checks; its required type depends on action.
     */
    public final Object target;

    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                Resources resources = RawResourceUtils.resources;
                KWithLabelPassword kWithLabelPassword = (KWithLabelPassword) target;
                // Copies the field's current text using the resource label string as the clip
                // label, then confirms with a short toast.
                app.util.AppUtils.copyToClipboard(AppUtils.appContext.getString(R.string.label_pass),
                        kWithLabelPassword.editText.getText());
                Toast.makeText(v.getContext(), R.string.tips_pass_copied, Toast.LENGTH_SHORT).show();
                break;
            }
            case 1: {
                DialogOnShowListener dialogOnShowListener = (DialogOnShowListener) target;
                // The fragment held by the show listener must be an AbsOkDlgFrg here; when no
                // callback is set, the click does nothing.
                AbsOkDlgFrg okDlgFrg = (AbsOkDlgFrg) dialogOnShowListener.fragment;
                ConfirmCallback ald = okDlgFrg.callback;
                if (null != ald) ald.onConfirmed();
                break;
            }
            case 2: {
                DialogOnShowListener dialogOnShowListener = (DialogOnShowListener) target;
                PromptDlgfrg promptDlgfrg = (PromptDlgfrg) dialogOnShowListener.fragment;
                PromptCallback ald = promptDlgfrg.callback;
                // Hands the prompt's typed text, converted to a String, to the callback; with no
                // callback set, nothing happens.
                if (null != ald) ald.onInput(promptDlgfrg.input.getText().toString());
                break;
            }
            case 3: {
                PreviewVideoHolder view = (PreviewVideoHolder) target;
                // Toggles playback on the preview's video holder.
                if (view.isPlaying()) {
                    view.onPause();
                } else {
                    view.startPlay();
                }
                break;
            }
            case 4: {
                CustomCameraView view = (CustomCameraView) target;
                // Flips lensFacing between 0 and 1, with any nonzero value becoming 0, then rebinds
                // the camera for that lens.
                view.lensFacing = view.lensFacing != 0 ? 0 : 1;
                view.bindCameraUseCases();
                break;
            }
            case 5: {
                TreeChildViewHolder holder = (TreeChildViewHolder) target;
                // Acts only when the adapter has a dispatcher. That dispatcher's target must be a
                // SearchOrChooseFragment, which receives the clicked node's extraData.
                ActionDispatcher dispatcher = holder.adapter.callback;
                if (dispatcher != null) {
                    TreeNode item = holder.item;
                    SearchOrChooseFragment frg = (SearchOrChooseFragment) dispatcher.target;
                    frg.onSearchCollapse(item.extraData);
                }
                break;
            }
            case 6: {
                PictureSelectorFragment frg = (PictureSelectorFragment) target;
                frg.openSelectedCamera();
                break;
            }
            case 7: {
                // Reads the private listener field by reflection. A null listener, or a click that
                // DoubleUtils judges too soon after the previous one, is ignored.
                PictureImageGridAdapter.OnItemClickListener selector = ClzUtil.getField(target, "listener");
                if ((null != selector) && !DoubleUtils.isFastDoubleClick()) {
                    selector.openCameraClick();
                }
                break;
            }
            case 8: {
                BaseRecyclerMediaHolder holder = (BaseRecyclerMediaHolder) target;
                // Forwards the click to the holder's check button.
                holder.btnCheck.performClick();
                break;
            }
            default: {
                // Default for every other code: reads the holder's private preview-event listener
                // by reflection and, if one is set, asks it to handle back.
                BasePreviewHolder.OnPreviewEventListener listener = ClzUtil.getField((PreviewAudioHolder) target, "mPreviewEventListener");
                if (null != listener) {
                    listener.onBackPressed();
                }
                break;
            }
        }
    }
}
