/*
 * Routes RandomSource draws to the java.util.Random that each subclass returns from getRandom.
 */
package app.random;

import java.util.Random;

public abstract class PlatformRandom extends RandomSource {
    @Override
    public final int nextRawInt() {
        return getRandom().nextInt();
    }

    @Override
    public final int nextNonNegativeInt() {
        // Results lie in 0 to 2147418111.
        return getRandom().nextInt(2147418112);
    }

    public abstract Random getRandom();
}
