/*
 * Picks one RandomProvider at class load and holds the serializable singleton.
 */
package app.random;

import app.platform.PlatformVersion;
import app.random.platform.PlatformRandom;

public abstract class RandomBase {
    public static final SerializableRandom SERIALIZED = new SerializableRandom();
    public static final RandomProvider provider;

    static {
        Integer num = PlatformVersion.apiLevel;
        // An unknown API level (null) or 34 and up selects PlatformRandom; lower levels use
        // PooledRandom.
        provider = (num == null || num.intValue() >= 34) ? new PlatformRandom() : new PooledRandom();
    }

    public RandomBase() {
    }

    public RandomBase(int i) {
    }
}
