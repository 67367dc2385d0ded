// Stand-in for AgentWeb 4.x (com.just.agentweb) written from the app's calls.
package com.just.agentweb;

/** The WebChromeClient an app subclasses to pass to AgentWeb. */
public class WebChromeClient extends MiddlewareWebChromeBase {
}
