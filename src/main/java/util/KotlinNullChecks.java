package util;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null checks, called from Java: the name comes first here, second in Intrinsics.
 */
public final class KotlinNullChecks {
    public static void checkParameterNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkExpressionNotNull(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
