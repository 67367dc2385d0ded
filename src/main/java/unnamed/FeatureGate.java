package unnamed;

/**
 * The watermark feature's switch: watermarks are on.
 */
public class FeatureGate {

    /**
     * Fixed to true; no setting or server value turns watermarks off.
     */
    public static boolean isEnabled() {
        return true;
    }
}
