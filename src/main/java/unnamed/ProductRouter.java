/*
 * Opens app pages by ARouter path. Each method builds a Postcard for a fixed route string,
 * attaches extras under the keys the target page reads, and calls navigation with the given
 * Activity as the starting context. The methods share no state and can be called in any order.
 * Routes and extra keys are plain literals, so renaming a key here without changing the page that
 * reads it leaves that extra unset on arrival. Some methods skip an extra when its value is empty
 * or a sentinel, and the target then sees no value for that key.
 */
package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.MapUtils;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.AddOrderEntity;
import com.zenvelix.product.data.entity.CategoryEntity;
import com.zenvelix.product.data.entity.DiscountEntity;
import com.zenvelix.product.data.entity.OrderDetailEntity;
import com.zenvelix.product.data.entity.RequestProduct;
import com.zenvelix.product.data.entity.TakeStockSummaryEntity;
import com.zenvelix.product.ui.stock.poster.StockPosterViewPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductRouter {

    /**
     * Besides the route, this sets a slide-in-right and slide-out-left transition, which no other
     * route here requests.
     */
    public static void openProductMain(Activity activity) {
        ARouter.getInstance().build("/product/productMainPage")
                .withTransition(R.anim.common_slide_in_right, R.anim.common_slide_out_left)
                .navigation(activity);
    }

    /**
     * The type value is passed through unchanged under the key "type"; its meaning belongs to the
     * scan page.
     */
    public static void openScan(Activity activity, int type) {
        ARouter.getInstance().build("/product/scan")
                .withInt("type", type)
                .navigation(activity);
    }

    /**
     * The keyword extra is added only for a non-empty name, since TextUtils.isEmpty treats null
     * and "" alike, while type is always sent; openSearch(a, "", 2) sends only type 2.
     */
    public static void openSearch(Activity activity, String name, int type) {
        Postcard ps = ARouter.getInstance().build("/product/search");
        if (!TextUtils.isEmpty(name)) {
            ps.withString("keyword", name);
        }
        ps.withInt("type", type);
        ps.navigation(activity);
    }

    public static void openManage(Activity activity) {
        ARouter.getInstance().build("/product/manage").navigation(activity);
    }

    public static void openAdd(Activity activity, int type) {
        ARouter.getInstance().build("/product/add").withInt("type", type).navigation(activity);
    }

    /**
     * Always sends type 9, unlike openAdd, whose caller chooses the type.
     */
    public static void openAddScan(Activity activity) {
        ARouter.getInstance().build("/product/addScan").withInt("type", 9).navigation(activity);
    }

    public static void openCheckout(Activity activity) {
        ARouter.getInstance().build("/order/checkout").navigation(activity);
    }

    /**
     * Each extra is optional. An empty or null productIds leaves out "id", and a discountCount of
     * -1 leaves out "type", so openDiscountList(a, -1, null) opens the list with no extras; any
     * other count, including 0, is sent.
     */
    public static void openDiscountList(Activity activity, int discountCount, String productIds) {
        Postcard ps = ARouter.getInstance().build("/discount/list");
        if (!TextUtils.isEmpty(productIds)) {
            ps.withString("id", productIds);
        }
        if (-1 != discountCount) {
            ps.withInt("type", discountCount);
        }
        ps.navigation(activity);
    }

    /**
     * All three amounts travel as strings under keys that differ from the parameter names: amount
     * as orderPrice, discount as currentDiscountPrice and offer as currentDiscountRate.
     */
    public static void openOrderDiscount(Activity activity, String amount, String discount, String offer) {
        ARouter.getInstance().build("/order/discountOther")
                .withString("orderPrice", amount)
                .withString("currentDiscountPrice", discount)
                .withString("currentDiscountRate", offer)
                .navigation(activity);
    }

    public static void openOrderList(Activity activity) {
        ARouter.getInstance().build("/order/list").navigation(activity);
    }

    public static void openOrderSearch(Activity activity) {
        ARouter.getInstance().build("/order/search").navigation(activity);
    }

    /**
     * orderNo and orderTitle are sent as plain strings with no empty check.
     */
    public static void openOrderDetail(Activity activity, String orderNo, String orderTitle) {
        ARouter.getInstance().build("/order/detail")
                .withString("orderNo", orderNo)
                .withString("orderTitle", orderTitle)
                .navigation(activity);
    }

    /**
     * The Pospal list, search, detail, sales-return and error routes mirror the plain order
     * routes, differing by the "p" prefix in the path.
     */
    public static void openPospalOrderList(Activity activity) {
        ARouter.getInstance().build("/order/plist").navigation(activity);
    }

    public static void openPospalOrderSearch(Activity activity) {
        ARouter.getInstance().build("/order/psearch").navigation(activity);
    }

    /**
     * Same extra keys as openOrderDetail, but routed to the Pospal order detail page.
     */
    public static void openPospalOrderDetail(Activity activity, String orderNo, String orderTitle) {
        ARouter.getInstance().build("/order/pdetail")
                .withString("orderNo", orderNo)
                .withString("orderTitle", orderTitle)
                .navigation(activity);
    }

    /**
     * The order detail object is put into the extras as a Serializable, so OrderDetailEntity and
     * whatever it holds must be serializable for the navigation to carry it.
     */
    public static void openPospalSalesReturn(Activity activity, String orderNo, OrderDetailEntity orderDetails) {
        ARouter.getInstance().build("/order/psalesReturn")
                .withString("orderNo", orderNo)
                .withSerializable("orderDetails", orderDetails)
                .navigation(activity);
    }

    public static void openPospalSalesReturnError(Activity activity, String orderNo) {
        ARouter.getInstance().build("/order/psalesReturnError")
                .withString("orderNo", orderNo)
                .navigation(activity);
    }

    /**
     * The pay, payError and paySuccess routes all carry the same AddOrderEntity under the key
     * addOrderEntity.
     */
    public static void openPay(Activity activity, AddOrderEntity addOrderEntity) {
        ARouter.getInstance().build("/order/pay")
                .withSerializable("addOrderEntity", addOrderEntity)
                .navigation(activity);
    }

    public static void openPayScan(Activity activity) {
        ARouter.getInstance().build("/order/pay/scan").navigation(activity);
    }

    public static void openSalesReturn(Activity activity, String orderNo, OrderDetailEntity orderDetails) {
        ARouter.getInstance().build("/order/salesReturn")
                .withString("orderNo", orderNo)
                .withSerializable("orderDetails", orderDetails)
                .navigation(activity);
    }

    public static void openPayError(Activity activity, AddOrderEntity addOrderEntity) {
        ARouter.getInstance().build("/order/payError")
                .withSerializable("addOrderEntity", addOrderEntity)
                .navigation(activity);
    }

    public static void openPaySuccess(Activity activity, AddOrderEntity addOrderEntity) {
        ARouter.getInstance().build("/order/paySuccess")
                .withSerializable("addOrderEntity", addOrderEntity)
                .navigation(activity);
    }

    public static void openCheckManage(Activity activity) {
        ARouter.getInstance().build("/stock/checkManage").navigation(activity);
    }

    public static void openCheckSearch(Activity activity, int type) {
        ARouter.getInstance().build("/stock/checkSearch").withInt("type", type).navigation(activity);
    }

    public static void openSelectCategory(Activity activity) {
        ARouter.getInstance().build("/stock/selectCategory").navigation(activity);
    }

    /**
     * The category map is attached only when MapUtils.isNotEmpty holds, so a null or empty map
     * sends just the model. Because HashMap is Serializable, the map can go as a single extra.
     */
    public static void openTakeStockName(Activity activity, int model, HashMap<String, List<String>> catesMap) {
        Postcard ps = ARouter.getInstance().build("/stock/takeStockName")
                .withInt("model", model);
        if (MapUtils.isNotEmpty(catesMap)) {
            ps.withSerializable("categoryIds", catesMap);
        }
        ps.navigation(activity);
    }

    public static void openTakeStock(Activity activity) {
        ARouter.getInstance().build("/stock/takeStock").navigation(activity);
    }

    public static void openStockQuery(Activity activity) {
        ARouter.getInstance().build("/stock/query").navigation(activity);
    }

    /**
     * The summary entity is sent as a Serializable under summaryEntity.
     */
    public static void openTakeStockSummary(Activity activity, TakeStockSummaryEntity entity) {
        ARouter.getInstance().build("/stock/TakeStockSummary").withSerializable("summaryEntity", entity).navigation(activity);
    }

    /**
     * Three extras are sent: type as an int, stockId as the string "id", and totalNum as the int
     * "num".
     */
    public static void openTakeStockProduct(Activity activity, int type, String stockId, int totalNum) {
        ARouter.getInstance().build("/stock/TakeStockProduct").withInt("type", type).withString("id", stockId).withInt("num", totalNum).navigation(activity);
    }

    public static void openDamaged(Activity activity) {
        ARouter.getInstance().build("/stock/Damaged").navigation(activity);
    }

    public static void openSalesReturnError(Activity activity, String orderNo) {
        ARouter.getInstance().build("/order/salesReturnError")
                .withString("orderNo", orderNo)
                .navigation(activity);
    }

    public static void openDamagedHistory(Activity activity) {
        ARouter.getInstance().build("/stock/DamagedHistory").navigation(activity);
    }

    /**
     * The int id is turned into a string before sending, so id 42 arrives as "42" under "id".
     */
    public static void openCheckDetails(Activity activity, int id) {
        ARouter.getInstance().build("/stock/checkDetails").withString("id", id + "").navigation(activity);
    }

    /**
     * The storage flag uses the key "key_of_is_put_in_storage", shared by openPurchase,
     * openPurchaseConfirm, openPurchaseList and openPurchaseDetail, so each page in the purchase
     * flow gets the same flag.
     */
    public static void openPurchase(Activity activity, boolean isPutInStorage) {
        ARouter.getInstance().build("/stock/purchase")
                .withBoolean("key_of_is_put_in_storage", isPutInStorage)
                .navigation(activity);
    }

    /**
     * ecigOrderNo is sent under "key_of_ecig_orde_no", spelled as shown; the receiving page must
     * read the same literal.
     */
    public static void openPurchaseConfirm(Activity activity, boolean isPutInStorage, String ecigOrderNo) {
        ARouter.getInstance().build("/stock/purchaseConfirm")
                .withBoolean("key_of_is_put_in_storage", isPutInStorage)
                .withString("key_of_ecig_orde_no", ecigOrderNo)
                .navigation(activity);
    }

    public static void openPurchaseScan(Activity activity, int model) {
        ARouter.getInstance().build("/stock/purchaseScan").withInt("type", model).navigation(activity);
    }

    public static void openPurchaseSearch(Activity activity, int model) {
        ARouter.getInstance().build("/stock/purchaseSearch").withInt("type", model).navigation(activity);
    }

    public static void openPurchaseList(Activity activity, boolean isPutInStorage) {
        ARouter.getInstance().build("/stock/purchase/list")
                .withBoolean("key_of_is_put_in_storage", isPutInStorage)
                .navigation(activity);
    }

    /**
     * The parameter names differ from the keys: orderNo is sent as "id" and isJump as "back".
     */
    public static void openPurchaseDetail(Activity activity, String orderNo, boolean isJump, boolean isPutInStorage) {
        ARouter.getInstance().build("/stock/purchase/detail")
                .withString("id", orderNo)
                .withBoolean("back", isJump)
                .withBoolean("key_of_is_put_in_storage", isPutInStorage)
                .navigation(activity);
    }

    /**
     * The list is cast to Serializable, so the caller must pass a List implementation that is
     * Serializable, as ArrayList is; any other type makes the cast throw ClassCastException before
     * navigation.
     */
    public static void openFreeProductSelect(Activity activity, DiscountEntity discountEntity, List<RequestProduct> freeProductList) {
        ARouter.getInstance().build("/discount/freeProductSelect")
                .withSerializable("discountEntity", discountEntity)
                .withSerializable("freeProductList", (Serializable) freeProductList)
                .navigation(activity);
    }

    public static void openTransfer(Activity activity) {
        ARouter.getInstance().build("/stock/product/transfer").navigation(activity);
    }

    public static void openTransferCreate(Activity activity) {
        ARouter.getInstance().build("/stock/product/transferCreate").navigation(activity);
    }

    /**
     * storeName goes under "store_name"; openTransferProduct and openTransferConfirm send the same
     * key plus the store id under "store_id".
     */
    public static void openTransferStoreSelect(Activity activity, String storeName) {
        ARouter.getInstance().build("/stock/product/transferStoreSelect")
                .withString("store_name", storeName)
                .navigation(activity);
    }

    public static void openTransferProduct(Activity activity, String storeName, int storeId) {
        ARouter.getInstance().build("/stock/product/transferProduct")
                .withString("store_name", storeName)
                .withInt("store_id", storeId)
                .navigation(activity);
    }

    public static void openTransferConfirm(Activity activity, String storeName, int storeId) {
        ARouter.getInstance().build("/stock/product/transferConfirm")
                .withString("store_name", storeName)
                .withInt("store_id", storeId)
                .navigation(activity);
    }

    public static void openTransferRemark(Activity activity, String transferRemark) {
        ARouter.getInstance().build("/stock/product/transferRemark")
                .withString("transferRemark", transferRemark)
                .navigation(activity);
    }

    /**
     * orderNo is sent as "transferNo" and from as "transferType".
     */
    public static void openTransferDetails(Activity activity, String orderNo, String from) {
        ARouter.getInstance().build("/stock/product/transferDetails")
                .withString("transferNo", orderNo)
                .withString("transferType", from)
                .navigation(activity);
    }

    public static void openTransferScan(Activity activity, int model) {
        ARouter.getInstance().build("/stock/product/transferScan").withInt("type", model).navigation(activity);
    }

    public static void openTransferSearch(Activity activity, int model) {
        ARouter.getInstance().build("/stock/product/transferSearch").withInt("type", model).navigation(activity);
    }

    public static void openCheckScan(Activity activity, int model) {
        ARouter.getInstance().build("/stock/checkScan").withInt("type", model).navigation(activity);
    }

    public static void openDamagedSearch(Activity activity, int model) {
        ARouter.getInstance().build("/stock/DamagedSearch").withInt("type", model).navigation(activity);
    }

    public static void openDamagedScan(Activity activity, int model) {
        ARouter.getInstance().build("/stock/damagedScan").withInt("type", model).navigation(activity);
    }

    /**
     * Unlike openFreeProductSelect, the free products come as a HashMap, which is Serializable
     * without a cast, together with a type int.
     */
    public static void openFreeProductScan(Activity activity, DiscountEntity discountEntity, HashMap<String, RequestProduct> freeProductList, int type) {
        ARouter.getInstance().build("/discount/freeProductScan")
                .withSerializable("discountEntity", discountEntity)
                .withSerializable("freeProductList", freeProductList)
                .withInt("type", type)
                .navigation(activity);
    }

    public static void openFreeProductSearch(Activity activity, DiscountEntity discountEntity, HashMap<String, RequestProduct> freeProductList) {
        ARouter.getInstance().build("/discount/freeProductSearch")
                .withSerializable("discountEntity", discountEntity)
                .withSerializable("freeProductList", freeProductList)
                .navigation(activity);
    }

    public static void openQueryScan(Activity activity, int type) {
        ARouter.getInstance().build("/stock/product/queryScan")
                .withInt("type", type)
                .navigation(activity);
    }

    /**
     * A non-empty keyword fills the search box and starts a search at once.
     */
    public static void openQuerySearch(Activity activity, int type, String keyword) {
        // keyword is sent even when null or empty, unlike openSearch, which leaves it out in that
        // case.
        ARouter.getInstance().build("/stock/product/querySearch")
                .withInt("type", type)
                .withString("keyword", keyword)
                .navigation(activity);
    }

    /**
     * Uses the same keys as openQuerySearch, under the product route.
     */
    public static void openManageQuerySearch(Activity activity, int type, String keyword) {
        ARouter.getInstance().build("/product/manageQuerySearch")
                .withInt("type", type)
                .withString("keyword", keyword)
                .navigation(activity);
    }

    public static void openManageScan(Activity activity, int model) {
        ARouter.getInstance().build("/product/manageScan").withInt("type", model).navigation(activity);
    }

    public static void openStockPosterMain(Activity activity) {
        ARouter.getInstance()
                .build("/account/stockPosterMain").navigation(activity);
    }

    /**
     * The list is cast to ArrayList, so only an ArrayList or a subclass may be passed. The extra
     * key is the constant StockPosterViewPresenter.KEY_SELECTED_PRODUCT_LIST, which ties sender
     * and reader to one name.
     */
    public static void openStockPoster(Activity activity, List<CategoryEntity> selectedProductList) {
        ARouter.getInstance()
                .build("/account/stockPoster")
                .withSerializable(StockPosterViewPresenter.KEY_SELECTED_PRODUCT_LIST
                        , (ArrayList<CategoryEntity>) selectedProductList)
                .navigation(activity);
    }

}
