/*
 * Declares country codes. The constructor runs once per constant when the enum loads and scans an
 * asset CSV for a row whose first column equals the constant's name. An I/O failure while opening
 * or reading becomes ShouldNotRunHereException, so it surfaces as an error while the enum is
 * initialised. The reader is closed in every case.
 */
package app.startup;

import app.util.AppUtils;
import me.jzn.core.utils.StrUtil;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import android.content.res.Resources;

import app.util2.RawResourceUtils;

import java.util.Objects;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public enum CountryCode {
    all,
    cn,
    us,
    gb;

    CountryCode() {
        String name = name();
        BufferedReader bufferedReader = null;
        try {
            Resources resources = RawResourceUtils.resources;
            InputStream open = AppUtils.app.getAssets().open("hibp/nordpass_countries.csv");
            if (open == null) {
                throw new FileNotFoundException("Cant find hibp/nordpass_countries.csv!");
            }
            bufferedReader = new BufferedReader(new InputStreamReader(open, StrUtil.CS_UTF8));
            String readLine;
            // Lines are split on commas with no quoting, and the scan stops at the first matching
            // row.
            while ((readLine = bufferedReader.readLine()) != null) {
                String[] split = readLine.split(",");
                if (split[0].equals(name)) {
                    // the matching row's values are only checked, not stored
                    Objects.requireNonNull(split[1]);
                    Objects.requireNonNull(split[2]);
                    break;
                }
            }
        } catch (IOException e) {
            throw new ShouldNotRunHereException(e);
        } finally {
            CommUtil.close(bufferedReader);
        }
    }
}
