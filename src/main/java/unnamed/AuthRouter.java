/*
 * Static helpers that open the customer authentication screens by route path through the router,
 * each navigating from the given activity.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

import com.zenvelix.customer.R;

public class AuthRouter {

    /**
     * hasAd travels as key_ad_show and replaceAuth as is_request_version; the page slides in from
     * the right while the caller slides out to the left.
     */
    public static void openQrCodePage(Activity activity, boolean hasAd, boolean replaceAuth) {
        ARouter.getInstance().build("/customer/qrCodePage")
                .withBoolean("key_ad_show", hasAd)
                .withBoolean("is_request_version", replaceAuth)
                .withTransition(R.anim.common_slide_in_right, R.anim.common_slide_out_left)
                .navigation(activity);
    }

    public static void openAuthentication(Activity activity) {
        ARouter.getInstance().build("/customer/authentication")
                .withTransition(R.anim.common_slide_in_right, R.anim.common_slide_out_left)
                .navigation(activity);
    }

    /**
     * Opens with the default transition, unlike the other three routes.
     */
    public static void openAuthenticationResult(Activity activity) {
        ARouter.getInstance().build("/customer/authenticationResult").navigation(activity);
    }

    /**
     * This page slides in from the bottom instead of from the side.
     */
    public static void openNoPhone(Activity activity) {
        ARouter.getInstance().build("/customer/noPhone")
                .withTransition(R.anim.common_slide_in_bottom, R.anim.common_slide_out_bottom)
                .navigation(activity);
    }
}
