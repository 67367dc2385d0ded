// Stand-in for AgentWeb 4.x (com.just.agentweb) written from the app's calls.
package com.just.agentweb;

/** A page-load progress indicator. */
public interface BaseIndicatorSpec {
    void show();

    void hide();

    void setProgress(int newProgress);
}
