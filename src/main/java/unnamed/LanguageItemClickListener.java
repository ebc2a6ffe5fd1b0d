package unnamed;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.peldefen.keybox.android.activities.LanguageSettingActivity;

import prefs.PreferenceStore;

/**
 * A row of LanguageSettingActivity chosen: its language code is kept as the checked row
 * ("key_language", which the screen reads) and as the app's locale ("locale" of the default
 * PreferenceStore, which BaseActivity applies to every screen it attaches); the screen is then
 * recreated in that language.
 */
public final class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    public final LanguageSettingActivity activity;

    public LanguageItemClickListener(LanguageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String code = activity.languageCodes[position];
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("key_language", code).apply();
        if (PreferenceStore.defaultInstance == null) {
            PreferenceStore.defaultInstance = new PreferenceStore("PREF_DEFAULT");
        }
        PreferenceStore.defaultInstance.putStrings("locale", code);
        activity.recreate();
    }
}
