/*
 * Central table of analytics event names and parameter keys for the product, order, stock and
 * checkout screens, exposed as public static String fields. Fields ending in Event hold event
 * names, fields ending in Key hold parameter keys, and the two ending in Value hold parameter
 * values; the uppercase KEY_ and EVENT_ fields at the end follow the same split under a different
 * naming style. None of the fields is final, so they cannot serve as switch labels or annotation
 * values and are read at run time.
 */
package unnamed;

/**
 * Declares no constructor or methods; every field is reached statically through the class name.
 */
public class ProductEventNames {

    /**
     * The scan-search family shares the Pos_Homepage_Scan_Search prefix and adds _Goods, _Return
     * and _Detail. Values in this class mix leading Pos_, pos_ and POS_, and string matching on
     * them is case-sensitive.
     */
    public static String homepageScanSearchEvent = "Pos_Homepage_Scan_Search";
    public static String homepageScanSearchGoodsEvent = "Pos_Homepage_Scan_Search_Goods";// 1跳转商品详情页
    public static String homepageScanSearchReturnEvent = "Pos_Homepage_Scan_Search_Return";// 2哪种类型商品的退货按钮
    public static String homepageScanSearchDetailEvent = "Pos_Homepage_Scan_Search_Detail";// 3无详情图片，有详情图片跳转
    /**
     * Among the goods-detail events, the click value writes goodsdetail as one lowercase word,
     * while the others split it into Goods_Detail.
     */
    public static String homepageGoodsDetailEvent = "Pos_Homepage_Goods_Detail";// 1无详情图片直接插入
    public static String homepageGoodsDetailClickEvent = "pos_homepage_goodsdetail_click";
    /**
     * Field names and values are not always spelled alike: this value ends in Returen and the
     * insert value ends in Inerst, so search for the exact string when tracing a logged name.
     */
    public static String homepageGoodsDetailReturnEvent = "Pos_Homepage_Goods_Detail_Returen";// 2哪种类型商品的退货按钮
    public static String homepageGoodsDetailInsertEvent = "Pos_Homepage_Goods_Detail_Inerst";// 3插入购物车
    public static String homepageGoodsEvent = "Pos_Homepage_Goods";// 1给哪种类型，哪个类型对应的商品
    /**
     * The category values write Firsttype and Secondtype with a lowercase t, the same casing used
     * by firstTypeIdKey and secondTypeIdKey further down.
     */
    public static String homepageFirstTypeEvent = "Pos_Homepage_Firsttype";//一级分类
    public static String homepageSecondTypeEvent = "Pos_Homepage_Secondtype";//二级分类
    /**
     * In the shopping-cart family, the cancel value ends in a lowercase cancel while its siblings
     * capitalise each segment.
     */
    public static String homepageShoppingCartEvent = "Pos_Homepage_Shoppingcart";
    public static String homepageShoppingCartCancelEvent = "Pos_Homepage_Shoppingcart_cancel";
    public static String homepageShoppingCartEmptyEvent = "Pos_Homepage_Shoppingcart_Empty";// 清空购物车
    public static String homepageShoppingCartEmptyReturnEvent = "Pos_Homepage_Shoppingcart_Empty_Returen";// 1清空购物车
    public static String homepageShoppingCartEmptyConfirmEvent = "Pos_Homepage_Shoppingcart_Empty_Confirm";// 2确定清空
    /**
     * The scan-settlement value is all lowercase, although it sits among capitalised homepage
     * events.
     */
    public static String homepageScanSettlementEvent = "pos_homepage_scan_settlement";// 2扫码结算
    public static String homepageSettlementEvent = "Pos_Homepage_Settlement";// 立即结算
    public static String homepageSettlementReturnEvent = "Pos_Homepage_Settlement_Returen";// 1立即结算返回此页
    public static String homepageSettlementCouponEvent = "Pos_Homepage_Settlement_Coupon";// 2优惠神券
    /**
     * Neither the field nor the value has a homepage segment; its counterpart
     * settlementDiscountClickOkEvent ends in uppercase OK.
     */
    public static String settlementDiscountClickEvent = "pos_settlement_discount_click";// 6优惠神券
    public static String homepageSettlementCouponReturnEvent = "Pos_Homepage_Settlement_Coupon_Returen";// 1优惠神券
    public static String homepageSettlementCouponConfirmEvent = "Pos_Homepage_Settlement_Coupon_Confirm";// 2确定推荐优惠券
    /**
     * The two freebie values share one prefix and differ only by the _search suffix.
     */
    public static String homepageSettlementFreebieEvent = "pos_homepage_settlement_freebie";// 4添加赠品
    public static String homepageSettlementFreebieSearchEvent = "pos_homepage_settlement_freebie_search";// 5添加赠品
    /**
     * The matching return event is declared much further down, as
     * homepageSettlementCouponDetailReturnEvent.
     */
    public static String homepageSettlementCouponDetailEvent = "Pos_Homepage_Settlement_Coupon_Detail";// 3优惠券详情
    public static String setupOrderSearchClickEvent = "pos_setup_order_search_click";
    public static String appPaySuccessEvent = "pos_app_pay_success";
    public static String homepageConfirmPaymentPrintBillEvent = "pos_homepage_confirm_payment_printbill";
    /**
     * Both fail-print values share the pos_homepage_confirm_payment_failprint prefix.
     */
    public static String homepageConfirmPaymentFailPrintCloseEvent = "pos_homepage_confirm_payment_failprint_close";// 7 打印失败的关闭button
    public static String homepageConfirmPaymentFailPrintCancelPromptEvent = "pos_homepage_confirm_payment_failprint_cancel_prompt";// 8 打印失败的打印桌牌或打印桌牌button
    /**
     * The setupSystem values share pos_setup_system_ and then branch into order_detail and
     * billsetup.
     */
    public static String setupSystemOrderDetailPrintEvent = "pos_setup_system_order_detail_print";// 1打印小票按钮
    public static String setupSystemOrderDetailCopyCouponCodeEvent = "pos_setup_system_order_detail_copy_coupon_code";// 2复制任务码按钮
    public static String setupSystemBillSetupBillSizeEvent = "pos_setup_system_billsetup_billsize";// 3打印样式弹框id
    /**
     * The member value has no homepage or app segment.
     */
    public static String memberConfirmEvent = "pos_member_confirm";//会员手机号提交确认
    /**
     * The stock-purchase family sits under pos_app_stock_purchase_. Two values contain botton and
     * one contains seach, where the field names say Button and Search.
     */
    public static String stockPurchaseTopClickEvent = "pos_app_stock_purchase_top_click";//导航栏按钮
    public static String stockPurchaseSearchClickEvent = "pos_app_stock_purchase_seach_click";//搜索按钮
    public static String stockPurchaseSubmitClickEvent = "pos_app_stock_purchase_submit_click";//提交按钮
    public static String stockPurchaseExitDialogShowEvent = "pos_app_stock_purchase_exit_dialog_show";//返回退出弹窗
    public static String stockPurchaseExitDialogButtonClickEvent = "pos_app_stock_purchase_exit_dialog_botton_click";//返回退出弹窗按钮点击
    public static String stockPurchaseConfirmClickEvent = "pos_app_stock_purchase_confirm_click";//提交确认弹窗
    public static String stockPurchaseConfirmDialogButtonClickEvent = "pos_app_stock_purchase_confirm_dialog_botton_click";//提交点击确认弹窗按钮点击
    public static String stockPurchaseHistorySearchClickEvent = "pos_app_stock_purchase_history_search_click";//历史搜索按钮
    public static String stockPurchaseHistoryItemClickEvent = "pos_app_stock_purchase_history_item_click";//历史按钮点击
    /**
     * Product split, order continue and order again each have a click event and a dialog event,
     * whose value adds _dialog before _click.
     */
    public static String productSplitClickEvent = "pos_app_product_split_click";//商品拆分
    public static String productSplitDialogClickEvent = "pos_app_product_split_dialog_click";//商品拆分弹窗
    public static String orderContinueClickEvent = "pos_app_order_continue_click";//订单继续押单
    public static String orderContinueDialogClickEvent = "pos_app_order_continue_dialog_click";//订单继续押单弹窗
    public static String orderAgainClickEvent = "pos_app_order_again_click";//订单再来一单
    public static String orderAgainDialogClickEvent = "pos_app_order_again_dialog_click";//订单再来一单弹窗
    /**
     * The inventory and damaged navigation events come here; the damaged search event is declared
     * later as stockDamagedSearchClickEvent, and both search values contain seach.
     */
    public static String stockInventoryTopClickEvent = "pos_app_stock_inventory_top_click";//库存查询导航栏按钮
    public static String stockInventorySearchClickEvent = "pos_app_stock_inventory_seach_click";//库存查询搜索按钮
    public static String stockDamagedTopClickEvent = "pos_app_stock_damaged_top_click";//商品报损导航栏按钮
    public static String homepageSettlementCouponDetailReturnEvent = "Pos_Homepage_Settlement_Coupon_Detail_Returen";// 4优惠券详情
    /**
     * In the settlement-confirm family, each value extends Pos_Homepage_Settlement_Confirm, and
     * Giveup has its own _Return and _Confirm branches.
     */
    public static String homepageSettlementConfirmEvent = "Pos_Homepage_Settlement_Confirm";// 1确认付款
    public static String settlementDiscountClickOkEvent = "pos_settlement_discount_click_OK";// 6确认付款
    public static String homepageSettlementConfirmReturnEvent = "Pos_Homepage_Settlement_Confirm_Return";// 2确认付款
    public static String homepageSettlementConfirmGiveupEvent = "Pos_Homepage_Settlement_Confirm_Giveup";// 3确认付款
    public static String homepageSettlementConfirmGiveupReturnEvent = "Pos_Homepage_Settlement_Confirm_Giveup_Return";// 4确认付款
    public static String homepageSettlementConfirmGiveupConfirmEvent = "Pos_Homepage_Settlement_Confirm_Giveup_Confirm";// 5确认付款
    public static String homepageSettlementConfirmTrueEvent = "Pos_Homepage_Settlement_Confirm_True";// 6确认付款
    /**
     * The second success-page value joins Return and home into Returnhome.
     */
    public static String homepageSettlementSuccessReturnEvent = "Pos_Homepage_Settlement_Success_Return";// 1收银成功页面回去
    public static String homepageSettlementSuccessReturnHomeEvent = "Pos_Homepage_Settlement_Success_Returnhome";//  收银成功返回首页
    /**
     * The service-dialog, payment-error and refund-error values are all lowercase.
     */
    public static String homepageConfirmServiceEvent = "pos_homepage_confirm_service";//  确认付款关闭服务弹窗
    public static String homepageConfirmServiceCallEvent = "pos_homepage_confirm_service_call";//  确认付款拨打服务电话
    public static String homepageConfirmPaymentErrorEvent = "pos_homepage_confirm_payment_error";//  确认付款结算失败
    public static String setupOrderRefundErrorEvent = "pos_setup_order_refund_error";// 订单退款失败弹窗
    /**
     * The choose value extends the scanner value with _choose.
     */
    public static String homepageConfirmScannerEvent = "pos_homepage_confirm_scanner";
    public static String homepageConfirmScannerChooseEvent = "pos_homepage_confirm_scanner_choose";
    /**
     * The stock-entry values share pos_setup_stockmanagement_ with the stock inquiry, check and
     * loss events declared further down.
     */
    public static String stockEntryEvent = "pos_setup_stockmanagement_stock_entry";
    public static String stockEntrySearchEvent = "pos_setup_stockmanagement_stock_entry_search";
    public static String stockEntryDetailEvent = "pos_setup_stockmanagement_stock_entrydetail";
    /**
     * Allocation field names have no pos prefix, but their values do.
     */
    public static String allocationDateChooseEvent = "pos_allocation_date_choose";
    public static String allocationCreateEvent = "pos_allocation_create";
    public static String allocationChooseGoodsEvent = "pos_allocation_choose_goods";
    public static String allocationSubmitEvent = "pos_allocation_submit";
    public static String allocationCancelEvent = "pos_allocation_cancel";
    public static String allocationReceivingEvent = "pos_allocation_receiving";
    public static String allocationRefuseEvent = "pos_allocation_refuse";
    /**
     * This value uses the pos_setup_order_ prefix of the order-list events further down, but it is
     * declared here.
     */
    public static String setupOrderTimeClickEvent = "pos_setup_order_time_click";// 订单时间点击事件

