package com.mindorks.nybus.scheduler;

import b8.Schedulers;

import h7.Scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import v7.ExecutorScheduler;

public class SchedulerProviderImpl implements SchedulerProvider {

    @Override
    public Scheduler provideComputationScheduler() {
        return Schedulers.COMPUTATION;
    }

    @Override
    public Scheduler provideExecutorScheduler() {
        // Every call builds a new cached thread pool, so each returned scheduler has its own pool
        // and threads; keep the result instead of asking again per task.
        ExecutorService executorService = Executors.newCachedThreadPool();
        return new ExecutorScheduler(executorService);
    }

    @Override
    public Scheduler provideIOScheduler() {
        return Schedulers.IO;
    }

    @Override
    public Scheduler provideMainThreadScheduler() {
        return null;
    }

    @Override
    public Scheduler provideNewThreadScheduler() {
        return Schedulers.NEW_THREAD;
    }

    @Override
    public Scheduler provideTrampolineScheduler() {
        return Schedulers.TRAMPOLINE;
    }
}
