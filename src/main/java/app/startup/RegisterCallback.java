/*
 * Reacts to results from the registration screen's option dialogs by calling
 * AppHelpers.checkSilently on the given button, with the type chosen at construction.
 */
package app.startup;

import io.reactivex.functions.Consumer;
import android.widget.CompoundButton;

import com.peldefen.keybox.android.activities.RegisterActivity;

public final class RegisterCallback implements Consumer {
    public final int type;
    public final RegisterActivity activity;
    public final CompoundButton button;

    public RegisterCallback(RegisterActivity registerActivity, CompoundButton compoundButton, int i) {
        this.type = i;
        this.activity = registerActivity;
        this.button = compoundButton;
    }

    @Override // app.functional.Consumer
    public final void accept(Object obj) {
        // Type 0 first stores the chosen pattern string as the tag of cbPtnLogin, where
        // RegisterTask reads it back when pattern login is enabled. Type 1 acts only on a true
        // Boolean. Any other type ignores the String it receives and checks the button.
        switch (this.type) {
            case 0:
                String str = (String) obj;
                RegisterActivity registerActivity = this.activity;
                RegisterActivity.bindingOf(registerActivity).cbPtnLogin.setTag(str);
                com.bumptech.glide.AppHelpers.checkSilently(this.button, registerActivity);
                return;
            case 1:
                if (!((Boolean) obj).booleanValue()) {
                    return;
                }
                com.bumptech.glide.AppHelpers.checkSilently(this.button, this.activity);
                return;
            default:
                String autofillResult = (String) obj;
                com.bumptech.glide.AppHelpers.checkSilently(this.button, this.activity);
                return;
        }
    }
}
