// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout) written from the app's calls.
package com.scwang.smartrefresh.layout.constant;

/** States of a refresh layout, reported to the header and footer. */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    RefreshReleased,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    LoadReleased,
    Loading,
    LoadFinish
}
