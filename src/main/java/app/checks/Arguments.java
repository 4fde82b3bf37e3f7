package app.checks;

public final class Arguments {
    public static void requireNonNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
