/*
 * A three-bar password-strength meter with a coloured caption. inflateViews, run by each
 * constructor, inflates form_pass_indicator into this frame and collects the low, middle and high
 * bars in that order. setLvl maps a strength level to one bar index plus a caption string and
 * colour. showIndicator then makes only that bar visible.
 */
package com.peldefen.keybox.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.peldefen.keybox.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PasswordIndicator extends FrameLayout {
    public static final Logger logger = LoggerFactory.getLogger(PasswordIndicator.class);
    public View[] indicators;
    public TextView discText;
    public PasswordIndicator(@NonNull Context context) {
        super(context);
        inflateViews();
    }

    public PasswordIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateViews();
    }

    public PasswordIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateViews();
    }
    public final void inflateViews() {
        // With attachToRoot true, inflate returns this frame itself, so the lookups below search
        // the whole inflated tree.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.form_pass_indicator, this, true);
        logger.debug("view is" + view.getClass());
        // The order matters: showIndicator's level is an index into this array, with 0 low, 1
        // middle and 2 high.
        indicators = new View[3];
        indicators[0] = view.findViewById(R.id.indicator_low);
        indicators[1] = view.findViewById(R.id.indicator_middle);
        indicators[2] = view.findViewById(R.id.indicator_high);

        discText = view.findViewById(R.id.indicator_disc);
    }
    /**
     * A level outside 0 to 2, such as -1, hides all three bars. INVISIBLE keeps their space, so
     * the caption does not shift.
     */
    public final void showIndicator(int level) {
        for (int i = 0; i < indicators.length; i++) {
            if (level == i) {
                indicators[i].setVisibility(VISIBLE);
            } else {
                indicators[i].setVisibility(INVISIBLE);
            }
        }
    }
    /**
     * 0 shows no bar, with the low caption in the "none" colour. 1 or 2 show the low bar, 3 the
     * middle bar and 4 the high bar. Any other value, such as 5, changes nothing and leaves the
     * previous display.
     */
    public void setLvl(int lvl) {
        if (lvl == 0) {
            showIndicator(-1);
            discText.setText(R.string.lvl_low);
            discText.setTextColor(ContextCompat.getColor(getContext(), R.color.pass_strength_none));
        } else if (lvl == 1 || lvl == 2) {
            showIndicator(0);
            discText.setText(R.string.lvl_low);
            discText.setTextColor(ContextCompat.getColor(getContext(), R.color.pass_strength_low));
        } else if (lvl == 3) {
            showIndicator(1);
            discText.setText(R.string.lvl_mid);
            discText.setTextColor(ContextCompat.getColor(getContext(), R.color.pass_strength_middle));
        } else if (lvl == 4) {
            showIndicator(2);
            discText.setText(R.string.lvl_high);
            discText.setTextColor(ContextCompat.getColor(getContext(), R.color.pass_strength_high));
        }
    }
}
