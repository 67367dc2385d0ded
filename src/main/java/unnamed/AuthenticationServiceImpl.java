/*
 * Implements the authentication service on top of AuthStorage. Getters read the stored customer
 * info, union id and request number and return an empty string when no customer is stored. Action
 * methods pick the QR code page or the form page, show the authentication dialog, and log the CRM
 * user out. getMemberId, getUserId, getLevel and getId delegate to the other getters, so they
 * follow the same empty-string rules.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import android.app.Activity;
import android.text.TextUtils;

import com.zenvelix.customer.data.entity.AuthenticationCustomerEntity;
import com.zenvelix.customer.dialog.AuthenticationDialog;
import com.zenvelix.customer.ui.login.AuthenticationQrCodeActivity;

public class AuthenticationServiceImpl implements AuthenticationService, TertiaryProvider {

    @Override
    public void openAuthenticationPage(Activity activity, boolean hasAd, boolean replaceAuth) {
        // UserManager is asked on every call; hasAd and replaceAuth reach the QR code page only.
        if (UserManager.getInstance().isQrCodeAuthEnabled()) {
            AuthRouter.openQrCodePage(activity, hasAd, replaceAuth);
        } else {
            AuthRouter.openAuthentication(activity);
        }
    }

    @Override
    public boolean hasUnionId() {
        return AuthStorage.hasUnionId();
    }

    @Override
    public boolean showPopPictureIfNeeded(Activity activity) {
        // The stored flag works as a one-shot: it is reset to false right after the dialog opens,
        // so the next call returns false until something sets the flag again.
        if (AuthStorage.isPopPictureShown()) {
            new AuthenticationDialog(activity).showPopupWindow();
            AuthStorage.setPopPictureShown(false);
            return true;
        }
        return false;
    }

    @Override
    public String getUnionId() {
        return AuthStorage.getUnionId();
    }

    @Override
    public String getAccountCode() {
        AuthenticationCustomerEntity customerInfo = AuthStorage.getCustomerInfo();
        if (customerInfo == null) {
            return "";
        }
        // Concatenation turns a null account_code into the text null, whereas getValidAccountCode
        // returns an empty string for a null or empty code.
        return "" + customerInfo.account_code;
    }

    @Override
    public String getRequestNo() {
        return AuthStorage.getRequestNo();
    }

    @Override
    public String getAvatar() {
        AuthenticationCustomerEntity customerInfo = AuthStorage.getCustomerInfo();
        if (customerInfo == null || TextUtils.isEmpty(customerInfo.avatar)) {
            return "";
        }
        return customerInfo.avatar;
    }

    @Override
    public String getCoupons() {
        AuthenticationCustomerEntity customerInfo = AuthStorage.getCustomerInfo();
        if (customerInfo == null) {
            return "";
        }
        // Like getAccountCode, a missing customer gives an empty string, and the field's value is
        // turned into text by concatenation.
        return "" + customerInfo.coupons;
    }

    @Override
    public String getIntegral() {
        AuthenticationCustomerEntity customerInfo = AuthStorage.getCustomerInfo();
        if (customerInfo == null) {
            return "";
        }
        return "" + customerInfo.integral;
    }

    @Override
    public String getLevelName() {
        AuthenticationCustomerEntity customerInfo = AuthStorage.getCustomerInfo();
        if (customerInfo == null) {
            return "";
        }
        // Only a missing customer gives an empty string; a null level name is returned as null,
        // and getLevelImage does the same with level_image_v2.
        return customerInfo.level_name;
    }

    @Override
    public String getLevelImage() {
        AuthenticationCustomerEntity customerInfo = AuthStorage.getCustomerInfo();
        if (customerInfo == null) {
            return "";
        }
        return customerInfo.level_image_v2;
    }

    @Override
    public String getName() {
        AuthenticationCustomerEntity customerInfo = AuthStorage.getCustomerInfo();
        if (customerInfo == null || TextUtils.isEmpty(customerInfo.name)) {
            return "";
        }
        return customerInfo.name;
    }

    @Override
    public String getPhone() {
        AuthenticationCustomerEntity customerInfo = AuthStorage.getCustomerInfo();
        if (customerInfo == null || TextUtils.isEmpty(customerInfo.phone)) {
            return "";
        }
        return customerInfo.phone;
    }

    @Override
    public String getValidAccountCode() {
        AuthenticationCustomerEntity customerInfo = AuthStorage.getCustomerInfo();
        if (customerInfo == null || TextUtils.isEmpty(customerInfo.account_code)) {
            return "";
        }
        return customerInfo.account_code;
    }

    @Override
    public void logoutCrmUser(boolean clearUserInfo) {
        // The union id is read before AuthStorage.clear runs below, so the request still carries
        // it. The success handler does nothing and the error handler only logs the message.
        RequestSchedulers.applySchedulers(new CrmLogoutRequest(AuthStorage.getUnionId()).build()).subscribe(new Consumer<ObjectResponse<Object>>() {
            @Override
            public void accept(ObjectResponse<Object> result) throws Exception {
                // nothing to do on success
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil.d(throwable.getMessage());
            }
        });
        // Runs as soon as subscribe returns, whatever the server answers, so local state is wiped
        // even when the logout call fails.
        AuthStorage.clear();
    }

    @Override
    public void finishQrCodePage() {
        if (ActivityStackManager.isActivityExistsInStack(AuthenticationQrCodeActivity.class)) {
            ActivityStackManager.finishActivity(AuthenticationQrCodeActivity.class);
        }
    }

    @Override
    public void showAuthenticationDialog(Activity activity) {
        new AuthenticationDialog(activity).showPopupWindow();
    }

    @Override
    public boolean isVerifyEnabled() {
        return AppUtils.isVerifyEnabled();
    }

    @Override
    public void saveRequestNo(String requestNo) {
        AuthStorage.setRequestNo(requestNo);
    }

    @Override
    public int getLoginType() {
        return AuthStorage.getLoginType();
    }

    @Override
    public boolean isCrmLogin() {
        // The default of -1 from an unset store gives false.
        return 2 == AuthStorage.getLoginType();
    }

    /** The identified customer's member code (TertiaryProvider). */
    @Override
    public String getMemberId() {
        // Goes through getValidAccountCode, so a null or empty code gives an empty string rather
        // than the text null.
        return getValidAccountCode();
    }

    /** The identified customer's CRM user id (TertiaryProvider). */
    @Override
    public String getUserId() {
        // Returns the stored union id, or an empty string when none has been saved.
        return getUnionId();
    }

    /** True when the customer was identified without a phone number. */
    public boolean isNoPhone() {
        return AppUtils.isNoMemberPhone();
    }

    public String getLevel() {
        return getLevelName();
    }

    public String getId() {
        return getMemberId();
    }
}
