// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout) written from the app's calls.
package com.scwang.smartrefresh.layout.api;

/** Handle a refresh layout gives its header and footer in onInitialized. */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
