/*
 * Base for integer draws: subclasses supply nextRawInt, and the non-negative and bounded draws
 * derive from it unless a subclass overrides them, as PlatformRandom does.
 */
package app.random;

import kotlin.random.Random;

import randomsupport.RandomPlatform;

public abstract class RandomSource {
    public static final Random.Default seededDefault = Random.Default;
    public static final RandomSource platformInstance = RandomPlatform.instance.defaultRandom();

    public abstract int nextRawInt();

    public int nextNonNegativeInt() {
        return nextUniformNonNegativeInt();
    }

    public int nextBoundedInt() {
        return nextNonNegativeInt();
    }

    public int nextUniformNonNegativeInt() {
        int nextRawInt;
        int remainder;
        // Rejects draws from the incomplete last range so the remainder stays uniform.
        do {
            nextRawInt = nextRawInt() >>> 1;
            remainder = nextRawInt % 2147418112;
        } while ((nextRawInt - remainder) + 2147418111 < 0);
        return remainder;
    }
}
