/*
 * Draws random values from the calling thread's own ThreadLocalRandom generator.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends PlatformRandom {
    @Override
    public final int nextBoundedInt() {
        // The result runs from 0 up to, but not including, 2147418112.
        return ThreadLocalRandom.current().nextInt(0, 2147418112);
    }

    @Override
    public final Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
