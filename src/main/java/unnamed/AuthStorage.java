/*
 * Caches the authenticated customer's state in static fields backed by the sp_customer preferences
 * store. Each setter updates the field and writes through to the store; each getter reads the
 * store only while its field is null, so after the first read the in-memory copy is used. clear
 * resets every cached value, but not the login type, which is never cached and is read from the
 * store on each call.
 */
package unnamed;

import android.text.TextUtils;

import com.zenvelix.customer.data.entity.AuthenticationCustomerEntity;

public class AuthStorage {

    private static AuthenticationCustomerEntity customerInfo;
    private static String unionId;
    private static String requestNo;
    /**
     * Boxed so that null can mean not yet loaded, as distinct from a stored false.
     */
    private static Boolean popPictureShown;
    private static Boolean pictureFlagCache;

    public static boolean hasUnionId() {
        return !TextUtils.isEmpty(getUnionId());
    }

    public static void setRequestNo(String request) {
        requestNo = request;
        SpUtils.getInstance("sp_customer").put("request_no", request);
    }

    public static String getRequestNo() {
        if (requestNo == null) {
            // A missing key loads as an empty string, so the field becomes non-null and the store
            // is not read again.
            requestNo = SpUtils.getInstance("sp_customer").getString("request_no", "");
        }
        return requestNo;
    }

    public static void setUnionId(String id) {
        unionId = id;
        SpUtils.getInstance("sp_customer").put("union_id", id);
    }

    public static String getUnionId() {
        if (unionId == null) {
            unionId = SpUtils.getInstance("sp_customer").getString("union_id", "");
        }
        return unionId;
    }

    public static void setPopPictureShown(boolean isShown) {
        popPictureShown = isShown;
        SpUtils.getInstance("sp_customer").putBoolean("is_pop_picture", isShown);
    }

    public static boolean isPopPictureShown() {
        if (popPictureShown == null) {
            popPictureShown = SpUtils.getInstance("sp_customer").getBoolean("is_pop_picture", false);
        }
        return popPictureShown;
    }

    public static void setCustomerInfo(AuthenticationCustomerEntity info) {
        customerInfo = info;
        // Null is stored as an empty string, which getCustomerInfo later treats as absent.
        if (info == null) {
            SpUtils.getInstance("sp_customer").put("crm_user_info", "");
        } else {
            SpUtils.getInstance("sp_customer").put("crm_user_info", JsonUtils.toJson(info));
        }
    }

    public static AuthenticationCustomerEntity getCustomerInfo() {
        if (customerInfo != null) {
            return customerInfo;
        }
        String userInfoJson = SpUtils.getInstance("sp_customer").getString("crm_user_info");
        if (TextUtils.isEmpty(userInfoJson)) {
            return null;
        }
        // A failed parse returns null and leaves the field null, so the next call parses the
        // stored text again.
        try {
            customerInfo = JsonUtils.fromJson(userInfoJson, AuthenticationCustomerEntity.class);
        } catch (Exception e) {
            return null;
        }
        return customerInfo;
    }

    public static void clear() {
        setRequestNo("");
        setUnionId("");
        setPopPictureShown(false);
        setCustomerInfo(null);
    }

    public static void setLoginType(int type) {
        SpUtils.getInstance("sp_customer").put("login_type", type);
    }

    public static int getLoginType() {
        // Returns -1 when no type has been saved; AuthenticationServiceImpl treats 2 as a CRM
        // login.
        return SpUtils.getInstance("sp_customer").getInt("login_type", -1);
    }


}
