/*
 * A list node that ties a child job state to its parent job. Its check on an operation lets the
 * operation proceed only when the parent's current state is still exactly the recorded child
 * state.
 */
package coroutines;

public final class ChildJobNode extends kotlinx.coroutines.internal.g_2 {
    public final JobBase parentJob;
    public final JobState childJob;

    public ChildJobNode(JobListNode job, JobBase parentJob,
                        JobState childJob) {
        super(job);
        this.parentJob = parentJob;
        this.childJob = childJob;
    }

    // Proceeds only while the parent's state is still the expected one
    @Override
    public final kotlinx.coroutines.internal.r_2 c(Object op) {
        kotlinx.coroutines.internal.i_2 i = (kotlinx.coroutines.internal.i_2) op;
        // The comparison is by identity (==), so a different state object counts as a change even
        // if it is equal in content.
        if (parentJob.currentState() == childJob) {
            return null;
        } else {
            return kotlinx.coroutines.internal.a_2.d_2;
        }
    }

}
