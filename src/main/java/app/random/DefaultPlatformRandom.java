/*
 * Supplies the java.util.Random for PlatformRandom by reading it from a RandomThreadLocal, passing
 * it through NullChecks and casting it.
 */
package app.random;

import java.util.Random;

import nullcheck.NullChecks;
import threadlocal.RandomThreadLocal;

public final class DefaultPlatformRandom extends PlatformRandom {
    public final RandomThreadLocal implStorage = new RandomThreadLocal(4);

    @Override
    public final Random getRandom() {
        Object random = implStorage.get();
        NullChecks.checkValue("implStorage.get()", random);
        return (Random) random;
    }
}
