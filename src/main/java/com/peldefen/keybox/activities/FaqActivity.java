/*
 * Shows the FAQ: readRaw reads the raw faq resource as UTF-8, its APP_NAME, CORP_NAME and FP_PATH
 * placeholders are replaced, and the text is shown as HTML.
 */
package com.peldefen.keybox.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.peldefen.keybox.R;
import com.peldefen.keybox.comm.CommHtmlActivity;
import com.peldefen.keybox.lib.base.OutOfSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 常见问题
 */
@OutOfSession
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FaqActivity extends CommHtmlActivity
{
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle("常见问题");

        String html = readRaw(R.raw.faq)
                .replace("{APP_NAME}", getString(R.string.app_name))
                .replace("{CORP_NAME}", "Example Corp.")
                .replace("{FP_PATH}",  getString(R.string.path_fp));
        showHtml(html);
    }

    /** Reads a raw resource whole and decodes it as UTF-8. */
    public final String readRaw(int rawRes)
    {
        // try-with-resources closes the stream both on return and on failure.
        try (InputStream in = getResources().openRawResource(rawRes)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop; chunks of up to 4096
            // bytes are collected first.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Decoding only once the whole resource is in memory keeps intact a multi-byte UTF-8
            // character that was split across two chunks.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("无法读取资源:" + rawRes, e);
        }
    }
}
