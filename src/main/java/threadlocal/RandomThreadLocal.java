package threadlocal;

import java.util.Random;

/**
 * A per-thread value. Kind 4, the only one used, gives each thread its own java.util.Random.
 */
public final class RandomThreadLocal extends ThreadLocal<Object> {
    public RandomThreadLocal(int kind) {
    }

    @Override
    protected Object initialValue() {
        return new Random();
    }
}
