package randomsupport;

import app.random.RandomSource;
import app.random.ThreadLocalRandomProvider;

/**
 * Picks the platform's random source: the calling thread's ThreadLocalRandom.
 */
public final class RandomPlatform {
    public static final RandomPlatform instance = new RandomPlatform();

    public final RandomSource defaultRandom() {
        return new ThreadLocalRandomProvider();
    }
}
