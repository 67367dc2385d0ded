package unnamed;

/**
 * Reports errors through the app's analytics, as events named by the caller's event key
 * ("app_error_..."), and records them in the log.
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
        // The log line leaves out params and extra when they are null or empty; the event below
        // sends them as given.
        LogUtil.error(TAG, "[" + eventKey + "] " + tag + ": " + message
                + (isEmpty(params) ? "" : " | params: " + params)
                + (isEmpty(extra) ? "" : " | extra: " + extra));
        // The event goes out even when params or extra are empty; tag and message are not checked
        // either.
        SensorsHelper.event()
                .put("error_tag", tag)
                .put("error_message", message)
                .put("error_params", params)
                .put("error_extra", extra)
                .track(eventKey);
    }

    /**
     * Same report as reportBusinessError.
     */
    public static void report(String tag, String message, String params, String extra, String eventKey) {
        reportBusinessError(tag, message, params, extra, eventKey);
    }

    /**
     * Records the identifiers (store, user, member) that later reports belong to: every later
     * event carries them.
     */
    public static void reportKeyError(String first, String second, String third) {
        // No event is tracked here; a null key is logged as "null".
        LogUtil.info(TAG, "keys: " + first + ", " + second + ", " + third);
        SensorsHelper.superProperties()
                .put("error_key_1", first)
                .put("error_key_2", second)
                .put("error_key_3", third)
                .register();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
