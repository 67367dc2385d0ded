/*
 * Fills a caller-supplied route table with the sixteen activity destinations of the "order" group,
 * keyed by path string. The single method takes the routes in a fixed order. For each one it first
 * reads the map to reject a path already present, then writes a RouteMeta built from: type
 * ACTIVITY, the target activity class, a path, the group name "order", an optional parameter-type
 * map, -1 and Integer.MIN_VALUE. The map is shared state, so whatever the caller loaded earlier is
 * what the duplicate checks run against.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenvelix.product.ui.order.checkout.CheckoutActivity;
import com.zenvelix.product.ui.order.detail.OrderDetailActivity;
import com.zenvelix.product.ui.order.discountother.DiscountOtherActivity;
import com.zenvelix.product.ui.order.error.PayErrorActivity;
import com.zenvelix.product.ui.order.list.OrderListActivity;
import com.zenvelix.product.ui.order.list.search.OrderSearchActivity;
import com.zenvelix.product.ui.order.pay.OrderPayActivity;
import com.zenvelix.product.ui.order.pay.scan.PayScanActivity;
import com.zenvelix.product.ui.order.paysuccess.PaySuccessActivity;
import com.zenvelix.product.ui.order.pospal.detail.POrderDetailActivity;
import com.zenvelix.product.ui.order.pospal.list.POrderListActivity;
import com.zenvelix.product.ui.order.pospal.list.search.POrderSearchActivity;
import com.zenvelix.product.ui.order.pospal.salesreturn.PSalesReturnActivity;
import com.zenvelix.product.ui.order.pospal.salesreturn.error.PSalesReturnErrorActivity;
import com.zenvelix.product.ui.order.salesreturn.SalesReturnActivity;
import com.zenvelix.product.ui.order.salesreturn.error.SalesReturnErrorActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$product$$order implements IRouteGroup {
  /**
   * Needs a mutable map; each route costs one get and one put. Calling this twice on the same map
   * stops at the first path, "/order/checkout", because it is already present.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A path counts as taken only when get returns a non-null value, so any earlier registration
    // of this exact key makes loading fail here instead of replacing the target.
    if (atlas.get("/order/checkout") != null) {
      // The exception leaves every route put before it in the map; a clash at "/order/list", for
      // example, still leaves checkout, detail and discountOther registered.
      throw new RuntimeException("duplicate path:/order/checkout");
    }
    atlas.put("/order/checkout", RouteMeta.build(RouteType.ACTIVITY, CheckoutActivity.class, "/order/checkout", "order", null, -1, -2147483648));
    if (atlas.get("/order/detail") != null) {
      throw new RuntimeException("duplicate path:/order/detail");
    }
    atlas.put("/order/detail", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/order/detail", "order", null, -1, -2147483648));
    if (atlas.get("/order/discountOther") != null) {
      throw new RuntimeException("duplicate path:/order/discountOther");
    }
    // The map key keeps the camel-case form "/order/discountOther" while the RouteMeta stores the
    // lower-case "/order/discountother". Lookups in atlas must use the key spelling; the same
    // split applies to payError, paySuccess, psalesReturn, psalesReturnError, salesReturn and
    // salesReturnError.
    atlas.put("/order/discountOther", RouteMeta.build(RouteType.ACTIVITY, DiscountOtherActivity.class, "/order/discountother", "order", null, -1, -2147483648));
    if (atlas.get("/order/list") != null) {
      throw new RuntimeException("duplicate path:/order/list");
    }
    atlas.put("/order/list", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/order/list", "order", null, -1, -2147483648));
    if (atlas.get("/order/pay") != null) {
      throw new RuntimeException("duplicate path:/order/pay");
    }
    atlas.put("/order/pay", RouteMeta.build(RouteType.ACTIVITY, OrderPayActivity.class, "/order/pay", "order", null, -1, -2147483648));
    if (atlas.get("/order/pay/scan") != null) {
      throw new RuntimeException("duplicate path:/order/pay/scan");
    }
    // A three-segment path still lands in group "order" because the group name is passed
    // explicitly as the fourth argument, not taken from the path.
    atlas.put("/order/pay/scan", RouteMeta.build(RouteType.ACTIVITY, PayScanActivity.class, "/order/pay/scan", "order", null, -1, -2147483648));
    if (atlas.get("/order/payError") != null) {
      throw new RuntimeException("duplicate path:/order/payError");
    }
    atlas.put("/order/payError", RouteMeta.build(RouteType.ACTIVITY, PayErrorActivity.class, "/order/payerror", "order", null, -1, -2147483648));
    if (atlas.get("/order/paySuccess") != null) {
      throw new RuntimeException("duplicate path:/order/paySuccess");
    }
    atlas.put("/order/paySuccess", RouteMeta.build(RouteType.ACTIVITY, PaySuccessActivity.class, "/order/paysuccess", "order", null, -1, -2147483648));
    if (atlas.get("/order/pdetail") != null) {
      throw new RuntimeException("duplicate path:/order/pdetail");
    }
    atlas.put("/order/pdetail", RouteMeta.build(RouteType.ACTIVITY, POrderDetailActivity.class, "/order/pdetail", "order", null, -1, -2147483648));
    if (atlas.get("/order/plist") != null) {
      throw new RuntimeException("duplicate path:/order/plist");
    }
    atlas.put("/order/plist", RouteMeta.build(RouteType.ACTIVITY, POrderListActivity.class, "/order/plist", "order", null, -1, -2147483648));
    if (atlas.get("/order/psalesReturn") != null) {
      throw new RuntimeException("duplicate path:/order/psalesReturn");
    }
    atlas.put("/order/psalesReturn", RouteMeta.build(RouteType.ACTIVITY, PSalesReturnActivity.class, "/order/psalesreturn", "order", null, -1, -2147483648));
    if (atlas.get("/order/psalesReturnError") != null) {
      throw new RuntimeException("duplicate path:/order/psalesReturnError");
    }
    // This route and salesReturnError are the only ones here with a parameter map: a single entry
    // naming "orderNo" with type code 8. The double-brace initializer creates an anonymous HashMap
    // subclass and fills it before RouteMeta.build receives it.
    atlas.put("/order/psalesReturnError", RouteMeta.build(RouteType.ACTIVITY, PSalesReturnErrorActivity.class, "/order/psalesreturnerror", "order", new HashMap<String, Integer>() {{put("orderNo", 8); }}, -1, -2147483648));
    if (atlas.get("/order/psearch") != null) {
      throw new RuntimeException("duplicate path:/order/psearch");
    }
    atlas.put("/order/psearch", RouteMeta.build(RouteType.ACTIVITY, POrderSearchActivity.class, "/order/psearch", "order", null, -1, -2147483648));
    if (atlas.get("/order/salesReturn") != null) {
      throw new RuntimeException("duplicate path:/order/salesReturn");
    }
    atlas.put("/order/salesReturn", RouteMeta.build(RouteType.ACTIVITY, SalesReturnActivity.class, "/order/salesreturn", "order", null, -1, -2147483648));
    if (atlas.get("/order/salesReturnError") != null) {
      throw new RuntimeException("duplicate path:/order/salesReturnError");
    }
    // Builds its own one-entry map rather than sharing the instance used for psalesReturnError.
    atlas.put("/order/salesReturnError", RouteMeta.build(RouteType.ACTIVITY, SalesReturnErrorActivity.class, "/order/salesreturnerror", "order", new HashMap<String, Integer>() {{put("orderNo", 8); }}, -1, -2147483648));
    if (atlas.get("/order/search") != null) {
      throw new RuntimeException("duplicate path:/order/search");
    }
    // Reaching this put means all sixteen order paths were new to the map.
    atlas.put("/order/search", RouteMeta.build(RouteType.ACTIVITY, OrderSearchActivity.class, "/order/search", "order", null, -1, -2147483648));
  }
}
