// Stand-in for AgentWeb 4.x (com.just.agentweb) written from the app's calls.
package com.just.agentweb;

/** Default UI controller an app may subclass. */
public class AgentWebUIControllerImplBase extends AbsAgentWebUIController {
}
