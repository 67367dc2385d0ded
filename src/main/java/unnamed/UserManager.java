package unnamed;

public final class UserManager {

    private static ProductActivityListener primaryProvider;
    private static SecondaryProvider secondaryProvider;
    private static TertiaryProvider tertiaryProvider;
    private static QuaternaryProvider quaternaryProvider;

    // 各实现类按类名反射加载并缓存，加载失败时返回null
    public static ProductActivityListener getPrimaryProvider() {
        // Each provider is loaded by class name and cached in a process-wide static. A failed load
        // leaves the field null, so the next call tries again.
        if (primaryProvider == null) {
            try {
                // newInstance needs an accessible no-argument constructor. Any failure, including
                // a failed cast, is swallowed and null is returned.
                final Class<?> clz = Class.forName("agh");
                primaryProvider = (ProductActivityListener)clz.newInstance();
            } catch (Exception e) {
            }
        }
        return primaryProvider;
    }

    public static SecondaryProvider getSecondaryProvider() {
        if (secondaryProvider == null) {
            try {
                final Class<?> clz = Class.forName("aba");
                secondaryProvider = (SecondaryProvider)clz.newInstance();
            } catch (Exception e) {
            }
        }
        return secondaryProvider;
    }

    public static TertiaryProvider getTertiaryProvider() {
        if (tertiaryProvider == null) {
            try {
                final Class<?> clz = Class.forName("aeo");
                tertiaryProvider = (TertiaryProvider)clz.newInstance();
            } catch (Exception e) {
            }
        }
        return tertiaryProvider;
    }

    public static QuaternaryProvider getQuaternaryProvider() {
        if (quaternaryProvider == null) {
            try {
                final Class<?> clz = Class.forName("agc");
                quaternaryProvider = (QuaternaryProvider)clz.newInstance();
            } catch (Exception e) {
            }
        }
        return quaternaryProvider;
    }

}
