/*
 * Static helpers used across the utilities: emptiness and null checks, short number formatting,
 * stack-trace text and cause-chain search, date text in one fixed pattern, quiet closing of
 * resources, and a get-or-insert map lookup. The methods keep no state between calls apart from
 * the logger that the close overloads write to. FileUtil, HashUtil and IoUtil send their stream
 * and channel cleanup through close, so a failing close there is logged rather than thrown.
 */
package me.jzn.core.utils;

import java.io.Closeable;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.jzn.core.Core;
import me.jzn.core.exceptions.UnableToRunHereException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommUtil {
    private static final String DF = "yyyy-MM-dd HH:mm:ss";
    public static final Logger log = LoggerFactory.getLogger(CommUtil.class);

    public static <T> T[] listToArray(List<T> list) {
        return (T[]) list.toArray();
    }

    /**
     * A String counts as empty when it holds only whitespace, and other CharSequences only at
     * length zero. Collections, maps and arrays are empty at size zero, and any other non-null
     * object is never empty.
     */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof String) {
            return ((String) value).trim().length() == 0;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection<?>) {
            return ((Collection<?>) value).size() == 0;
        }
        if (value instanceof Map) {
            return ((Map) value).size() == 0;
        }
        if (value.getClass().isArray()) {
            return Array.getLength(value) == 0;
        }

        return false;
    }


    /**
     * Calling with no arguments, or with a null array, reports true, as if a null were present.
     */
    public static boolean isAnyNull(Object... objs) {
        if (objs == null || objs.length == 0) {
            return true;
        }
        for (Object obj : objs) {
            if (obj == null) {
                return true;
            }
        }
        return false;
    }


    /**
     * 判断是否为子类型
     */
    public static boolean isSubClass(Class<?> sub, Class<?> sup) {
        // Class.asSubclass throws ClassCastException when sub cannot be assigned to sup, and the
        // catch turns that into false. A class counts as a subclass of itself.
        try {
            sub.asSubclass(sup);
            return true;
        } catch (ClassCastException ex) {
            return false;
        }
    }

    /**
     * Worked cases: 2.0 gives "2" by the first branch. 3.14159 with limit 2 has five fraction
     * digits and is formatted to "3.14". 1.5012 gives "1.50", and the regex strips the trailing
     * zero to "1.5". 1.0012 gives "1.00", which is stripped with its point to "1". Values with no
     * more fraction digits than the limit come back as Double.toString wrote them.
     */
    public static final String fmtFloat(double value, int notZeroAfterPeriod) {
        String s = Double.toString(value);
        if (s.endsWith(".0")) {
            return Integer.toString((int) value);
        }

        int n = s.indexOf(".");
        if (n >= 0 && s.substring(n + 1).length() > notZeroAfterPeriod) {
            s = String.format("%." + notZeroAfterPeriod + "f", value);
            if (s.contains(".") && s.endsWith("0")) {
                if (s.endsWith(".0")) {
                    s = s.substring(0, s.length() - 2);
                } else {
                    s = s.replaceFirst("\\.?0+$", "");
                }
            }

        }
        return s;
    }


    /**
     * Writes the full trace of ex, which printStackTrace follows with its "Caused by" sections.
     * Each cause's own trace is then written in turn down the chain, all into one string.
     */
    public static String fmtException(Throwable ex) {
        StringWriter errors = new StringWriter();
        PrintWriter printWriter = new PrintWriter(errors);
        ex.printStackTrace(printWriter);
        Throwable ex1 = ex.getCause();
        while (ex1 != null) {
            ex1.printStackTrace(printWriter);
            ex1 = ex1.getCause();
        }
        String s = errors.toString();
        printWriter.close();
        return s;
    }

    /**
     * The do-while tests ex itself before any cause. It then walks getCause until it finds a
     * throwable whose class is tClass or a subtype. ex must not be null, and null is returned when
     * nothing in the chain matches.
     */
    public static <T extends Throwable> T getException(Throwable ex, Class<T> tClass) {
        Throwable ex1 = ex;
        do {
            if (isSubClass(ex1.getClass(), tClass)) {
                return (T) ex1;
            }
            ex1 = ex1.getCause();
        } while (ex1 != null);

        return null;
    }


    /**
     * message is taken as a fully qualified class name. A name that cannot be loaded throws
     * UnableToRunHereException. A loaded class that is not a Throwable type matches nothing, so
     * null comes back.
     */
    public static Throwable getException(Throwable ex, String message) {
        try {
            return getException(ex, (Class<? extends Throwable>) Class.forName(message));
        } catch (ClassNotFoundException e) {
            throw new UnableToRunHereException(message);
        }
    }

    public static String fmtDate(Date date) {
        if (date == null) {
            return null;
        }
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads. Text is produced in the default time zone.
        return new SimpleDateFormat(DF).format(date);
    }

    public static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DF).parse(date);
        } catch (ParseException e) {
            throw new UnableToRunHereException(e);
        }
    }

    public static void close(AutoCloseable... closeables) {
        // Only in debug mode does an empty argument list raise IllegalArgumentException; otherwise
        // an empty list closes nothing.
        if (Core.isDebug()) {
            if (closeables == null || closeables.length == 0) {
                throw new IllegalArgumentException("close请至少传入一个参数" +
                        "AutoCloseable对象!");
            }
        }
        // Entries are closed in argument order and null entries are skipped. A failure is logged,
        // so the remaining entries still get closed.
        for (AutoCloseable closeable : closeables) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (Exception e) {
                log.error("无法关闭的AutoCloseable资源,不会阻断程序运行", e);
            }
        }
    }

    @Deprecated
    public static void close(Closeable... closeables) {
        if (Core.isDebug()) {
            if (closeables == null || closeables.length == 0) {
                throw new IllegalArgumentException("close请至少传入一个参数" +
                        "Closeable对象!");
            }
        }
        for (Closeable closeable : closeables) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (Exception e) {
                log.error("无法关闭的Closeable资源,不会阻断程序运行", e);
            }
        }
    }


    /**
     * A key mapped to null is treated as absent and overwritten. The lookup and the insert are two
     * separate map calls, not one atomic step.
     */
    public static <K,V> V getOrAdd(Map<K,V> map,K key,V defaultValue){
        V value=map.get(key);
        if(value==null){
            map.put(key,defaultValue);
            value=defaultValue;
        }
        return value;
    }
}
