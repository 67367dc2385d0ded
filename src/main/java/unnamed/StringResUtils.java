package unnamed;

/**
 * Reads string resources through the application context.
 */
public class StringResUtils {

    public static String getString(int resId) {
        return AppHolder.getContext().getString(resId);
    }

    /**
     * Both null and "" count as empty. Text made only of spaces does not.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
