// Stand-in for the MegLiveStill face-liveness SDK (com.megvii.meglive_sdk) written from the app's calls.
package com.megvii.meglive_sdk.manager;

import android.content.Context;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import java.util.Map;

/** Stand-in: no liveness engine is present, so every prepare and detect answers "not available" (never 1000). */
public class MegLiveManager {
    private static final int NOT_AVAILABLE = -1;
    private static final String NOT_AVAILABLE_MESSAGE = "face liveness SDK not available";
    private static final MegLiveManager INSTANCE = new MegLiveManager();
    private String bizToken;
    private int verticalDetectionType;

    public static MegLiveManager getInstance() { return INSTANCE; }

    public void preDetect(Context context, String bizToken, String language, String host, Map<String, String> params, PreCallback callback) {
        this.bizToken = bizToken;
        if (callback == null) return;
        callback.onPreStart();
        callback.onPreFinish(bizToken, NOT_AVAILABLE, NOT_AVAILABLE_MESSAGE);
    }

    public void setVerticalDetectionType(int type) { verticalDetectionType = type; }

    public void startDetect(DetectCallback callback) {
        if (callback != null) callback.onDetectFinish(bizToken, NOT_AVAILABLE, NOT_AVAILABLE_MESSAGE, null);
    }
}
