/*
 * Declares one event subject per kind of delivery thread, plus initPublishers, which receives the
 * scheduler and consumer providers used to set them up.
 */
package com.mindorks.nybus.publisher;

import com.mindorks.nybus.consumer.ConsumerProvider;
import com.mindorks.nybus.scheduler.SchedulerProvider;

import io.reactivex.subjects.PublishSubject;

public interface Publisher {

    PublishSubject<Object> forPostingThread();

    PublishSubject<Object> forMainThread();

    PublishSubject<Object> forExecutorThread();

    PublishSubject<Object> forTrampolineThread();

    PublishSubject<Object> forIOThread();

    PublishSubject<Object> forNewThread();

    PublishSubject<Object> forComputationThread();
    void initPublishers(SchedulerProvider schedulerProvider, ConsumerProvider consumerProvider);
}
