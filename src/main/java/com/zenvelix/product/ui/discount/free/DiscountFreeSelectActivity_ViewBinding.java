/*
 * Connects the activity's annotated fields and click handler to views under the given root, and
 * undoes that on unbind. The constructor looks up each required view by id and casts it where a
 * field expects a TextView, RecyclerView or SmartRefreshLayout. It routes clicks on the confirm
 * text, the search layout and the scan layout to the activity's onClick. The three clickable views
 * are kept in fields so unbind can remove their listeners.
 */
package com.zenvelix.product.ui.discount.free;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiscountFreeSelectActivity_ViewBinding implements Unbinder {

    private DiscountFreeSelectActivity activity;
    private View dispatchAllView;
    private View searchLayoutView;
    private View scanLayoutView;

    /**
     * Each required lookup throws if its id is missing, so the layout must contain all six ids.
     */
    public DiscountFreeSelectActivity_ViewBinding(final DiscountFreeSelectActivity activity,
                                                  View view) {
        this.activity = activity;

        // Bind: field and casting the type
        activity.mTvSearchContent = Utils.findRequiredViewAsType(
                view, R.id.tv_search_content, "field 'mTvSearchContent'", TextView.class);
        activity.mRecycleView = Utils.findRequiredViewAsType(
                view, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
        activity.mRefreshLayout = Utils.findRequiredViewAsType(
                view, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        // The confirm text is both a bound field and a click target, so it is looked up once and
        // then cast.
        View dispatchAll = Utils.findRequiredView(view, R.id.tv_dispatch_all, "field 'mTvDispatchAll' "
                + "and method 'onClick'");
        activity.mTvDispatchAll = Utils.castView(dispatchAll, R.id.tv_dispatch_all,
                "field 'mTvDispatchAll'", TextView.class);

        // Bind: method "onClick"
        dispatchAllView = dispatchAll;
        // ButterKnife's debouncing listener filters quick repeat clicks before calling onClick.
        dispatchAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View paramAnonymousView) {
                activity.onClick(paramAnonymousView);
            }
        });

        // Bind: method "onClick"
        searchLayoutView = Utils.findRequiredView(view, R.id.layout_search, "method 'onClick'");
        searchLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View paramAnonymousView) {
                activity.onClick(paramAnonymousView);
            }
        });

        // Bind: method "onClick"
        scanLayoutView = Utils.findRequiredView(view, R.id.layout_scan, "method 'onClick'");
        scanLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View paramAnonymousView) {
                activity.onClick(paramAnonymousView);
            }
        });
    }

    @Override
    public void unbind() {
        DiscountFreeSelectActivity activity = this.activity;
        // A second unbind throws, because the first one already cleared the activity reference.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The activity is kept in a local before the field is cleared, so its views can still be
        // nulled below.
        this.activity = null;

        // Unbinding: field
        activity.mTvSearchContent = null;
        activity.mRecycleView = null;
        activity.mRefreshLayout = null;
        activity.mTvDispatchAll = null;

        // Unbinding: views and listeners
        dispatchAllView.setOnClickListener(null);
        dispatchAllView = null;
        searchLayoutView.setOnClickListener(null);
        searchLayoutView = null;
        scanLayoutView.setOnClickListener(null);
        scanLayoutView = null;
    }
}
