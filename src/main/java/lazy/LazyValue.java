package lazy;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * A value made by its provider on the first getValue() and kept after that (Kotlin's lazy {}).
 */
public final class LazyValue {
    private final Lazy<Object> lazy;

    public LazyValue(Function0<Object> provider) {
        this.lazy = LazyKt.lazy(provider);
    }

    public Object getValue() {
        return lazy.getValue();
    }
}
