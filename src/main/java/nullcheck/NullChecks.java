package nullcheck;

/**
 * Checks for values that must not be null; each failure names the value.
 */
public final class NullChecks {
    public static void checkArgument(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkValue(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
