// Test host's route root (not the app's): names the host's route group to the router.
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of the host's degrade service (test host only).
 */
public class ARouter$$Root$$host implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("host", ARouter$$Group$$host.class);
  }
}
