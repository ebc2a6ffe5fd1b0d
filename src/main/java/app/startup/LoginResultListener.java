/*
 * Handles results delivered to the login screen, with the resultType given at construction
 * choosing the action.
 */
package app.startup;

import me.jzn.core.beans.Acc;
import io.reactivex.functions.Consumer;
import com.peldefen.keybox.android.activities.LoginActivity;


import org.slf4j.Logger;

public final class LoginResultListener implements Consumer {
    public final int resultType;
    public final LoginActivity activity;

    public LoginResultListener(LoginActivity loginActivity, int i) {
        this.resultType = i;
        this.activity = loginActivity;
    }

    @Override // app.functional.Consumer
    public final void accept(Object obj) {
        int i = this.resultType;
        LoginActivity loginActivity = this.activity;
        // Type 0 receives a String that is not used and only shows the reset-success alert. Any
        // other type expects an Acc and fills the login fields from it, so a payload of another
        // type fails the cast.
        switch (i) {
            case 0:
                String str = (String) obj;
                loginActivity.showAlert("密码重置成功，请重新登录", false);
                return;
            default:
                Acc accountInfo = (Acc) obj;
                Logger logger = LoginActivity.LOG;
                loginActivity.fillAccountFields(accountInfo);
                return;
        }
    }
}
