/*
 * Handles a value emitted to this RxJava Consumer on behalf of AutofillSettingDelegate, with kind
 * choosing the path. Kind 0 only forwards the delegate's button to onToggle. Any other kind treats
 * the value as a username and password. It derives an HMAC token from the password and the device
 * key, stores it in that account's preference store, and records the account as the autofill
 * account. It then relabels and checks the button and enables the account-change button.
 */
package autofill;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.auth.AuthClient;
import app.auth.KeyManagerBase;
import app.keybox.util.BackupUtils;
import app.keybox.util.DeviceKeyProvider;
import app.util.AppUtils;
import io.reactivex.functions.Consumer;
import java.nio.charset.StandardCharsets;
import me.jzn.autofill.inner.AutofillSettingDelegate;
import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import me.jzn.core.utils.HashUtil;
import prefs.PreferenceStore;

import com.alibaba.fastjson2.ThrowHelper;

public final class AutofillCheckListener implements Consumer {

    /**
     * Chooses the branch in accept: 0 forwards to onToggle, and any other value treats the emitted
     * object as credentials.
     */
    public final int kind;
    public final CompoundButton buttonView;
    public final AutofillSettingDelegate that;

    public AutofillCheckListener(AutofillSettingDelegate that, CompoundButton v, int id) {
        this.kind = id;
        this.that = that;
        this.buttonView = v;
    }

    @Override
    public final void accept(Object p1) {
        switch (this.kind) {
            case 0: {
                this.that.onToggle(this.buttonView);
                break;
            }
            default: {
                // Any kind other than 0 expects a String array with the username at index 0 and
                // the password at index 1; another type or a shorter array throws.
                String[] token = (String[]) p1;
                String username = token[0];
                String password = token[1];

                Acc settings = new Acc(username);
                KeyManagerBase keyManager = new AuthClient(settings);
                String name = KeyManagerBase.buildKeyboxPrefsName(settings, false);
                SharedPreferences prefs = AppUtils.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);

                if (name.length() == 0) {
                    ThrowHelper.throwIllegalArgument("pref.name不能为空");
                    break;
                }

                byte[] key = DeviceKeyProvider.getDeviceKey();
                String keyText = Pwd.PwdType.TXT + ":" + password;
                // The HMAC-SHA256 input is Pwd.PwdType.TXT, a colon and the password, encoded as
                // UTF-8 and keyed with the device key.
                byte[] deviceToken = HashUtil.hmac(HashUtil.HashType.SHA256, keyText.getBytes(StandardCharsets.UTF_8), key);

                com.bumptech.glide.AppHelpers.setAutofillAccount(settings);

                byte[] encToken = BackupUtils.encryptPadded(deviceToken);
                ((PreferenceStore) keyManager.state).putBytes("AUTOFILL_TOKEN", encToken);

                prefs.edit().commit();
                keyManager.openPrefsEditor().commit();

                String prefsName = "[" + username + "]";
                CompoundButton v = this.buttonView;
                String buttonTitle = v.getText().toString();
                // Drops any earlier bracketed suffix so labels don't pile up: for title
                // "Autofill[alice]" and username "bob", '[' is at index 8, the cut leaves
                // "Autofill", and the label becomes "Autofill[bob]".
                int start = buttonTitle.indexOf('[');
                if (start > -1) {
                    buttonTitle = buttonTitle.substring(0, start);
                }
                v.setText(buttonTitle + prefsName);

                // 暂时移除监听，直接设为选中状态
                v.setOnCheckedChangeListener(null);
                v.setChecked(true);
                v.setOnCheckedChangeListener(this.that);
                this.that.mBind.changeAccButton.setEnabled(true);
                break;
            }
        }
    }
}
