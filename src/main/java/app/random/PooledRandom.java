/*
 * Hands out a Random taken from a LocalValue pool on each getRandom call.
 */
package app.random;

import app.local.LocalValue;

import java.util.Random;

public final class PooledRandom extends RandomProvider {
    public final LocalValue pool = new LocalValue(5);

    @Override // app.random.RandomProvider
    public final Random getRandom() {
        return (Random) this.pool.get();
    }
}
