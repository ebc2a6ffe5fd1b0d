/*
 * Activity that records one identifier, taken from the "kbx_never_save_identifier" intent extra,
 * in the pending autofill blacklist file config/autofill_blacklist_pending.json as a JSON array.
 * It then shows a toast and returns RESULT_OK. It has no screen of its own: everything happens in
 * onCreate, which finishes straight away.
 */
package com.peldefen.keybox.autofill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import codec.CodecUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import n5.a_2;
import n5.d_2;

import org.json.JSONArray;

import v4.t_2;

import support.Support;

public final class AutofillNeverSaveActivity extends Activity {

    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        String stringExtra;
        super.onCreate(bundle);
        Intent intent = getIntent();
        String str = null;
        // A null intent or a missing extra leaves str null; it becomes "" just below, so the file
        // and the toast are skipped.
        if (!(intent == null || (stringExtra = intent.getStringExtra("kbx_never_save_identifier")) == null)) {
            str = d_2.j0(stringExtra).toString();
        }
        if (str == null) {
            str = "";
        }
        // With an empty identifier nothing is written and no toast is shown, but the activity
        // still reports RESULT_OK.
        if (str.length() > 0) {
            String configDir = getFilesDir().getPath() + "/config";
            // Append the identifier to the pending autofill blacklist; failures are ignored
            try {
                if (str.length() != 0) {
                    Set<String> readBlacklist = CodecUtil.readBlacklist(configDir);
                    // An identifier already in the list leaves the file untouched, so duplicates
                    // never build up.
                    if (!readBlacklist.contains(str)) {
                        // LinkedHashSet keeps the order of the existing entries and puts the new
                        // identifier last, e.g. ["a","b"] plus "c" is written as ["a","b","c"].
                        LinkedHashSet linkedHashSet = new LinkedHashSet(t_2.R(readBlacklist.size() + 1));
                        linkedHashSet.addAll(readBlacklist);
                        linkedHashSet.add(str);
                        JSONArray jSONArray = new JSONArray();
                        Iterator it = linkedHashSet.iterator();
                        while (it.hasNext()) {
                            jSONArray.put((String) it.next());
                        }
                        // The config directory may not exist yet, so it is created before the file
                        // is opened.
                        new File(configDir).mkdirs();
                        File file = new File(configDir, "autofill_blacklist_pending.json");
                        String jSONArray2 = jSONArray.toString();
                        Charset charset = a_2.a;
                        // FileOutputStream truncates the file, so the whole merged list is
                        // rewritten each time rather than appended.
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            CodecUtil.writeText(fileOutputStream, jSONArray2, charset);
                        } catch (Throwable th) {
                            // On a write error the stream is closed and the error is rethrown, and
                            // the outer catch then swallows it.
                            Support.closeFinally(fileOutputStream, th);
                            throw th;
                        }
                        fileOutputStream.close();
                    }
                }
            } catch (Exception unused) {
            }
            // The toast appears even if reading or writing the blacklist failed.
            Toast.makeText(getApplicationContext(), "已不再为「" + str + "」提示保存，可在设置的自动填充黑名单中撤销", 1).show();
        }
        setResult(-1);
        finish();
    }
}
