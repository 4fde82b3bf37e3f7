/*
 * Serializable placeholder whose readResolve swaps any deserialized holder for the Kotlin
 * Random.Default held in RandomSource.seededDefault.
 */
package app.random;

import java.io.Serializable;

public final class RandomSingletonHolder implements Serializable {
    private static final long serialVersionUID = 0;
    public static final RandomSingletonHolder instance = new RandomSingletonHolder();

    private final Object readResolve() {
        return RandomSource.seededDefault;
    }
}
