// Stand-in for AgentWeb 4.x (com.just.agentweb) written from the app's calls.
package com.just.agentweb;

import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

/** A WebChromeClient link in a chain: what it does not handle it passes to the next client. */
public class MiddlewareWebChromeBase extends android.webkit.WebChromeClient {
    /**
     * Only the three callbacks below reach next; AgentWeb's own chain forwards more.
     */
    private android.webkit.WebChromeClient next;

    public MiddlewareWebChromeBase() { }

    final void setNext(android.webkit.WebChromeClient nextClient) { next = nextClient; }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (next != null) next.onProgressChanged(view, newProgress); else super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (next != null) next.onReceivedTitle(view, title); else super.onReceivedTitle(view, title);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (next != null) next.onGeolocationPermissionsShowPrompt(origin, callback);
        else super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
