/*
 * Registers the single route of the "home" group, /home/launchAd, to LaunchADActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenvelix.pos.ui.launch.LaunchADActivity;

import java.util.Map;

/**
 * Routes of the app module's "home" group.
 */
public class ARouter$$Group$$app$$home implements IRouteGroup {
  /**
   * Puts one entry; the stored path is the lower-cased key, and the group name is "home", not
   * "app".
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/home/launchAd", RouteMeta.build(RouteType.ACTIVITY, LaunchADActivity.class, "/home/launchad", "home", null, -1, -2147483648));
  }
}
