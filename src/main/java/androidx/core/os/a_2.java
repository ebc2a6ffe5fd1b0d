package androidx.core.os;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Locale list access for API 24 and later.
 */
public final class a_2 {
    private a_2() {
    }

    /** The default locale list of the process. */
    public static LocaleList s() {
        return LocaleList.getDefault();
    }

    /** A locale list of locales, in order. */
    public static LocaleList i(Locale[] locales) {
        return new LocaleList(locales);
    }
}
