package com.mindorks.nybus.publisher;

import com.mindorks.nybus.consumer.ConsumerProvider;
import com.mindorks.nybus.scheduler.SchedulerProvider;

import subject.ResultSubject;

/**
 * Offers one ResultSubject per kind of delivery thread; initPublishers receives the providers they
 * are set up from.
 */
public interface Publisher {

    ResultSubject forPostingThread();

    ResultSubject forMainThread();

    ResultSubject forExecutorThread();

    ResultSubject forTrampolineThread();

    ResultSubject forIOThread();

    ResultSubject forNewThread();

    ResultSubject forComputationThread();
    void initPublishers(SchedulerProvider schedulerProvider, ConsumerProvider consumerProvider);
}
