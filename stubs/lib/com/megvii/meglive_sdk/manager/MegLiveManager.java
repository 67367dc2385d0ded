// Stand-in for the MegLiveStill face-liveness SDK (com.megvii.meglive_sdk) written from the app's calls.
package com.megvii.meglive_sdk.manager;

import android.content.Context;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import java.util.Map;

/**
 * Stand-in: the prepare step is the SDK's online licence and config check, and no licence server
 * is here, so it always answers the refusal (never 1000); the detection that only a passed
 * licence reaches answers the same.
 */
public class MegLiveManager {
    private static final int LICENCE_REFUSED = -1;
    private static final String LICENCE_REFUSED_MESSAGE = "face liveness licence refused";
    private static final MegLiveManager INSTANCE = new MegLiveManager();
    private String bizToken;
    private int verticalDetectionType;

    public static MegLiveManager getInstance() { return INSTANCE; }

    public void preDetect(Context context, String bizToken, String language, String host, Map<String, ?> params, PreCallback callback) {
        this.bizToken = bizToken;
        if (callback == null) return;
        callback.onPreStart();
        // Answers before preDetect returns; the real SDK answers only after its online check.
        callback.onPreFinish(bizToken, LICENCE_REFUSED, LICENCE_REFUSED_MESSAGE);
    }

    public void setVerticalDetectionType(int type) { verticalDetectionType = type; }

    public void startDetect(DetectCallback callback) {
        if (callback != null) callback.onDetectFinish(bizToken, LICENCE_REFUSED, LICENCE_REFUSED_MESSAGE, null);
    }
}
