// Stand-in for the MegLiveStill face-liveness SDK (com.megvii.meglive_sdk) written from the app's calls.
package com.megvii.meglive_sdk.listener;

/** Result of preparing a liveness check; errorCode 1000 means ready. */
public interface PreCallback {
    void onPreStart();

    void onPreFinish(String token, int errorCode, String errorMessage);
}
