/*
 * Supplies one RxJava Scheduler for each thread kind events can be delivered on.
 */
package com.mindorks.nybus.scheduler;

import io.reactivex.Scheduler;

public interface SchedulerProvider {
    Scheduler provideMainThreadScheduler();
    Scheduler provideIOScheduler();
    Scheduler provideExecutorScheduler();
    Scheduler provideComputationScheduler();
    Scheduler provideTrampolineScheduler();
    Scheduler provideNewThreadScheduler();
}
