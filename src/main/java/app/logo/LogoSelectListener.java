package app.logo;

/**
 * Told which logo the user picked in the chooser; null means "no logo".
 */
public interface LogoSelectListener {
    void onLogoSelected(AppInfoItem logoInfo);
}
