/*
 * Holds the event names and property keys used to track member verification and the no-account
 * flow.
 */
package unnamed;

public class TrackingKeys {

    /**
     * These fields are public, static and not final, so any code can reassign them and every later
     * reader sees the new value.
     */
    public static String verifyCodeEvent = "pos_member_verifycode";

    public static String mobileNotifyEvent = "pos_member_mobile_notify";

    public static String noAccountClickEvent = "pos_app_customer_no_account_click";
    public static String noAccountSubmitClickEvent = "pos_app_customer_no_account_submit_click";
    public static String clickType = "click_type";

    public static String reasonType = "app_reason_type";

    public static String reasonOtherStr = "app_reason_other_str";

    public static String certificateType = "app_certificate_type";

    public static String uploadPhotoNum = "app_upload_photo_num";
}
