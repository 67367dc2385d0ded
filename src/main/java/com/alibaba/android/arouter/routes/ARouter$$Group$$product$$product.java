/*
 * Registers the nine activity destinations of the "product" group into the caller's route table,
 * keyed by path. It takes each path in turn and checks the map for an existing entry, throwing a
 * RuntimeException on a clash. Otherwise it puts a RouteMeta of type ACTIVITY with the target
 * class, a path, the group "product", no parameter map, -1 and Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenvelix.product.ui.product.add.ProductAddActivity;
import com.zenvelix.product.ui.product.add.scan.ProductAddScanActivity;
import com.zenvelix.product.ui.product.detail.ProductDetailActivity;
import com.zenvelix.product.ui.product.main.ProductMainActivity;
import com.zenvelix.product.ui.product.manage.ProductManageActivity;
import com.zenvelix.product.ui.product.manage.scan.ManageQueryScanActivity;
import com.zenvelix.product.ui.product.manage.search.ManageQuerySearchActivity;
import com.zenvelix.product.ui.product.scan.HomeScanActivity;
import com.zenvelix.product.ui.product.search.ProductSearchActivity;

import java.util.Map;

public class ARouter$$Group$$product$$product implements IRouteGroup {
  /**
   * Every parameter argument here is null, unlike two of the order routes. A clash on any path
   * stops loading and leaves the earlier product routes already in the map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (atlas.get("/product/add") != null) {
      throw new RuntimeException("duplicate path:/product/add");
    }
    atlas.put("/product/add", RouteMeta.build(RouteType.ACTIVITY, ProductAddActivity.class, "/product/add", "product", null, -1, -2147483648));
    if (atlas.get("/product/addScan") != null) {
      throw new RuntimeException("duplicate path:/product/addScan");
    }
    // The key "/product/addScan" differs in case from the stored path "/product/addscan". The same
    // holds for manageQuerySearch, manageScan and productMainPage, so map lookups must use the
    // camel-case key.
    atlas.put("/product/addScan", RouteMeta.build(RouteType.ACTIVITY, ProductAddScanActivity.class, "/product/addscan", "product", null, -1, -2147483648));
    if (atlas.get("/product/detail") != null) {
      throw new RuntimeException("duplicate path:/product/detail");
    }
    atlas.put("/product/detail", RouteMeta.build(RouteType.ACTIVITY, ProductDetailActivity.class, "/product/detail", "product", null, -1, -2147483648));
    if (atlas.get("/product/manage") != null) {
      throw new RuntimeException("duplicate path:/product/manage");
    }
    atlas.put("/product/manage", RouteMeta.build(RouteType.ACTIVITY, ProductManageActivity.class, "/product/manage", "product", null, -1, -2147483648));
    if (atlas.get("/product/manageQuerySearch") != null) {
      throw new RuntimeException("duplicate path:/product/manageQuerySearch");
    }
    atlas.put("/product/manageQuerySearch", RouteMeta.build(RouteType.ACTIVITY, ManageQuerySearchActivity.class, "/product/managequerysearch", "product", null, -1, -2147483648));
    if (atlas.get("/product/manageScan") != null) {
      throw new RuntimeException("duplicate path:/product/manageScan");
    }
    atlas.put("/product/manageScan", RouteMeta.build(RouteType.ACTIVITY, ManageQueryScanActivity.class, "/product/managescan", "product", null, -1, -2147483648));
    if (atlas.get("/product/productMainPage") != null) {
      throw new RuntimeException("duplicate path:/product/productMainPage");
    }
    atlas.put("/product/productMainPage", RouteMeta.build(RouteType.ACTIVITY, ProductMainActivity.class, "/product/productmainpage", "product", null, -1, -2147483648));
    if (atlas.get("/product/scan") != null) {
      throw new RuntimeException("duplicate path:/product/scan");
    }
    // Lookup goes by key alone: "/product/scan" opens HomeScanActivity and "/product/manageScan"
    // opens ManageQueryScanActivity, whatever the class names suggest.
    atlas.put("/product/scan", RouteMeta.build(RouteType.ACTIVITY, HomeScanActivity.class, "/product/scan", "product", null, -1, -2147483648));
    if (atlas.get("/product/search") != null) {
      throw new RuntimeException("duplicate path:/product/search");
    }
    // Reaching this put means all nine product paths were new to the map.
    atlas.put("/product/search", RouteMeta.build(RouteType.ACTIVITY, ProductSearchActivity.class, "/product/search", "product", null, -1, -2147483648));
  }
}
