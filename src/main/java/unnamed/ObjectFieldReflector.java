package unnamed;

/**
 * Reflection entry point used to instantiate presenters from a generic type argument.
 */
public class ObjectFieldReflector {

    /**
     * Returns the class itself, on which the caller looks up a constructor.
     */
    public static <T> Class<T> of(Class<T> type) {
        // Fails here rather than later at the caller's constructor lookup.
        if (type == null) {
            throw new IllegalArgumentException("type is null");
        }
        return type;
    }
}
