/*
 * Registers the four routes of the "customer" group, each an activity with no typed arguments:
 * authentication, its result, sales without a phone, and a QR code page.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenvelix.customer.ui.authentication.AuthenticationActivity;
import com.zenvelix.customer.ui.authentication.nophone.NoPhoneSalesActivity;
import com.zenvelix.customer.ui.authentication.result.ResultActivity;
import com.zenvelix.customer.ui.login.AuthenticationQrCodeActivity;

import java.util.Map;

/**
 * Routes of the customer module's "customer" group.
 */
public class ARouter$$Group$$customer$$customer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Atlas keys keep their camel case (authenticationResult, noPhone, qrCodePage), while each
    // meta's stored path is lower-case.
    atlas.put("/customer/authentication", RouteMeta.build(RouteType.ACTIVITY, AuthenticationActivity.class, "/customer/authentication", "customer", null, -1, -2147483648));
    atlas.put("/customer/authenticationResult", RouteMeta.build(RouteType.ACTIVITY, ResultActivity.class, "/customer/authenticationresult", "customer", null, -1, -2147483648));
    atlas.put("/customer/noPhone", RouteMeta.build(RouteType.ACTIVITY, NoPhoneSalesActivity.class, "/customer/nophone", "customer", null, -1, -2147483648));
    // qrCodePage leads to AuthenticationQrCodeActivity, which comes from the login package rather
    // than the authentication one.
    atlas.put("/customer/qrCodePage", RouteMeta.build(RouteType.ACTIVITY, AuthenticationQrCodeActivity.class, "/customer/qrcodepage", "customer", null, -1, -2147483648));
  }
}