    // init constant key
    public static String discountPriceKey = "discount_price";// 减免的钱，免费商品数量
    /**
     * Parameter keys start here; most are lowercase snake_case without a pos prefix.
     */
    public static String haveRightKey = "have_right";// 商品详情先看（TRUE：有图片 FALSE：无图无详情）
    /**
     * The four transfer keys share the transfer_ prefix.
     */
    public static String transferOutStoreKey = "transfer_out_store";
    public static String transferInStoreKey = "transfer_in_store";
    public static String transferQuantityKey = "transfer_quantity";
    public static String transferGoodsKey = "transfer_goods";
    public static String resultKey = "result";// TRUE：成功 FALSE：失败
    public static String reasonKey = "reason";// 失败原因
    public static String startTimeKey = "start_time";// 启动时间
    public static String clickTypeKey = "click_type";//点击的页面
    public static String appButtonNameKey = "app_button_name";//点击的按钮
    /**
     * This value contains seach, and keywordKey below is a separate key with the plain value
     * keyword.
     */
    public static String appSearchKeywordKey = "app_seach_keyword";//搜索关键词
    public static String appProductKindNumKey = "app_product_kind_num";//进货单商品种类数
    public static String appProductNumKey = "app_product_num";//进货商品数
    public static String appDialogButtonNameKey = "app_dialog_button_name";//弹窗下的点击按钮
    public static String appPositionKey = "app_position";//商品位置
    public static String appPurchaseNoKey = "app_purchase_no";//进货单No单号
    /**
     * productIdKey and productNameKey use product_, while goodsIdKey and goodsNameKey further down
     * use goods_, so these are distinct keys.
     */
    public static String productIdKey = "product_id";//商品id
    public static String productNameKey = "product_name";//商品名称
    public static String clickButtonNameKey = "click_button_name";// 点击按钮
    public static String appOrderNoKey = "app_order_no";// 订单No单号
    public static String appMemberLoginTypeKey = "app_member_login_type";// 登陆类型 eg:微信扫码，手机号微信
    public static String appMemberIdKey = "app_member_id";// 会员id，微信openid，主账号id，支付宝id
    /**
     * settlementResultKey is a parameter key, and settlementResultEvent a few lines down is an
     * event name; they hold different strings.
     */
    public static String settlementResultKey = "settlement_result";
    /**
     * These two hold parameter values, not keys.
     */
    public static String scanCreateValue = "Scan_Create";// 扫码添加货品
    public static String inboundCreateValue = "Inbound_Create";// 入库单创建
    /**
     * These are event names declared inside the key block, so the suffix, not the position, tells
     * what a field holds.
     */
    public static String stockDamagedSearchClickEvent = "pos_app_stock_damaged_seach_click";
    public static String settlementResultEvent = "pos_app_settlement_result";
    //库存
    public static String productAddEvent = "POS_Product_Add";
    public static String inboundProductSearchEvent = "POS_InboundProduct_Search";
    public static String inboundProductScanEvent = "POS_InboundProduct_Scan";

