// Stand-in for AgentWeb 4.x (com.just.agentweb) written from the app's calls.
package com.just.agentweb;

/** Holds the policy for links that open other apps (stored by the stand-in; no dialog is shown). */
public class DefaultWebClient {
    public enum OpenOtherPageWays {
        ASK
    }

    private DefaultWebClient() { }
}
