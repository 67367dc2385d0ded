// Stand-in for AgentWeb 4.x (com.just.agentweb) written from the app's calls.
package com.just.agentweb;

/** The WebViewClient an app subclasses to pass to AgentWeb. */
public class WebViewClient extends MiddlewareWebClientBase {
}
