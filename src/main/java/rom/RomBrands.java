package rom;

/**
 * Lower-case brand names matched against Build.BRAND / Build.MANUFACTURER. The first is the brand
 * whose navigation-bar switch is the global setting navigationbar_hide_bar_enabled.
 */
public final class RomBrands {
    public static final String[] brands = {"samsung"};
}
