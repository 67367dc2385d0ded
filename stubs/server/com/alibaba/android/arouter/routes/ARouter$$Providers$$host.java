// Test host's provider group (not the app's): the host's degrade service as a router provider.
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import standin.HostDegradeService;

/**
 * Providers of the test host: its degrade service.
 */
public class ARouter$$Providers$$host implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.alibaba.android.arouter.facade.service.DegradeService", RouteMeta.build(RouteType.PROVIDER, HostDegradeService.class, "/host/degrade", "host", null, -1, -2147483648));
  }
}
