package com.zenvelix.common.widget;

/** Load states of a web page: started, finished and failed. */
public interface WebViewStatusListener {
    void showLoading();

    void hideLoading();

    /**
     * The failed load's error code and its description.
     */
    void onError(int errorCode, String description);
}
