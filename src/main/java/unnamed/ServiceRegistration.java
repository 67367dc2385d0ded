package unnamed;

/**
 * A service's implementation as a generated services route registers it: the class, its priority
 * (the lowest value wins where several register one service) and its name.
 */
public class ServiceRegistration {
    /**
     * All three values are fixed when the object is built, so a registration's priority cannot be
     * changed later.
     */
    public final Class<?> implementation;
    public final int priority;
    public final String name;

    public ServiceRegistration(Class<?> implementation, int priority, String name) {
        this.implementation = implementation;
        this.priority = priority;
        this.name = name;
    }
}
