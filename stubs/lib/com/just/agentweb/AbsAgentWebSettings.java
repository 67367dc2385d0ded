// Stand-in for AgentWeb 4.x (com.just.agentweb) written from the app's calls.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** Settings base: bound to the WebView when the AgentWeb is built (JavaScript and DOM storage on). */
public abstract class AbsAgentWebSettings implements IAgentWebSettings, WebListenerManager {
    private WebSettings mWebSettings;

    /** Called once the AgentWeb exists. */
    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    final void attach(AgentWeb agentWeb, WebView webView) {
        mWebSettings = webView.getSettings();
        // Unlike AgentWeb, no cache or zoom defaults are applied here.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        bindAgentWebSupport(agentWeb);
    }

    @Override
    public WebSettings getWebSettings() { return mWebSettings; }

    @Override
    public WebListenerManager setWebChromeClient(WebView webView, android.webkit.WebChromeClient webChromeClient) {
        webView.setWebChromeClient(webChromeClient);
        return this;
    }

    @Override
    public WebListenerManager setWebViewClient(WebView webView, android.webkit.WebViewClient webViewClient) {
        webView.setWebViewClient(webViewClient);
        return this;
    }
}
