/*
 * Collects the ARouter navigations to the account pages. Each method builds a fixed route path,
 * attaches its arguments as extras under fixed keys and starts the page from the given activity.
 * Paths and keys are plain strings, so a typo is not caught at compile time. Only the login and
 * setting routes add the slide-in/slide-out transition.
 */
package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;

import android.app.Activity;

import com.zenvelix.account.R;
import com.zenvelix.account.data.entity.StoreEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RouteNavigator {
    public static void toLoginPage(Activity activity, boolean needShowAd, boolean isTurnVersion) {
        // needShowAd travels as key_ad_show and isTurnVersion as is_request_version. The
        // transition animations apply because navigation starts from the activity.
        ARouter.getInstance().build("/account/loginPage")
                .withBoolean("key_ad_show", needShowAd)
                .withBoolean("is_request_version", isTurnVersion)
                .withTransition(R.anim.common_slide_in_right, R.anim.common_slide_out_left)
                .navigation(activity);
    }

    /**
     * uid goes under the key requestNo. The store list is cast to Serializable, so it must be a
     * serializable List such as ArrayList, or the cast throws ClassCastException.
     */
    public static void toSelectStore(Activity activity, String uid, List<StoreEntity> storeList) {
        ARouter.getInstance().build("/account/selectStore")
                .withString("requestNo", uid)
                .withSerializable("stores", (Serializable) storeList)
                .navigation(activity);
    }

    public static void toSetting(Activity activity) {
        ARouter.getInstance().build("/account/setting")
                .withTransition(R.anim.common_slide_in_right, R.anim.common_slide_out_left)
                .navigation(activity);
    }

    public static void toSystemSetting(Activity activity) {
        ARouter.getInstance().build("/account/systemSetting").navigation(activity);
    }

    /**
     * 交接班
     *
     * @param clearStore 是否清除门店
     */
    public static void toHandOver(Activity activity, boolean clearStore) {
        // clearStore is sent as the boolean extra clear_store_id.
        ARouter.getInstance().build("/account/handOver")
                .withBoolean("clear_store_id", clearStore)
                .navigation(activity);
    }

    /**
     * 交接班记录列表
     *
     * @param activity
     */
    public static void toHandOverHistory(Activity activity) {
        ARouter.getInstance().build("/account/handOverHistory").navigation(activity);
    }

    /**
     * 交接班详情记录
     *
     * @param activity
     * @param shiftOperationNo
     */
    public static void toHandOverDetails(Activity activity, String shiftOperationNo) {
        // The shift number is passed under the key shiftOperationNo.
        ARouter.getInstance().build("/account/handOverDetails").withString("shiftOperationNo", shiftOperationNo).navigation(activity);
    }

    public static void toMessageList(Activity activity, int unreadMessageCount) {
        // The unread count is passed as an int under un_read_message_count.
        ARouter.getInstance().build("/account/messageList")
                .withInt("un_read_message_count", unreadMessageCount)
                .navigation(activity);
    }

    public static void toMessageDetails(Activity activity, String msgId) {
        // The message id goes under msg_id.
        ARouter.getInstance().build("/account/messageDetails")
                .withString("msg_id", msgId)
                .navigation(activity);
    }

    public static void toVersionList(Activity activity) {
        ARouter.getInstance().build("/account/versionList").navigation(activity);
    }

    public static void toVersionDetails(Activity activity, String id) {
        // The version id goes under version_id, not id.
        ARouter.getInstance().build("/account/versionDetails")
                .withString("version_id", id)
                .navigation(activity);
    }

    public static void toTakeStockManager(Activity activity) {
        ARouter.getInstance().build("/account/takeStockManager")
                .navigation(activity);
    }

    public static void toFlowerRank(Activity activity) {
        ARouter.getInstance().build("/account/flowerRank")
                .navigation(activity);
    }

    public static void toStockManage(Activity activity) {
        ARouter.getInstance().build("/account/stockManage")
                .navigation(activity);
    }

    public static void toDashboardAllStore(Activity activity) {
        ARouter.getInstance().build("/account/dashboardAllStore")
                .navigation(activity);
    }

    public static void toDashboardSingleStore(Activity activity, String storeId, String storeName) {
        // store_id and store_name are sent as two separate string extras.
        ARouter.getInstance().build("/account/dashboardSingleStore")
                .withString("store_id", storeId)
                .withString("store_name", storeName)
                .navigation(activity);
    }

    public static void toReceiptSet(Activity activity) {
        ARouter.getInstance().build("/account/receiptSet").navigation(activity);
    }

    public static void toLabelSet(Activity activity) {
        ARouter.getInstance().build("/account/labelSet").navigation(activity);
    }

    public static void toBluetoothSet(Activity activity) {
        ARouter.getInstance().build("/account/bluetoothSet").navigation(activity);
    }

    public static void toFeedback(Activity activity) {
        ARouter.getInstance().build("/account/feedback").navigation(activity);
    }

    public static void toEncourage(Activity activity) {
        ARouter.getInstance().build("/account/encourage").navigation(activity);
    }

    /**
     * position goes as an int extra and the list under urls. The parameter is an ArrayList because
     * withStringArrayList takes one.
     */
    public static void toPhotoView(Activity activity, int position, ArrayList<String> url) {
        ARouter.getInstance().build("/account/photoView")
                .withInt("position", position)
                .withStringArrayList("urls", url)
                .navigation(activity);
    }

}
