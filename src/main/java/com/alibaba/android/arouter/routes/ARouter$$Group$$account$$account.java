package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenvelix.account.ui.login.LoginActivity;
import com.zenvelix.account.ui.store.StoreSelectActivity;

import java.util.Map;

/**
 * Routes of the account module's "account" group.
 */
public class ARouter$$Group$$account$$account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/account/loginPage", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/account/loginpage", "account", null, -1, -2147483648));
    atlas.put("/account/selectStore", RouteMeta.build(RouteType.ACTIVITY, StoreSelectActivity.class, "/account/selectstore", "account", null, -1, -2147483648));
  }
}
