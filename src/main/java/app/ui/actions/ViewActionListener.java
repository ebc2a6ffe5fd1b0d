/*
 * Routes one click to one of several unrelated actions chosen by mode, with payload and target
 * holding the objects that action needs. Each mode casts them to different types. The actions copy
 * a password, forward clicks to picker buttons, rename a group, validate and save a logo name,
 * delegate to another listener, or start a fingerprint prompt. Mode, payload and target are fixed
 * at construction, so a mismatched pairing only surfaces as a ClassCastException on click.
 */
package app.ui.actions;

import me.jzn.core.utils.StrUtil;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.R;
import com.peldefen.keybox.form.KWithRowLabelPassword;
import com.peldefen.keybox.form.base.BaseWithLabel;
import com.peldefen.keybox.kblib.databinding.ViewChooseAuthTypeItemFpBinding;
import com.peldefen.keybox.lib.dlgs.SetLogoNameDlg;
import com.peldefen.keybox.lib.ui.view.ChooseAuthTypeView;
import com.peldefen.keybox.lib.ui.view.ChooseAuthTypeViewLocal;
import com.luck.picture.lib.PictureSelectorFragment;
import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.adapter.holder.BaseRecyclerMediaHolder;
import com.luck.picture.lib.adapter.holder.PreviewAudioHolder;

import app.util2.AppUtils;
import app.group.GroupAdapter;
import app.group.GroupItem;
import me.jzn.framework.baseui.dlgs.PromptDlgfrg;
import app.auth2.Biometrics;
import app.auth2.PunctuationChars;
import app.keybox.gallery.MediaUtils;
import app.keybox.callbacks.EventDispatcher;
import com.luck.picture.lib.entity.LocalMedia;
import listeners.DialogOnShowListener;
import app.fingerprint.FpErrorHandler;
import app.fingerprint.FpSuccessHandler;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

import me.jzn.framework.baseui.BaseActivity;

public final class ViewActionListener implements View.OnClickListener {
    /**
     * Selects the switch branch; any value outside 0 to 7 falls to the default branch.
     */
    public final int mode;
    public final Object payload;
    public final Object target;

    /**
     * Fixes mode 6: clicks go to listener, with baseWithLabel passed as the clicked view.
     */
    public ViewActionListener(View.OnClickListener listener, BaseWithLabel baseWithLabel) {

        this.mode = 6;
        this.target = listener;
        this.payload = baseWithLabel;
    }

