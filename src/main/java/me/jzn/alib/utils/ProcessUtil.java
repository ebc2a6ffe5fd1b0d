/*
 * Finds the name of the current process. On Android 9 and later it asks
 * Application.getProcessName. On older versions it reflectively calls the static
 * currentProcessName on ActivityThread, and returns null when that call fails or yields something
 * other than a String. A private helper can also read the name from the process's cmdline file
 * under /proc.
 */
package me.jzn.alib.utils;

import android.app.Application;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Process;

import androidx.annotation.RequiresApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;

import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.StrUtil;

import org.slf4j.LoggerFactory;

public class ProcessUtil {
    public static String getProcessName() {
        if (VERSION.SDK_INT >= VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return getProcessNameByReflection();
    }

    private static String readProcessNameFromCmdline() {
        BufferedReader reader = null;
        try {
            // 从/proc/<pid>/cmdline读取进程名
            reader = new BufferedReader(new FileReader(new File("/proc/" + Process.myPid() + "/cmdline")));
            // Only the first line is read and trimmed; any failure is logged and gives null, and
            // the reader is closed in finally on both paths.
            return StrUtil.trim(reader.readLine());
        } catch (Exception e) {
            LoggerFactory.getLogger(ProcessUtil.class).warn("getProcessName_2 error:", e);
            return null;
        } finally {
            CommUtil.close(reader);
        }
    }

    @RequiresApi(28)
    private String getProcessNameCompat() {
        return Application.getProcessName();
    }

    private static String getProcessNameByReflection() {
        try {
            Class<?> activityThreadClz = Class.forName("android.app.ActivityThread", false
                    , ProcessUtil.class.getClassLoader());
            Method declaredMethod = activityThreadClz.getDeclaredMethod("currentProcessName", (Class<?>[]) null);
            // setAccessible lets the call through in case the method is not public; the null
            // arguments invoke it as a static method with no parameters.
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, (Object[]) null);
            if (invoke instanceof String) return (String) invoke;
        } catch (Throwable e) {
            LoggerFactory.getLogger(ProcessUtil.class).warn("getProcessName_3 error:", e);
        }
        return null;
    }
}
