/*
 * Looks up one LocationService through ServiceLocator on first use and hands that same instance to
 * every caller. It uses double-checked locking on a volatile field.
 */
package unnamed;

public final class LocationServiceProvider {

    private final static Object lock = new Object();

    public final static LocationService getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    //生成实例
                    instance = ServiceLocator.getService(LocationService.class);
                }
            }
        }
        return instance;
    }

    private static volatile LocationService instance;
}
