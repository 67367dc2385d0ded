// Stand-in for AgentWeb 4.x (com.just.agentweb) written from the app's calls.
package com.just.agentweb;

/** Gives the page-load progress indicator, or null when the indicator is closed. */
public interface IndicatorController {
    BaseIndicatorSpec offerIndicator();
}
