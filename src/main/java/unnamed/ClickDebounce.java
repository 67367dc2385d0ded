package unnamed;

/**
 * Guards against double taps: a tap within 500 ms of the previous one counts as rapid.
 */
public class ClickDebounce {
    private static final long INTERVAL_MS = 500;
    private static long lastClickTime;

    public static synchronized boolean isRapidClick() {
        long now = System.currentTimeMillis();
        boolean rapid = now >= lastClickTime && now - lastClickTime < INTERVAL_MS;
        lastClickTime = now;
        return rapid;
    }
}
