// Stand-in host's part (test host, not the app): the router's degrade service, which records the
// routes that no screen in the build answers.
package standin;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.DegradeService;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's record of routes the app asked for that no screen in the build answers (the
 * router hands them to its degrade service).
 */
public class HostDegradeService implements DegradeService {
    public static final List<String> LOST = new ArrayList<>();

    @Override
    public void onLost(Context context, Postcard postcard) {
        // an activity of an earlier run in this JVM may still answer a late callback: not this run's
        if (context != null && context.getApplicationContext() == HostApplication.current()) {
            LOST.add(postcard.getPath());
        }
    }

    @Override
    public void init(Context context) {
    }
}
