/*
 * Stand-in for ExFilePicker's ru.bartwell.exfilepicker.data.ExFilePickerResult (the served 2.1 clashes
 * with Glide 4 and androidx): the folder and the names chosen in ExFilePickerActivity.
 */
package ru.bartwell.exfilepicker.data;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ExFilePickerResult {
    public static final String EXTRA_PATH = "RESULT_PATH";
    public static final String EXTRA_NAMES = "RESULT_NAMES";

    private final String path;
    private final List<String> names;

    public ExFilePickerResult(String path, List<String> names) {
        this.path = path;
        this.names = names;
    }

    /** The result an ExFilePickerActivity returned, or null when the intent carries none. */
    public static ExFilePickerResult getFromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_PATH)) {
            return null;
        }
        ArrayList<String> names = intent.getStringArrayListExtra(EXTRA_NAMES);
        return new ExFilePickerResult(intent.getStringExtra(EXTRA_PATH), names == null ? new ArrayList<String>() : names);
    }

    public String getPath() {
        return path;
    }

    public List<String> getNames() {
        return names;
    }

    public int getCount() {
        return names.size();
    }
}
