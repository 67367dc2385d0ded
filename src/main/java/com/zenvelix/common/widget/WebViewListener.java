package com.zenvelix.common.widget;

import com.zenvelix.common.data.entity.bridge.BridgeSetTitleBarEntity;

/** What a web page asks of its screen: loading, its title and the bridge's title bar calls. */
public interface WebViewListener {
    void showLoading();

    void hideLoading();

    /**
     * The title the loaded page carries itself.
     */
    void onReceivedTitle(String title);

    /**
     * A title the page sets through the bridge.
     */
    void bridgeSetTitleText(String titleText);

    void bridgeSetTitleBarView(BridgeSetTitleBarEntity bridgeSetTitleBarEntity);
}