    // 扫描APP支付宝
    public static String orderScanEvent = "POS_Order_Scan";
    /**
     * billSizeKey and orderStateKey carry a pos_ prefix, unlike the other keys.
     */
    public static String billSizeKey = "pos_billsize";// 300/600打印小票规格
    public static String orderStateKey = "pos_order_state";
    public static String typeKey = "type";// null:订单轨迹，其他根据相应值判断
    public static String orderIdKey = "order_id";// 订单id
    public static String memberIdKey = "member_id";// 会员id
    public static String goodsNameKey = "goods_name";// 商品名称
    public static String goodsIdKey = "goods_id";// 商品id
    /**
     * These two values begin with a capital F and S, and any lookup by the string must keep that
     * case.
     */
    public static String firstTypeIdKey = "Firsttype_id";// 一级分类id
    public static String secondTypeIdKey = "Secondtype_id";// 二级分类id
    public static String couponIdKey = "coupon_id";//优惠券id
    public static String payTypeKey = "pay_type";//支付方式
    public static String posPayTypeKey = "pos_pay_type";//支付回调状态
    public static String sourceKey = "source";//渠道 pos，app
    public static String chooseTypeKey = "choose_type";//扫码下单selected_未选择包括，selected_选择包括
    public static String operationKey = "operation";//扫码下单selected_未选中包括，selected_选中包括
    public static String keywordKey = "keyword";//搜索关键字
    public static String statusSelectKey = "status_select";//订单状态筛选（包含all，checked_end, cancelled, cancelling, ending, paid, rejected, returned, returning, unpaid）
    public static String timeRangeKey = "time_range";//筛选time_range_1,2,3,4（1:一个月内，2:三个月内，3:半年内，4:半年前）
    public static String discountRateKey = "discount_rate";// 商品折扣
    public static String originalPriceKey = "original_price";// 商品原价

