package unnamed;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds a service's implementation: the generated services routes register them (loadInto), and
 * the first request creates the instance, which is kept. A service nobody registered is null.
 */
public final class ServiceLocator {
    /** The generated services routes of the modules. */
    private static final String[] ROUTES = {
            "com.zenvelix.android.services.routes.com$$zenvelix$$android$$services$$location$$IRelxLocationManager$$f33c55f34f943e1bbdf1733eae00a3af"};
    private static Map<Class, ServiceRegistration> registrations;
    private static final Map<Class<?>, Object> instances = new HashMap<>();

    public static synchronized <T> T get(Class<T> service) {
        // Routes load once, on the first call, under the class lock; anything that fails to load
        // then stays absent.
        if (registrations == null) {
            registrations = new HashMap<>();
            for (String route : ROUTES) {
                load(route);
            }
        }
        Object instance = instances.get(service);
        ServiceRegistration registration = registrations.get(service);
        // Instances are created with the no-argument constructor and kept, so each service has one
        // instance.
        if (instance == null && registration != null) {
            try {
                instance = registration.implementation.newInstance();
                instances.put(service, instance);
            } catch (ReflectiveOperationException e) {
                LogUtil.e("ServiceLocator", e.getMessage());
            }
        }
        // cast passes null through, but an instance of another type throws ClassCastException.
        return service.cast(instance);
    }

    /**
     * Same as get.
     */
    public static <T> T getService(Class<T> service) {
        return get(service);
    }

    /** A route of a module left out of the app registers nothing. */
    private static void load(String route) {
        try {
            Class<?> type = Class.forName(route);
            Method loadInto = type.getMethod("loadInto", Map.class);
            // loadInto fills the shared map directly, so registrations must already be assigned
            // here.
            loadInto.invoke(type.newInstance(), registrations);
        } catch (ReflectiveOperationException e) {
            LogUtil.d("ServiceLocator", route + " not loaded: " + e);
        }
    }
}
