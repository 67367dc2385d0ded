// Stand-in for AgentWeb 4.x (com.just.agentweb) written from the app's calls.
package com.just.agentweb;

/** Asked before a page gets a permission; true = intercepted (denied by the app). */
public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
