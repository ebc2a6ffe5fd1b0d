/*
 * Appends the Boolean result of the diagnostics screen's database key check to that screen's
 * output view as a pass or fail line.
 */
package callback;

import com.peldefen.keybox.kblib.databinding.ActDiagnosticsLoginBinding;
import com.peldefen.keybox.lib.android.activities.DiagnosticsAppStatusActivity;

import io.reactivex.functions.Consumer;

/**
 * kind 14: the result of DiagnosticsAppStatusActivity's key check (task.KeyHashTask), appended to
 * its output.
 */
public class TaskCallback implements Consumer<Boolean> {
    public final int kind;
    public final DiagnosticsAppStatusActivity activity;

    public TaskCallback(int kind, DiagnosticsAppStatusActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(Boolean dbOk) {
        ActDiagnosticsLoginBinding bind = (ActDiagnosticsLoginBinding) DiagnosticsAppStatusActivity.getBinding(activity);
        // True appends the OK line and false the wrong-password line, each ending in a newline so
        // results stack; a null Boolean fails on unboxing.
        bind.outputView.append(dbOk ? "db OK!✅\n" : "密码错误，db打不开!❌\n");
    }
}
