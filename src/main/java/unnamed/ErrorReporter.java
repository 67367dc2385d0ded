package unnamed;

/**
 * Records error reports in the log. Nothing is sent to a server.
 */
public class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    /**
     * @param tag      where the error happened
     * @param message  what went wrong
     * @param params   the request or state involved, usually JSON
     * @param extra    any further detail
     * @param eventKey the report's event name
     */
    public static void reportBusinessError(String tag, String message, String params, String extra, String eventKey) {
        LogUtil.error(TAG, "[" + eventKey + "] " + tag + ": " + message
                + (isEmpty(params) ? "" : " | params: " + params)
                + (isEmpty(extra) ? "" : " | extra: " + extra));
    }

    /**
     * Same record as reportBusinessError.
     */
    public static void report(String tag, String message, String params, String extra, String eventKey) {
        reportBusinessError(tag, message, params, extra, eventKey);
    }

    /**
     * Records the identifiers (store, user, member) that later reports belong to.
     */
    public static void reportKeyError(String first, String second, String third) {
        LogUtil.info(TAG, "keys: " + first + ", " + second + ", " + third);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
