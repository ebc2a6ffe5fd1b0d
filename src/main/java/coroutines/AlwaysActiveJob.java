/*
 * A job state that returns itself as its active job and reports active unconditionally.
 */
package coroutines;

public final class AlwaysActiveJob extends kotlinx.coroutines.internal.f_2 implements JobState {
    @Override
    public final AlwaysActiveJob getActiveJob() {
        return this;
    }

    @Override
    public final boolean isActive() {
        return true;
    }
}
