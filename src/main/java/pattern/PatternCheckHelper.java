package pattern;

import android.view.View;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.peldefen.keybox.lib.android.activity.PtnPasswordSingleActivity;
import com.peldefen.keybox.lib.ui.view.ChooseAuthTypeView;

import java.util.ArrayList;
import java.util.List;

import app.auth2.ActionDispatcher;

/**
 * Click on the pattern tab's indicator: the pattern drawn once. The returned "_9_<cells>" text is kept as the
 * indicator's tag (read by the view's getInput) and drawn; a failure clears both (ActionDispatcher
 * kind 4).
 */
public final class PatternCheckHelper implements View.OnClickListener {
    public final ChooseAuthTypeView view;
    public final PatternIndicatorView indicatorView;

    public PatternCheckHelper(ChooseAuthTypeView view, PatternIndicatorView indicatorView) {
        this.view = view;
        this.indicatorView = indicatorView;
    }

    @Override
    public void onClick(View v) {
        view.activityResult.launch(null, new PtnPasswordSingleActivity.ActiviyResult())
                .subscribe(pass -> {
                    String text = (String) pass;
                    List cells = new ArrayList(text.length());
                    for (int i = 3; i < text.length(); i++) {
                        cells.add(Integer.valueOf(Character.toString(text.charAt(i))));
                    }
                    indicatorView.setTag(text);
                    indicatorView.setPattern(cells, false);
                }, new ActionDispatcher(4, this));
    }
}
