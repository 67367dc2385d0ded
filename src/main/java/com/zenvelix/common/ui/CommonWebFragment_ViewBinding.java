/*
 * Looks up the root LinearLayout and assigns it to the fragment's mLayoutRoot, failing at once if
 * the view is missing or of another type. unbind clears the field once; a second call throws
 * IllegalStateException.
 */
package com.zenvelix.common.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvelix.common.R;

public class CommonWebFragment_ViewBinding implements Unbinder {

    private CommonWebFragment target;

    public CommonWebFragment_ViewBinding(CommonWebFragment target, View source) {
        this.target = target;

        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CommonWebFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutRoot = null;
    }
}
