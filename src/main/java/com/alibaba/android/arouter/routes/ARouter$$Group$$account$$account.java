/*
 * Registers every screen of the "account" route group with the router: loadInto fills the given
 * atlas with one RouteMeta per path. Each atlas key keeps its camel case, while the path stored
 * inside the meta is the lower-cased form of the same string. Every entry names an activity class,
 * the group "account", priority -1 and extra -2147483648 (Integer.MIN_VALUE). Two routes also
 * carry a map from argument name to TypeKind ordinal, built just before use; all the others pass
 * null. The class keeps no state, so calling loadInto again simply puts the same entries once
 * more.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenvelix.account.ui.handover.HandOverActivity;
import com.zenvelix.account.ui.handover.details.HandOverDetailsActivity;
import com.zenvelix.account.ui.handover.history.HandOverHistoryActivity;
import com.zenvelix.account.ui.login.LoginActivity;
import com.zenvelix.account.ui.message.MessageDetailsActivity;
import com.zenvelix.account.ui.message.MessageListActivity;
import com.zenvelix.account.ui.photo.PhotoViewActivity;
import com.zenvelix.account.ui.setting.feedback.FeedbackActivity;
import com.zenvelix.account.ui.setting.setting.SettingActivity;
import com.zenvelix.account.ui.setting.system.SystemSettingActivity;
import com.zenvelix.account.ui.store.StoreSelectActivity;
import com.zenvelix.account.ui.version.VersionDetailsActivity;
import com.zenvelix.account.ui.version.VersionListActivity;

import com.zenvelix.account.ui.stock.StockManageActivity;
import com.zenvelix.account.ui.setting.receipt.LabelSetActivity;
import com.zenvelix.account.ui.setting.receipt.ReceiptSetActivity;
import com.zenvelix.account.ui.setting.receipt.bluetooth.BluetoothActivity;
import com.zenvelix.product.ui.stock.poster.StockPosterMainActivity;
import com.zenvelix.product.ui.stock.poster.StockPosterViewPageActivity;
import com.zenvelix.account.ui.stock.checksetting.CheckSettingActivity;
import com.zenvelix.account.ui.dashboard.all.DashboardAllStoreActivity;
import com.zenvelix.account.ui.dashboard.single.DashboardSingleStoreActivity;
import com.zenvelix.account.ui.encourage.EncourageActivity;
import com.zenvelix.account.ui.setting.flower.FlowerRankActivity;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the account module's "account" group.
 */
