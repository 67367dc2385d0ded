// Stand-in for AgentWeb 4.x (com.just.agentweb) written from the app's calls.
package com.just.agentweb;

/** Base of the UI controller (dialogs, loading) given to AgentWeb; the stand-in calls no hooks. */
public abstract class AbsAgentWebUIController {
}
