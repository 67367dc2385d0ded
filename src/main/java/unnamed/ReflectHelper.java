package unnamed;

import java.lang.reflect.Field;

/**
 * Reads and writes fields by name, private ones and those of superclasses included.
 * {@code reflect(obj).field("name", value)} sets a field; {@code reflect(obj).field("name").get()}
 * reads one. Failures are thrown as IllegalStateException.
 */
public class ReflectHelper {

    private final Object target;

    private ReflectHelper(Object target) {
        this.target = target;
    }

    public static ReflectHelper reflect(Object target) {
        return new ReflectHelper(target);
    }

    /**
     * Sets the field and returns this helper.
     */
    public ReflectHelper field(String name, Object value) {
        try {
            // A value of the wrong type throws IllegalArgumentException, which passes through
            // unwrapped.
            findField(name).set(target, value);
            return this;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A helper over the field's current value.
     */
    public ReflectHelper field(String name) {
        try {
            // Wraps the value so that calls can chain: reflect(a).field("b").field("c") reads
            // a.b.c, and a null value makes the next field call throw.
            return new ReflectHelper(findField(name).get(target));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The object this helper wraps.
     */
    public Object get() {
        return target;
    }

    private Field findField(String name) {
        if (target == null) {
            throw new IllegalStateException("no object to reflect on");
        }
        // Walks up from the runtime class and returns the first match, so a subclass field hides a
        // superclass field of the same name; interfaces are not searched.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                // Lets private fields be read and written.
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalStateException("no field " + name + " in " + target.getClass().getName());
    }
}
