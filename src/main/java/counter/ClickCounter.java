package counter;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.peldefen.keybox.lib.android.activities.DiagnosticsAppStatusActivity;

/**
 * Counts quick taps on one view (the about logo, the login version text). Five taps, each within a
 * second of the one before, open the app status diagnostics page; a slower tap starts over.
 */
public class ClickCounter implements View.OnClickListener {
    public static final int CLICKS = 5;
    public static final long INTERVAL_MS = 1000;

    public int count;
    public long lastClick;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        count = now - lastClick <= INTERVAL_MS ? count + 1 : 1;
        lastClick = now;
        if (count >= CLICKS) {
            count = 0;
            v.getContext().startActivity(new Intent(v.getContext(), DiagnosticsAppStatusActivity.class));
        }
    }
}
