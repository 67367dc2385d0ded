// Stand-in for AgentWeb 4.x (com.just.agentweb) written from the app's calls.
package com.just.agentweb;

import android.webkit.WebSettings;

/** Gives access to the WebSettings of the AgentWeb's WebView. */
public interface IAgentWebSettings {
    WebSettings getWebSettings();
}
