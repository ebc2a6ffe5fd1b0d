package operators;

import io.reactivex.Observer;
import io.reactivex.Scheduler;

/**
 * The completion of a delayed observable, run on the worker of its scheduler
 * (UiActionRunnable kind 17): the observer is told, then the worker is disposed.
 */
public final class CompleteTask {
    public final Scheduler.Worker worker;
    public final Observer observer;

    public CompleteTask(Observer observer, Scheduler.Worker worker) {
        this.observer = observer;
        this.worker = worker;
    }
}
