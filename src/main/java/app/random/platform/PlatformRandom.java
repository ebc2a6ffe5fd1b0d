/*
 * Hands each calling thread its own ThreadLocalRandom, so threads never share one generator's
 * state.
 */
package app.random.platform;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.random.RandomProvider;

/** Randoms from the platform's per-thread generator. */
public final class PlatformRandom extends RandomProvider {
    @Override
    public Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
