package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/** Opens an app page named by a link (a route path or a scheme://page link) through the router. */
public class RouterUtils {

    public static void navigateByUrl(String url) {
        // Null or empty links do nothing; nothing is opened and nothing is logged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ARouter.getInstance().build(Uri.parse(url)).navigation();
    }
}
