package unnamed;

import java.util.regex.Pattern;

/**
 * Checks the keyword of the order searches (OrderSearchActivity, POrderSearchActivity) before it
 * is sent as phone_num of PosOrderListRequest / PospalOrderListRequest: an order number or a
 * phone number, so only ASCII letters and digits, 4 to 32 of them.
 */
public class KeywordValidator {

    /**
     * Changing either bound changes the pattern too, since it is built from them.
     */
    public static final int MIN_LENGTH = 4;
    public static final int MAX_LENGTH = 32;

    /**
     * Letters and digits only, e.g. "13800138000" or "WYYD20190528142326811079"; spaces,
     * punctuation and non-ASCII letters are refused.
     */
    private static final Pattern KEYWORD = Pattern.compile("^[A-Za-z0-9]{" + MIN_LENGTH + "," + MAX_LENGTH + "}$");

    private KeywordValidator() {
    }

    /**
     * True for 4 to 32 ASCII letters or digits; false for null, empty or anything else. The caller
     * trims the text first.
     */
    public static boolean isValid(String keyword) {
        // The whole text must match, so untrimmed text with a surrounding space fails.
        return keyword != null && KEYWORD.matcher(keyword).matches();
    }
}