    //订单列表
    public static String setupOrderStatusSelectEvent = "pos_setup_order_status_select";// 订单列表状态筛选
    public static String setupOrderDateEvent = "pos_setup_order_date";// 订单日期筛选
    public static String setupOrderReturnEvent = "Pos_Setup_Order_Return";//订单返回
    public static String setupOrderDetailEvent = "Pos_Setup_Order_Detail";//订单详情
    public static String setupOrderDetailReturnEvent = "Pos_Setup_Order_Detail_Return";//订单详情-退货按钮
    public static String setupOrderDetailReturnGoodsEvent = "Pos_Setup_Order_Detail_Returngoods";//订单-退拉框-退货按钮
    public static String setupOrderDetailReturnGoodsReturnEvent = "Pos_Setup_Order_Detail_Returngoods_Return";//订单-退拉框-退货返回按钮
    public static String setupOrderDetailReturnGoodsConfirmEvent = "Pos_Setup_Order_Detail_Returngoods_Confirm";//订单-退货输入密码框-确认按钮
    /**
     * This value ends in a lowercase cancel, unlike its Continue sibling.
     */
    public static String setupOrderDetailReturnGoodsConfirmCancelEvent = "Pos_Setup_Order_Detail_Returngoods_Confirm_cancel";
    public static String setupOrderDetailReturnGoodsConfirmContinueEvent = "Pos_Setup_Order_Detail_Returngoods_Confirm_Continue";//订单-退货输入密码框-确认按钮

