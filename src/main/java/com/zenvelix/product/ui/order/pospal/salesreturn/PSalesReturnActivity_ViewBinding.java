/*
 * Binds the activity's annotated view fields to views in the inflated layout, routes taps on the
 * return button to onViewClicked, and clears all of it on unbind. Each lookup uses ButterKnife's
 * required-view helpers, which throw when an id is missing or the view has the wrong type, so the
 * layout must contain every bound id. The return button is kept in its own field because unbind
 * has to remove its click listener.
 */
package com.zenvelix.product.ui.order.pospal.salesreturn;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;

public class PSalesReturnActivity_ViewBinding implements Unbinder {

    private PSalesReturnActivity target;

    private View salesReturnButton;

    public PSalesReturnActivity_ViewBinding(PSalesReturnActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
        target.mRcyProduct = Utils.findRequiredViewAsType(source, R.id.rcy_product, "field 'mRcyProduct'", RecyclerView.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        // The return button is looked up once and used for both the field and the click listener;
        // DebouncingOnClickListener ignores repeat taps in quick succession before calling
        // onViewClicked.
        salesReturnButton = Utils.findRequiredView(source, R.id.tv_sales_return, "field 'mTvSalesReturn' and method 'onViewClicked'");
        target.mTvSalesReturn = Utils.castView(salesReturnButton, R.id.tv_sales_return,
                "field 'mTvSalesReturn'", TextView.class);
        salesReturnButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked();
            }
        });
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PSalesReturnActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mRcyProduct = null;
        target.mTvMoney = null;
        target.mTvNum = null;
        target.mTvSalesReturn = null;
        target.mLlBottom = null;

        salesReturnButton.setOnClickListener(null);
        salesReturnButton = null;
    }
}
