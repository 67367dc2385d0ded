// Stand-in for AgentWeb 4.x (com.just.agentweb) written from the app's calls.
package com.just.agentweb;

import android.webkit.WebView;

/** Gives the WebView the AgentWeb created or was given. */
public interface WebCreator {
    WebView getWebView();
}
