package app.thread;

import app.crypto.key.ActionRunnable;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One-shot background job: doInBackground runs on a pool thread, then the result or error goes to
 * the main executor.
 */
public abstract class Task implements Runnable {
    /**
     * <p>
     * 任务的运行流程 :
     * NOT_YET→RUNNING→SUCCESS
     * 或
     * NOT_YET→RUNNING→FAIL
     * 或
     * NOT_YET→CANCELED→NOTIFIED
     */

    static final int NOT_YET = 0;
    static final int RUNNING = 1;
    static final int FAIL = 2;
    static final int SUCCESS = 3;
    static final int CANCELED = 4;
    static final int NOTIFIED = 5; // 意味着 runnable结束

    public final AtomicInteger state = new AtomicInteger(NOT_YET);// 任务的运行流程
    public volatile Thread runner;

    /**
     * Created lazily without a lock; concurrent first calls may build separate instances, all in
     * mode 0.
     */
    public static TaskExecutor mainExecutor(){
        if(ThreadUtils.mainExecutor==null){
            ThreadUtils.mainExecutor=new TaskExecutor(0);
        }
        return ThreadUtils.mainExecutor;
    }

    public abstract Object doInBackground();
    public abstract void onSuccess(Object value);

    /** Called on the main thread once ThreadUtils has cancelled this task; a task may override it. */
    public void cancel() {
    }

    /**
     * The compare-and-set lets only one caller run the body; a second run() or one after cancel
     * does nothing.
     */
    @Override
    public final void run() {
        // never state==canceled, if cancel happened will never run here
        if (state.compareAndSet(NOT_YET,RUNNING)) {
            // Lets cancel interrupt this thread; a cancel between the compare-and-set and this
            // line finds runner null.
            runner=Thread.currentThread();
            Throwable throwable;
            try {
                Object object = doInBackground();
                // A cancel during doInBackground moves state off RUNNING, so the result is
                // dropped.
                if(!state.compareAndSet(RUNNING,SUCCESS)){
                    // only state=RUNNING enable set succes
                    return;
                }
                // Results go out with code 5, failures with code 6.
                mainExecutor().execute(new ActionRunnable(5,this,object));
                return;
            } catch (final Throwable ex) {
                // An InterruptedException never leads to a callback; NOTIFIED is set only if
                // cancel already set CANCELED.
                if (ex instanceof InterruptedException) {
                    // canceled while running
                    state.compareAndSet(CANCELED,NOTIFIED);
                    return;
                }
                throwable=ex;
            }
            // Any other throwable is reported as a failure unless a cancel already changed the
            // state.
            if(!state.compareAndSet(RUNNING,FAIL)){
                // only state=RUNNING enable set fail
                return;
            }
            // fail
            mainExecutor().execute(new ActionRunnable(6,this,throwable));
        }
    }

    /**
     * ThreadUtils.execute refuses a task while it is in runningTasks, so it can only be executed
     * again after this.
     */
    public final void remove(){
        ThreadUtils.runningTasks.remove(this);
    }
}
