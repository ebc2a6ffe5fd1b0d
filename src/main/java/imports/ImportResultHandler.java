package imports;

import com.peldefen.keybox.android.activities.LoginActivity;

import io.reactivex.functions.Consumer;
import me.jzn.core.beans.Acc;

/**
 * Receives the account name that the import screen returns ("EXTRA_ACC") and puts it into the
 * login fields (kind 6: LoginActivity's import button).
 */
public final class ImportResultHandler implements Consumer<String> {
    public final int kind;
    public final LoginActivity activity;

    public ImportResultHandler(int kind, LoginActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(String accountName) {
        activity.fillAccountFields(new Acc(accountName));
    }
}
