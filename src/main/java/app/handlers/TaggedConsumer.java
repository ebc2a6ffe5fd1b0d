package app.handlers;

import com.peldefen.keybox.android.activities.SecurityAuthActivity;

import io.reactivex.functions.Consumer;

/**
 * A result consumer of a screen; tag says which. 10: the new password from ChangePwdActivity,
 * started by SecurityAuthActivity (null when the change was cancelled). The rekey, the new session
 * and the rewritten tokens are done by the change itself; the user is told it succeeded.
 */
public final class TaggedConsumer implements Consumer<Object> {
    public final int tag;
    public final Object target;

    public TaggedConsumer(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public void accept(Object result) {
        switch (tag) {
            case 10:
                if (result != null) {
                    ((SecurityAuthActivity) target).showTips("修改密码成功!");
                }
                return;
            default:
                throw new IllegalStateException("no consumer tagged " + tag);
        }
    }
}
