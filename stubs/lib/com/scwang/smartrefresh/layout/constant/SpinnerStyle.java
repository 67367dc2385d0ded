// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout) written from the app's calls.
package com.scwang.smartrefresh.layout.constant;

/** How a header/footer moves with the content; Translate = it slides along with it. */
public enum SpinnerStyle {
    Translate
}
