/*
 * Passes page-finished and load-error callbacks from the bridge web view client to an optional
 * CustomPageListener, after the base client has handled each one. Network error codes and HTTP
 * status codes both arrive through the same int of onError, so the listener cannot tell a
 * WebViewClient error constant from a status such as 404 by type alone. HTTP errors are passed on
 * for every request, sub-resources included.
 */
package com.zenvelix.customer.widget;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;


public class CustomBridgeWebViewClient extends BridgeWebViewClient {

    /**
     * May be null; every callback checks it before forwarding.
     */
    private CustomPageListener mPageListener;

    public CustomBridgeWebViewClient(BridgeWebView webView, CustomPageListener webPageListener) {
        super(webView);
        this.mPageListener = webPageListener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The base client runs its own page-finished handling before the listener is told.
        super.onPageFinished(view, url);
        if (mPageListener != null) {
            mPageListener.onPageFinish(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (mPageListener != null && !request.isForMainFrame()) {
            // This overload reports sub-resource failures; main-frame failures are passed by super
            // to the int/String overload below, which also covers older platform versions, so one
            // failure reaches the listener through only one of them.
            mPageListener.onError(error.getErrorCode(), error.getDescription().toString());
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (mPageListener != null) {
            mPageListener.onError(errorCode, description);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (mPageListener != null) {
            // Not limited to the main frame, so a failing image or script also reaches the
            // listener with its status code and reason phrase.
            mPageListener.onError(errorResponse.getStatusCode(), errorResponse.getReasonPhrase());
        }
    }
}
