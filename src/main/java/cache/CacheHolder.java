/*
 * Process-wide static state: one untyped ArrayMap shared by every caller and an enabled flag that
 * starts true.
 */
package cache;

import android.util.ArrayMap;

public abstract class CacheHolder {
    public static final ArrayMap cache=new ArrayMap();

    public static boolean enabled=true;
}
