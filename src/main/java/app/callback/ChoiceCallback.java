package app.callback;

import android.content.ComponentName;
import android.os.Build;
import android.view.autofill.AutofillManager;

import androidx.activity.result.ActivityResult;

import io.reactivex.functions.Function;
import me.jzn.alib.ALib;

/**
 * kind 20: the snapshot of one account's data that export, backup and import pass around
 * (DbManager/SqlRepoV1.getCurrentUser, DbManager.importPasswords, GroupMergeTask, AppHelpers.fromExDatas): groups
 * (ArrayList of GroupInfo), entries (ArrayList of AutofillEntry) and records (the apps, ArrayList
 * of app.model.Attribute). The older version's counterpart is beans.AllData, over the older types.
 * kind 21: maps the result of the system's "choose autofill service" screen (debug builds) to the
 * class name of the app's service, logging which service was set before and after. The name is
 * given as text (the manifest's service), so this class does not load the autofill service.
 */
public final class ChoiceCallback implements Function {
    /** The app's autofill service (me.jzn.autofill.MyAutofillService), as the manifest names it. */
    public static final String AUTOFILL_SERVICE = "me.jzn.autofill.MyAutofillService";

    public final int kind;
    public Object groups;
    public Object entries;
    public Object records;

    /** kind 21: the AutofillManager, the service set before the request (or null), the launcher. */
    public final Object manager;
    public final Object before;
    public final Object launcher;

    public ChoiceCallback(int kind) {
        this(null, null, kind, null);
    }

    public ChoiceCallback(Object manager, Object before, int kind, Object launcher) {
        this.manager = manager;
        this.before = before;
        this.kind = kind;
        this.launcher = launcher;
    }

    @Override
    public Object apply(Object result) {
        if (kind != 21) {
            throw new IllegalStateException("kind " + kind);
        }
        AutofillManager am = (AutofillManager) manager;
        ComponentName after = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && am.hasEnabledAutofillServices()) {
            after = am.getAutofillServiceComponentName();
        }
        ALib.log().debug("autofill service {} -> {}, result code {}", before, after,
                ((ActivityResult) result).getResultCode());
        return AUTOFILL_SERVICE;
    }
}
