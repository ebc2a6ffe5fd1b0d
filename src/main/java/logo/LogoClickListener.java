package logo;

import android.view.View;

import counter.ClickCounter;

/**
 * Hands each tap on the about logo to its click counter.
 */
public class LogoClickListener implements View.OnClickListener {
    public final ClickCounter counter;
    public final View logo;

    public LogoClickListener(ClickCounter counter, View logo) {
        this.counter = counter;
        this.logo = logo;
    }

    @Override
    public void onClick(View v) {
        counter.onClick(logo);
    }
}
