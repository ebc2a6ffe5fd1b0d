/*
 * Hands out two Executors: the context's main-thread executor, and one shared executor that runs
 * each task immediately on the thread that calls execute.
 */
package me.jzn.alib.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;

public class ExecutorUtil {

    private static Executor sInstanceExecutor;

    /**
     * 获取主线程Executor
     */
    public final static Executor getMainExecutor(Context ctx) {
        return ContextCompat.getMainExecutor(ctx);
    }

    /**
     * 在调用线程中直接执行任务的Executor
     */
    public final static Executor getSimpleExecutor() {
        // The inline executor is created on the first call, and the same instance is returned
        // after that.
        if (sInstanceExecutor == null) {
            sInstanceExecutor = new Executor() {
                @Override
                public void execute(Runnable command) {
                    command.run();
                }
            };
        }
        return sInstanceExecutor;
    }

}
