// Stand-in for the MegLiveStill face-liveness SDK (com.megvii.meglive_sdk) written from the app's calls.
package com.megvii.meglive_sdk.manager;

import android.content.Context;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import java.util.Map;

/**
 * Stand-in: no liveness engine or camera is present. Prepare and detect answer with the result
 * that setResult chose (a test's or the start's call, as the person in front of the camera);
 * until then they answer "not available" (never 1000).
 */
public class MegLiveManager {
    private static final int PASSED = 1000;
    private static final int NOT_AVAILABLE = -1;
    private static final String NOT_AVAILABLE_MESSAGE = "face liveness SDK not available";
    private static final MegLiveManager INSTANCE = new MegLiveManager();
    private static int resultCode = NOT_AVAILABLE;
    private static String resultData;
    private String bizToken;
    private int verticalDetectionType;

    public static MegLiveManager getInstance() { return INSTANCE; }

    /** The answer of the next checks: 1000 with the liveness data passes, any other code fails. */
    public static void setResult(int code, String data) {
        resultCode = code;
        resultData = data;
    }

    public void preDetect(Context context, String bizToken, String language, String host, Map<String, ?> params, PreCallback callback) {
        this.bizToken = bizToken;
        if (callback == null) return;
        callback.onPreStart();
        if (resultCode == NOT_AVAILABLE) callback.onPreFinish(bizToken, NOT_AVAILABLE, NOT_AVAILABLE_MESSAGE);
        else callback.onPreFinish(bizToken, PASSED, "");
    }

    public void setVerticalDetectionType(int type) { verticalDetectionType = type; }

    public void startDetect(DetectCallback callback) {
        if (callback == null) return;
        if (resultCode == NOT_AVAILABLE) callback.onDetectFinish(bizToken, NOT_AVAILABLE, NOT_AVAILABLE_MESSAGE, null);
        else callback.onDetectFinish(bizToken, resultCode, resultCode == PASSED ? "" : "liveness failed", resultData);
    }
}
