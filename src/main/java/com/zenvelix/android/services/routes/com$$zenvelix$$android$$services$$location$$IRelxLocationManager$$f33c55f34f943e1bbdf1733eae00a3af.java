/*
 * Registers AmapLocationService as the LocationService implementation in the supplied map. Map.put
 * replaces any entry already held for that key.
 */
package com.zenvelix.android.services.routes;

import java.util.Map;

import unnamed.AmapLocationService;
import unnamed.LocationService;
import unnamed.ServiceRegistration;

public final class com$$zenvelix$$android$$services$$location$$IRelxLocationManager$$f33c55f34f943e1bbdf1733eae00a3af {
  public final void loadInto(Map<Class, ServiceRegistration> serviceMap) {
    serviceMap.put(LocationService.class, new ServiceRegistration(AmapLocationService.class, Integer.MIN_VALUE, ""));
  }
}