public class ARouter$$Group$$account$$account implements IRouteGroup {
  /**
   * Puts 24 entries, each under a distinct key, so the only earlier atlas entries it can replace
   * are ones under these same keys.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Argument types for /account/photoView, the route that uses this map further down: an int
    // "position" and a Serializable "urls". The number stored is the enum's ordinal, so reordering
    // the TypeKind declaration changes what these values mean.
    Map<String, Integer> photoViewParams = new HashMap<>();
    photoViewParams.put("position", TypeKind.INT.ordinal());
    photoViewParams.put("urls", TypeKind.SERIALIZABLE.ordinal());
    // Key and stored path differ only in case: "/account/bluetoothSet" is the key, and
    // "/account/bluetoothset" is the path inside the meta.
    atlas.put("/account/bluetoothSet", RouteMeta.build(RouteType.ACTIVITY, BluetoothActivity.class, "/account/bluetoothset", "account", null, -1, -2147483648));
    atlas.put("/account/labelSet", RouteMeta.build(RouteType.ACTIVITY, LabelSetActivity.class, "/account/labelset", "account", null, -1, -2147483648));
    atlas.put("/account/receiptSet", RouteMeta.build(RouteType.ACTIVITY, ReceiptSetActivity.class, "/account/receiptset", "account", null, -1, -2147483648));
    // Arguments of the single-store dashboard: store_id and store_name, both strings.
    Map<String, Integer> dashboardSingleStoreParams = new HashMap<>();
    dashboardSingleStoreParams.put("store_id", TypeKind.STRING.ordinal());
    dashboardSingleStoreParams.put("store_name", TypeKind.STRING.ordinal());
    // The all-stores dashboard declares no typed arguments, unlike the single-store route on the
    // next line.
    atlas.put("/account/dashboardAllStore", RouteMeta.build(RouteType.ACTIVITY, DashboardAllStoreActivity.class, "/account/dashboardallstore", "account", null, -1, -2147483648));
    atlas.put("/account/dashboardSingleStore", RouteMeta.build(RouteType.ACTIVITY, DashboardSingleStoreActivity.class, "/account/dashboardsinglestore", "account", dashboardSingleStoreParams, -1, -2147483648));
    atlas.put("/account/encourage", RouteMeta.build(RouteType.ACTIVITY, EncourageActivity.class, "/account/encourage", "account", null, -1, -2147483648));
    atlas.put("/account/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/account/feedback", "account", null, -1, -2147483648));
    atlas.put("/account/flowerRank", RouteMeta.build(RouteType.ACTIVITY, FlowerRankActivity.class, "/account/flowerrank", "account", null, -1, -2147483648));
    atlas.put("/account/handOver", RouteMeta.build(RouteType.ACTIVITY, HandOverActivity.class, "/account/handover", "account", null, -1, -2147483648));
    atlas.put("/account/handOverDetails", RouteMeta.build(RouteType.ACTIVITY, HandOverDetailsActivity.class, "/account/handoverdetails", "account", null, -1, -2147483648));
    atlas.put("/account/handOverHistory", RouteMeta.build(RouteType.ACTIVITY, HandOverHistoryActivity.class, "/account/handoverhistory", "account", null, -1, -2147483648));
    atlas.put("/account/loginPage", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/account/loginpage", "account", null, -1, -2147483648));
    atlas.put("/account/messageDetails", RouteMeta.build(RouteType.ACTIVITY, MessageDetailsActivity.class, "/account/messagedetails", "account", null, -1, -2147483648));
    atlas.put("/account/messageList", RouteMeta.build(RouteType.ACTIVITY, MessageListActivity.class, "/account/messagelist", "account", null, -1, -2147483648));
    // The second route with a parameter map: the one built at the top of the method.
    atlas.put("/account/photoView", RouteMeta.build(RouteType.ACTIVITY, PhotoViewActivity.class, "/account/photoview", "account", photoViewParams, -1, -2147483648));
    atlas.put("/account/selectStore", RouteMeta.build(RouteType.ACTIVITY, StoreSelectActivity.class, "/account/selectstore", "account", null, -1, -2147483648));
    atlas.put("/account/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/account/setting", "account", null, -1, -2147483648));
    atlas.put("/account/stockManage", RouteMeta.build(RouteType.ACTIVITY, StockManageActivity.class, "/account/stockmanage", "account", null, -1, -2147483648));
    // These two routes point at activities from the com.zenvelix.product package, although they
    // are registered in the account group.
    atlas.put("/account/stockPosterMain", RouteMeta.build(RouteType.ACTIVITY, StockPosterMainActivity.class, "/account/stockpostermain", "account", null, -1, -2147483648));
    atlas.put("/account/stockPoster", RouteMeta.build(RouteType.ACTIVITY, StockPosterViewPageActivity.class, "/account/stockposter", "account", null, -1, -2147483648));
    atlas.put("/account/systemSetting", RouteMeta.build(RouteType.ACTIVITY, SystemSettingActivity.class, "/account/systemsetting", "account", null, -1, -2147483648));
    atlas.put("/account/versionDetails", RouteMeta.build(RouteType.ACTIVITY, VersionDetailsActivity.class, "/account/versiondetails", "account", null, -1, -2147483648));
    // The key takeStockManager leads to CheckSettingActivity; key and class name do not match, so
    // search by the key when tracing this route.
    atlas.put("/account/takeStockManager", RouteMeta.build(RouteType.ACTIVITY, CheckSettingActivity.class, "/account/takestockmanager", "account", null, -1, -2147483648));
    atlas.put("/account/versionList", RouteMeta.build(RouteType.ACTIVITY, VersionListActivity.class, "/account/versionlist", "account", null, -1, -2147483648));
  }
}
