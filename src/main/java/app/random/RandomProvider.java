/*
 * Base for sources that supply a java.util.Random on request.
 */
package app.random;

import java.util.Random;

public abstract class RandomProvider extends RandomBase {
    public abstract Random getRandom();

    public RandomProvider() {
        super(0);
    }
}
