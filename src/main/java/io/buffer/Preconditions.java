/*
 * Holds argument checks and two shared TaskExecutor instances. checkArgument passes a false
 * condition's message to ThrowHelper.throwIllegalArgument. requireNonNull hands a null to
 * ErrorReporter.fail with a default message.
 */
package io.buffer;

import com.alibaba.fastjson2.ThrowHelper;

import app.log.ErrorReporter;
import app.thread.TaskExecutor;

public abstract class Preconditions {
    public static final TaskExecutor NORMAL_PRIORITY = new TaskExecutor(1);
    public static final TaskExecutor HIGH_PRIORITY = new TaskExecutor(2);

    public static void checkArgument(String str, boolean condition) {
        if (condition) {
            return;
        }
        ThrowHelper.throwIllegalArgument(str);
    }

    public static void requireNonNull(Object obj) {
        requireNonNullMessage(obj, "Argument must not be null");
    }

    public static void requireNonNullMessage(Object obj, String str) {
        if (obj != null) {
            return;
        }
        ErrorReporter.fail(str);
    }
}
