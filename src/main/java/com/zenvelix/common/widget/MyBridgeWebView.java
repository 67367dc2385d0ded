/*
 * A BridgeWebView subclass that keeps all three constructors and changes only measuring: it calls
 * invalidate before each measure pass, so a redraw is requested every time the size is computed,
 * even when the size stays the same.
 */
package com.zenvelix.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class MyBridgeWebView extends BridgeWebView {
    public MyBridgeWebView(Context context) {
        super(context);
    }

    public MyBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 每次测量时都请求重绘
        invalidate();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
