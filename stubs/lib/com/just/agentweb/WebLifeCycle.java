// Stand-in for AgentWeb 4.x (com.just.agentweb) written from the app's calls.
package com.just.agentweb;

/** Forwards host lifecycle events to the WebView. */
public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
