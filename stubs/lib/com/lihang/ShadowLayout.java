// Stand-in for ShadowLayout (com.lihang) written from the app's calls.
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout used as a container; this stand-in draws no shadow. */
public class ShadowLayout extends FrameLayout {
    public ShadowLayout(Context context) { super(context); }

    public ShadowLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
