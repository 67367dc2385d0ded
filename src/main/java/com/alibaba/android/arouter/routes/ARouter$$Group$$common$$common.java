/*
 * Registers the single route of the "common" group, /common/web, to CommonWebActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenvelix.common.ui.CommonWebActivity;

import java.util.Map;

/**
 * Routes of the common module's "common" group.
 */
public class ARouter$$Group$$common$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Key and stored path are identical because the path has no capitals; priority -1 and extra
    // Integer.MIN_VALUE match the other groups.
    atlas.put("/common/web", RouteMeta.build(RouteType.ACTIVITY, CommonWebActivity.class, "/common/web", "common", null, -1, -2147483648));
  }
}
