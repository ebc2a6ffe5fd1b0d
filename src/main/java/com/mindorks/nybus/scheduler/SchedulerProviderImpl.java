/*
 * Supplies RxJava schedulers, mostly by returning the library's shared computation, IO, new-thread
 * and trampoline schedulers, and also by wrapping a thread pool.
 */
package com.mindorks.nybus.scheduler;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


public class SchedulerProviderImpl implements SchedulerProvider {

    @Override
    public Scheduler provideComputationScheduler() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler provideExecutorScheduler() {
        // Each call creates a new cached pool, so schedulers from separate calls never share
        // threads.
        ExecutorService executorService = Executors.newCachedThreadPool();
        return Schedulers.from(executorService);
    }

    @Override
    public Scheduler provideIOScheduler() {
        return Schedulers.io();
    }

    @Override
    public Scheduler provideMainThreadScheduler() {
        return null;
    }

    @Override
    public Scheduler provideNewThreadScheduler() {
        return Schedulers.newThread();
    }

    @Override
    public Scheduler provideTrampolineScheduler() {
        // Trampoline queues work on the calling thread rather than switching threads.
        return Schedulers.trampoline();
    }
}
