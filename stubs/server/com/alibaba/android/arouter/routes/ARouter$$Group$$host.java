// Test host's route group (not the app's): the route of the host's degrade service.
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import standin.HostDegradeService;

/**
 * Routes of the host's "host" group (test host only).
 */
public class ARouter$$Group$$host implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/host/degrade", RouteMeta.build(RouteType.PROVIDER, HostDegradeService.class, "/host/degrade", "host", null, -1, -2147483648));
  }
}
