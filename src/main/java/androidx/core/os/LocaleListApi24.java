package androidx.core.os;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Locale list access for API 24 and later.
 */
public final class LocaleListApi24 {
    private LocaleListApi24() {
    }

    /** The default locale list of the process. */
    public static LocaleList getDefaultLocales() {
        return LocaleList.getDefault();
    }

    /** A locale list of locales, in order. */
    public static LocaleList createLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }
}
