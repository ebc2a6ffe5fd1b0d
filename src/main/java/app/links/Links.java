package app.links;

/**
 * Web pages that screens link to.
 */
public final class Links {
    /**
     * Source page of the common-password lists under assets/hibp (nordpass_countries.csv, yearly
     * lists per country and personal/business audience).
     */
    public static final String POPULAR_PASSWORDS_URL = "https://nordpass.com/most-common-passwords-list/";

    private Links() {
    }
}
