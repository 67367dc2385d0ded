/*
 * Bridge web view whose generated client forwards page events to a listener set through
 * setCustomPageListener. The inner listener reads that field each time an event arrives, so a
 * listener set or replaced after the client exists still receives events, and with none set the
 * events are dropped.
 */
package com.zenvelix.customer.widget;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;


public class CustomJsBridgeWebView extends BridgeWebView {

    private CustomPageListener mCustomPageListener;

    public CustomJsBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomJsBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCustomPageListener(CustomPageListener webPageListener) {
        this.mCustomPageListener = webPageListener;
    }

    public CustomJsBridgeWebView(Context context) {
        super(context);
    }

    /**
     * Called by the base bridge view to get its client; the anonymous listener only forwards and
     * reads mCustomPageListener at event time.
     */
    @Override
    public BridgeWebViewClient generateBridgeWebViewClient() {

        return new CustomBridgeWebViewClient(this, new CustomPageListener() {

            @Override
            public void onPageFinish(String url) {
                if (mCustomPageListener != null) {
                    mCustomPageListener.onPageFinish(url);
                }
            }

            @Override
            public void onError(int errorCode, String description) {
                if (mCustomPageListener != null) {
                    mCustomPageListener.onError(errorCode, description);
                }
            }

        });
    }
}
