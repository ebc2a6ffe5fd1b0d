/*
 * Shows a selectable list of language names, marks the entry whose code matches the saved
 * "key_language" preference or, if none is saved, the device locale's language, and hands item
 * clicks to a LanguageItemClickListener built with this activity.
 */
package com.peldefen.keybox.android.activities;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.peldefen.keybox.R;

import java.util.Locale;

import me.jzn.framework.baseui.BaseActivity;

import unnamed.LanguageItemClickListener;

public class LanguageSettingActivity extends BaseActivity {
    public ListView listView;
    /**
     * Parallel to languageCodes: position i in the list shows languageNames[i] and stands for
     * languageCodes[i].
     */
    public final String[] languageNames = new String[]{"中文", "English"};
    public final String[] languageCodes = new String[]{"zh", "en"};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_language_setting);
        setTitle(R.string.settings_language);

        listView = findViewById(R.id.language_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, languageNames);
        listView.setAdapter(adapter);

        // For example, with no saved value and a device language of "en", the loop checks position
        // 1; a code such as "fr" matches nothing and leaves no item checked.
        String lang = PreferenceManager.getDefaultSharedPreferences(this).getString("key_language", Locale.getDefault().getLanguage());
        for (int i = 0; i < languageCodes.length; i++) {
            if (languageCodes[i].equals(lang)) {
                listView.setItemChecked(i, true);
                break;
            }
        }

        listView.setOnItemClickListener(new LanguageItemClickListener(this));
    }
}