    /**
     * The stock-management screens share the prefix of the stock-entry events above.
     */
    public static String stockInquiryEvent = "pos_setup_stockmanagement_stock_inquiry";//库存查询
    public static String stockCheckListEvent = "pos_setup_stockmanagement_stock_checklist";//库存盘查记录
    public static String stockCheckDetailEvent = "pos_setup_stockmanagement_stock_checkdetail";//库存盘查详情
    public static String stockCheckDetailGoodsDetailEvent = "pos_setup_stockmanagement_stock_checkdetail_goodsdetail";//库存盘查详情商品详情
    public static String stockLossListEvent = "pos_setup_stockmanagement_stock_losslist";//商品报损列表
    public static String stockLossDetailEvent = "pos_setup_stockmanagement_stock_lossdetail";//商品报损详情

    /**
     * homepageEvent's value is the bare prefix that the other capitalised homepage values extend.
     */
    public static String homepageEvent = "Pos_Homepage";// 页面
    public static String homepagePhotoEvent = "Pos_Homepage_Photo";// 相机
    public static String homepageCouponEvent = "pos_homepage_coupon";// 优惠券
    public static String homepageCouponCloseEvent = "pos_homepage_coupon_close";// 获取门店优惠券弹框
    public static String homepageSignoutEvent = "Pos_Homepage_Signout";// 退出
    public static String homepageSearchClickEvent = "pos_homepage_search_click";//首页搜索点击事件
    public static String homepageScanReturnEvent = "Pos_Homepage_Scan_Return";// 1扫码按钮返回首页
    public static String homepageScanCartEvent = "pos_homepage_scan_cart";// 1扫码页面进入购物车
    /**
     * These use uppercase constant-style names; the first holds a key and the second an event.
     */
    public static String KEY_STORE_CODE = "store_code";// 门店编号
    public static String EVENT_ORDER_SUBMIT = "pos_order_submit";// 下单结果
}
