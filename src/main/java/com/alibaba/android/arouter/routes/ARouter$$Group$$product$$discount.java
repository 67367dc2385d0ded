/*
 * Registers four activity routes under the group name "discount", although the class name says
 * "product". Only the strings passed to RouteMeta.build decide the group and paths.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenvelix.product.ui.discount.free.DiscountFreeSelectActivity;
import com.zenvelix.product.ui.discount.list.DiscountListActivity;
import com.zenvelix.product.ui.discount.scan.DiscountFreeScanActivity;
import com.zenvelix.product.ui.discount.search.DiscountFreeSearchActivity;

import java.util.Map;

/**
 * The discount screens' routes (coupons of the checkout and the gift products of a discount), in
 * the form of the other route groups.
 */
public class ARouter$$Group$$product$$discount implements IRouteGroup {
  /**
   * None of these routes declares typed arguments, so each one passes null for the parameter map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/discount/list", RouteMeta.build(RouteType.ACTIVITY, DiscountListActivity.class, "/discount/list", "discount", null, -1, -2147483648));
    // The three freeProduct routes select, scan and search; each stored path drops the key's camel
    // case, so freeProductScan becomes freeproductscan.
    atlas.put("/discount/freeProductSelect", RouteMeta.build(RouteType.ACTIVITY, DiscountFreeSelectActivity.class, "/discount/freeproductselect", "discount", null, -1, -2147483648));
    atlas.put("/discount/freeProductScan", RouteMeta.build(RouteType.ACTIVITY, DiscountFreeScanActivity.class, "/discount/freeproductscan", "discount", null, -1, -2147483648));
    atlas.put("/discount/freeProductSearch", RouteMeta.build(RouteType.ACTIVITY, DiscountFreeSearchActivity.class, "/discount/freeproductsearch", "discount", null, -1, -2147483648));
  }
}
