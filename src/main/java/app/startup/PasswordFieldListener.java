/*
 * Feeds values picked on the add-or-edit password screen into its form fields, with the type given
 * at construction selecting the field. Type 0 looks up a group by id in the session's group
 * manager, type 1 sets the URL field, and any other type sets the mnemonic field. Each stores a
 * LabeledValue that pairs a text label with the picked object.
 */
package app.startup;

import me.jzn.core.utils.CommUtil;
import io.reactivex.functions.Consumer;
import android.text.TextUtils;

import app.auth.PasswordEditorForm;

import app.ui.actions.LabeledValue;

import com.peldefen.keybox.android.activities.PasswordAddOrEditActivity;
import com.peldefen.keybox.databinding.ActPwdAddAndEditBinding;

import app.model.GroupInfo;

public final class PasswordFieldListener implements Consumer {
    public final int type;
    public final PasswordAddOrEditActivity activity;

    public PasswordFieldListener(PasswordAddOrEditActivity passwordAddOrEditActivity, int i) {
        this.type = i;
        this.activity = passwordAddOrEditActivity;
    }

    @Override // app.functional.Consumer
    public final void accept(Object obj) throws Exception {
        int i = this.type;
        PasswordAddOrEditActivity passwordAddOrEditActivity = this.activity;
        switch (i) {
            case 0:
                Integer groupId = (Integer) obj;
                GroupInfo group = com.bumptech.glide.AppGlobals.getSession(passwordAddOrEditActivity).groupManager.findGroup(groupId);
                passwordAddOrEditActivity.groupChoose.setData(new LabeledValue(group.name, group));
                return;
            case 1:
                String str = (String) obj;
                // An empty string clears the URL field to null instead of storing an empty label.
                // A non-empty one is used as both label and value, so "a.com" becomes
                // LabeledValue("a.com", "a.com").
                if (str.length() == 0) {
                    ((ActPwdAddAndEditBinding) PasswordAddOrEditActivity.bindingOf(passwordAddOrEditActivity)).urlChoose.setData(null);
                    return;
                } else {
                    ((ActPwdAddAndEditBinding) PasswordAddOrEditActivity.bindingOf(passwordAddOrEditActivity)).urlChoose.setData(new LabeledValue(str, str));
                    return;
                }
            default:
                String[] strArr = (String[]) obj;
                PasswordEditorForm formHelper = passwordAddOrEditActivity.formHelper;
                formHelper.getClass();
                ((ActPwdAddAndEditBinding) formHelper.binding).mnemonicsChoose.setData(new LabeledValue(CommUtil.isEmpty(strArr) ? null : TextUtils.join(" ", strArr), strArr));
                return;
        }
    }
}
