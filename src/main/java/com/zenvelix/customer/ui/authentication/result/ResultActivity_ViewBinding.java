/*
 * Connects a ResultActivity to its layout. The constructor looks up the two TextViews into the
 * activity's fields and attaches click listeners to the back layout and the back text that forward
 * to the activity's handlers. unbind reverses each step.
 */
package com.zenvelix.customer.ui.authentication.result;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.customer.R;

public class ResultActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private ResultActivity target;
    private View layoutBackView;
    private View tvBackView;

    public ResultActivity_ViewBinding(ResultActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view is not a TextView, so
        // the layout must supply both.
        target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result,"field 'mTvResult'",TextView.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips,"field 'mTvTips'",TextView.class);
        View view1 = Utils.findRequiredView(source, R.id.layout_back,"method 'onMLayoutBackClicked'");
        layoutBackView = view1;
        // This listener debounces clicks before forwarding them, in addition to the activity's own
        // ClickDebounce check.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLayoutBackClicked();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_back,"method 'onMTvBackClicked'");
        tvBackView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvBackClicked();
            }
        });
        
    }

    @Override
    public void unbind() {
        ResultActivity target = this.target;
        // A repeated unbind throws, since the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvResult = null;
        target.mTvTips = null;
        // Removing the listeners means the views no longer hold the anonymous listeners, which
        // reference the activity.
        layoutBackView.setOnClickListener(null);
        layoutBackView = null;
        tvBackView.setOnClickListener(null);
        tvBackView = null;
        
    }
}
