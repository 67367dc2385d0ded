// Stand-in for the MegLiveStill face-liveness SDK (com.megvii.meglive_sdk) written from the app's calls.
package com.megvii.meglive_sdk.listener;

/** Result of a liveness check; errorCode 1000 means passed. */
public interface DetectCallback {
    void onDetectFinish(String errorType, int errorCode, String failureProcess, String resultToken);
}
