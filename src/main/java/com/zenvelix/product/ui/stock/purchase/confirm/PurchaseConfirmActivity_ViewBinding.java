/*
 * Connects the activity's view fields to the views in its layout and routes taps on the submit
 * text to onViewClicked. unbind undoes all of it. Every lookup is required, so the constructor
 * must run after the layout is in place. unbind may run only once, after the constructor.
 */
package com.zenvelix.product.ui.stock.purchase.confirm;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PurchaseConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null value marks the bindings as already released.
     */
    private PurchaseConfirmActivity target;

    /**
     * Kept apart from the target's field so that unbind can still detach the click listener after
     * that field is nulled.
     */
    private View purchaseView;

    public PurchaseConfirmActivity_ViewBinding(final PurchaseConfirmActivity target, View source) {
        this.target = target;

        View view;
        target.mCommonTitleBar = Utils.findRequiredViewAsType(source, R.id.commonTitleBar, "field 'mCommonTitleBar'", CommonTitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mTvStyleCount = Utils.findRequiredViewAsType(source, R.id.tv_style_count, "field 'mTvStyleCount'", TextView.class);
        target.mTvStyleUnit = Utils.findRequiredViewAsType(source, R.id.tv_style_unit, "field 'mTvStyleUnit'", TextView.class);
        target.mTvSeveralCount = Utils.findRequiredViewAsType(source, R.id.tv_several_count, "field 'mTvSeveralCount'", TextView.class);
        target.mTvSeveralUnit = Utils.findRequiredViewAsType(source, R.id.tv_several_unit, "field 'mTvSeveralUnit'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_price_unit, "field 'mTvPriceUnit'", TextView.class);
        // The submit view is fetched untyped first because it serves as both the field and the
        // click source; the typed cast follows.
        view = Utils.findRequiredView(source, R.id.tv_purchase, "field 'mTvPurchase' and method 'onViewClicked'");
        target.mTvPurchase = Utils.castView(view, R.id.tv_purchase, "field 'mTvPurchase'", TextView.class);
        purchaseView = view;
        // Taps go through ButterKnife's debouncing listener, so a quick burst of taps does not run
        // onViewClicked repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mShadowBottom = Utils.findRequiredViewAsType(source, R.id.shadow_bottom, "field 'mShadowBottom'", ShadowLayout.class);
    }

    @Override
    public void unbind() {
        PurchaseConfirmActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonTitleBar = null;
        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.mTvStyleCount = null;
        target.mTvStyleUnit = null;
        target.mTvSeveralCount = null;
        target.mTvSeveralUnit = null;
        target.mTvPrice = null;
        target.mTvPriceUnit = null;
        target.mTvPurchase = null;
        target.mShadowBottom = null;

        // Detaching the listener stops a late tap from calling onViewClicked on a released
        // activity.
        purchaseView.setOnClickListener(null);
        purchaseView = null;
    }
}
