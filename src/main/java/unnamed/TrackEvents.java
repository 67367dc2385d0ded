package unnamed;

/**
 * Analytics event names.
 */
public class TrackEvents {
    public static final String SETUP_DASHBOARD = "Pos_Setup_Dashboard";
    public static final String SETUP_PRINT = "Pos_Setup_Print";
}
