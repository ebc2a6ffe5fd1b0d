/*
 * Routes each runnable by mode. Mode 0 runs it on the main thread, directly or by posting. Mode 1
 * always posts it to the MainHandlers handler. Any other mode runs it in the caller's thread.
 */
package app.thread;

import java.util.concurrent.Executor;

import io.buffer.MainHandlers;

public final class TaskExecutor implements Executor {
    public final int mode;

    public TaskExecutor(int mode){
        this.mode=mode;
    }

    @Override
    public void execute(Runnable r) {
        switch (mode){
            case 0:
                ThreadUtils.runOnMainThread(r);
                break;
            case 1:
                MainHandlers.handler().post(r);
                break;
            default: r.run();break;
        }
    }
}
