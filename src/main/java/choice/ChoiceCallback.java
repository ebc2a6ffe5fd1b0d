package choice;

import com.peldefen.keybox.R;
import com.peldefen.keybox.android.activities.SettingsActivity;
import com.peldefen.keybox.databinding.ActSettingsBinding;
import com.peldefen.keybox.lib.prefs.PublicPref;

import app.data.model.DbSession;
import app.util.AppUtils;
import me.jzn.framework.func.session.SessionManager;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import me.jzn.framework.utils.ErrorUtil;

/**
 * What a StringChoiceDialog does with the chosen item (listeners.ClickListener kind 1 calls
 * onChoice). kind 15: the session timeout of SettingsActivity; values holds the minutes of each
 * item.
 */
public final class ChoiceCallback {
    public final Object owner;
    public final Object values;
    public final Object labels;
    public final int kind;

    public ChoiceCallback(Object owner, Object values, Object labels, int kind, boolean unused) {
        this.owner = owner;
        this.values = values;
        this.labels = labels;
        this.kind = kind;
    }

    public void onChoice(int which) {
        switch (kind) {
            case 15: {
                SettingsActivity activity = (SettingsActivity) owner;
                int minutes = ((int[]) values)[which];
                SessionManager sm = com.bumptech.glide.d.N(activity);
                try {
                    DbSession session = sm.getSession();
                    PublicPref pref = (PublicPref) session.store.secondary;
                    pref.setSessTimeoutSec(minutes * 60);
                    // with remember-me on the session never times out (-1), so only the setting changes
                    if (!pref.isRememberMeEnabled()) {
                        sm.confTimeout(minutes * 60);
                    }
                } catch (SessionTimeoutExeption e) {
                    ErrorUtil.processError(e);
                    return;
                }
                ((ActSettingsBinding) SettingsActivity.bindingOf(activity)).idTimeout.setText(
                        AppUtils.appContext.getString(R.string.label_edittimeout, minutes));
                break;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