    @Override
    public final void onClick(View view) {

        int mode = this.mode;
        Object target = this.target;
        Object payload = this.payload;

        switch (mode) {
            case 0: {

                // Mode 0 needs target to be a Context that is also a BaseActivity, because the tip
                // is shown through that cast.
                final Context context = (Context) target;
                KWithRowLabelPassword self = (KWithRowLabelPassword) payload;

                // A null copyItemTitle falls back to the password string resource; the same title
                // labels the clipboard entry and begins the tip.
                String title = self.copyItemTitle;
                if (title == null) {
                    title = context.getString(R.string.password);
                }

                CharSequence pwd = self.binding.passwordEdit.getText();
                app.util.AppUtils.copyToClipboard(title, pwd);
                ((BaseActivity) context).showTips(title + "已复制");
                return;
            }
            case 1: {

                // The audio item's play button of the served picker toggles play and pause itself.
                PreviewAudioHolder aself = (PreviewAudioHolder) payload;
                aself.ivPlayButton.performClick();
                return;
            }
            case 2: {

                GroupAdapter aself = (GroupAdapter) payload;

                // Item id 1 is ignored only when the adapter has a listener; without one, every
                // item, id 1 included, opens the rename prompt.
                if (aself.listener != null) {
                    GroupItem entry = (GroupItem) target;
                    if (entry.id == 1) {
                        return;
                    }
                }
                final PromptDlgfrg dataCallback = new PromptDlgfrg();
                dataCallback.title = "修改分组名称";
                dataCallback.hint = "请输入新的分组名称";
                // The prompt's callback is an EventDispatcher of kind 4 that wraps this listener.
                dataCallback.callback = new EventDispatcher(4, this);

                // The prompt needs a FragmentActivity taken from the recycler view's context;
                // before the adapter is attached, the call throws instead of showing.
                View rootView = aself.getRecyclerViewOrNull();
                if (rootView != null) {
                    dataCallback.showSafely((FragmentActivity) rootView.getContext());
                } else {
                    ThrowHelper.throwIllegalState("Please get it after onAttachedToRecyclerView()");
                }
                return;
            }
            case 3: {

                // The preview's complete button of the served picker selects the current item when
                // needed and returns the result itself.
                PictureSelectorPreviewFragment thiz = (PictureSelectorPreviewFragment) payload;
                thiz.requireView().findViewById(com.luck.picture.lib.R.id.ps_complete_select).performClick();
                return;
            }
            case 4: {

                // Mode 4: payload is the dialog's show listener, whose fragment must be a
                // SetLogoNameDlg, and target is the dialog itself.
                DialogOnShowListener dself = (DialogOnShowListener) payload;
                SetLogoNameDlg dlg = (SetLogoNameDlg) dself.fragment;
                DialogInterface thiz = (DialogInterface) target;

                // With no styler the dialog simply closes, and no validation or save takes place.
                if (dlg.styler == null) {
                    thiz.dismiss();
                    return;
                }

                String name = null;

                {

                    CharSequence charSequence = dlg.binding.etName.getText();
                    Charset charset = StrUtil.CS_UTF8;
                    if (charSequence != null) {
                        // All whitespace is removed, not just trimmed: " my logo " becomes
                        // "mylogo", and text made only of spaces leaves name null.
                        String nameContent = charSequence.toString().replaceAll("\\s", "");
                        if (nameContent.length() > 0) {
                            name = nameContent;
                        }
                    }
                }

                if (name == null) {
                    dlg.binding.etNameLayout.setError("logo名字不能为空!");
                    return;
                }

                char[] punctuation = PunctuationChars.fullWidthChars;
                char[] reserved = "<:>/|\\*\"?'".toCharArray();
                // binarySearch needs a sorted array, so the reserved characters are sorted first.
                // Any match, such as the slash in "a/b", stops the save with an error.
                Arrays.sort(reserved);
                for (char ch : name.toCharArray()) {
                    if (Arrays.binarySearch(reserved, ch) > -1) {
                        dlg.binding.etNameLayout.setError("logo名字不能包含<:>/|\\*\"?'");
                        return;
                    }
                }

                // A second pass rejects any character found in PunctuationChars.fullWidthChars, by
                // linear comparison, and shows the same error text.
                for (char ch : name.toCharArray()) {
                    for (char c : PunctuationChars.fullWidthChars) {
                        if (ch == c) {
                            dlg.binding.etNameLayout.setError("logo名字不能包含<:>/|\\*\"?'");
                            return;
                        }
                    }
                }

                // Reached only after both checks pass; pendingSave is set before the styler
                // receives the name and before the dialog closes.
                dlg.pendingSave = true;
                dlg.styler.accept(name);
                thiz.dismiss();
                return;
            }
            case 5: {

                // The grid item's check button of the served picker runs the selection, its
                // animations and the selected state itself.
                BaseRecyclerMediaHolder mself = (BaseRecyclerMediaHolder) payload;
                mself.btnCheck.performClick();
                return;
            }
            case 6: {

                // The BaseWithLabel payload is passed as the clicked View, which the onClick
                // signature requires it to be.
                View.OnClickListener selfListener = (View.OnClickListener) target;
                selfListener.onClick((BaseWithLabel) payload);
                return;
            }
            case 7: {

                // Mode 7 and the default branch share one flow: payload is the auth-type view,
                // whose context must be a BaseActivity, and target is the item binding whose fp
                // image both handlers receive; the handlers get flag 0 here and 1 in the default
                // branch.
                ChooseAuthTypeView thiz = (ChooseAuthTypeView) payload;
                ImageView imageView = ((ViewChooseAuthTypeItemFpBinding) target).fp;
                List ids = ChooseAuthTypeView.authTypeIds;
                BaseActivity activity = (BaseActivity) thiz.getContext();
                Biometrics.showPrompt(activity, "请触摸指纹传感器!(在手机后背或者侧面开机键处)")
                        .subscribe(new FpSuccessHandler(imageView, 0), new FpErrorHandler(imageView, activity, 0));
                return;
            }
            default: {

                // Every mode not handled above, not only 8, lands here and expects a
                // ChooseAuthTypeViewLocal payload.
                ChooseAuthTypeViewLocal thiz = (ChooseAuthTypeViewLocal) payload;
                ImageView imageView = ((ViewChooseAuthTypeItemFpBinding) target).fp;
                List authTypes = ChooseAuthTypeViewLocal.authTypeIds;
                BaseActivity activity = (BaseActivity) thiz.getContext();
                Biometrics.showPrompt(activity, "请触摸指纹传感器!(在手机后背或者侧面开机键处)")
                        .subscribe(new FpSuccessHandler(imageView, 1), new FpErrorHandler(imageView, activity, 1));
                return;
            }
        }
    }

    /**
     * General constructor; the caller must pair payload and target with the types that the chosen
     * mode casts them to in onClick.
     */
    public ViewActionListener(int mode, Object payload, Object target) {
        this.mode = mode;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Always sets mode 5, keeping the holder as payload and the media item as target.
     */
    public ViewActionListener(int mode, BaseRecyclerMediaHolder holder, LocalMedia mediaItem) {
        this.mode = 5;
        this.payload = holder;
        this.target = mediaItem;
    }
}
