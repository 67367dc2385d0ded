package unnamed;

import android.app.Activity;

/**
 * The customer module's service to the other modules: the way into customer identification, the
 * identified customer's stored data, and the customer's log-out.
 */
public interface AuthenticationService {
    void openAuthenticationPage(Activity activity, boolean hasAd, boolean replaceAuth);

    boolean hasUnionId();

    boolean showPopPictureIfNeeded(Activity activity);

    String getUnionId();

    String getAccountCode();

    String getRequestNo();

    String getAvatar();

    String getCoupons();

    String getIntegral();

    String getLevelName();

    String getLevelImage();

    String getName();

    String getPhone();

    String getValidAccountCode();

    void logoutCrmUser(boolean clearUserInfo);

    void finishQrCodePage();

    void showAuthenticationDialog(Activity activity);

    boolean isVerifyEnabled();

    void saveRequestNo(String requestNo);

    /**
     * AppUtils reads a login type from the "sp_customer" preferences, where 1 means scan and 2
     * means no phone.
     */
    int getLoginType();

    boolean isCrmLogin();
}
