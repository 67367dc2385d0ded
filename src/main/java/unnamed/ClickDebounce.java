package unnamed;

/**
 * Guards against double taps: a tap within 500 ms of the previous one counts as rapid.
 */
public class ClickDebounce {
    private static final long INTERVAL_MS = 500;
    private static long lastClickTime;

    public static synchronized boolean isRapidClick() {
        return isRapidClick(INTERVAL_MS);
    }

    /** A tap within intervalMs of the previous one counts as rapid. */
    public static synchronized boolean isRapidClick(long intervalMs) {
        long now = System.currentTimeMillis();
        // One timestamp is shared by every caller, and each call resets it, so taps 400 ms apart
        // keep counting as rapid. A clock set backwards never counts as rapid.
        boolean rapid = now >= lastClickTime && now - lastClickTime < intervalMs;
        lastClickTime = now;
        return rapid;
    }
}
