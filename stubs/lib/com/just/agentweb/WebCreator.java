// Stand-in for AgentWeb 4.x (com.just.agentweb) written from the app's calls.
package com.just.agentweb;

import android.webkit.WebView;
import android.widget.FrameLayout;

/** Gives the WebView the AgentWeb created or was given, and the frame that holds it. */
public interface WebCreator {
    WebView getWebView();

    FrameLayout getWebParentLayout();
}
