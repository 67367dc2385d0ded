// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout) written from the app's calls.
package com.scwang.smartrefresh.layout.api;

/** A pull-down refresh header view. */
public interface RefreshHeader extends RefreshInternal {
}
