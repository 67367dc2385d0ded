/*
 * Connects a ProductDetailDialog to its inflated layout. The constructor looks up each required
 * view in source and stores it in the dialog's fields. It also wires six clickable views to the
 * dialog's handlers through debouncing listeners. unbind undoes all of this once: it clears the
 * fields and listeners, and a second call throws. The constructor must have run before the dialog
 * touches any bound field, or those fields are still null.
 */
package com.zenvelix.product.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.common.widget.NiceImageView;
import com.zenvelix.product.R;

/**
 * Binds ProductDetailDialog's views and its buttons (its annotations name them by number).
 */
public class ProductDetailDialog_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value is how unbind detects bindings
     * already cleared.
     */
    private ProductDetailDialog target;

    /**
     * These six fields are kept only so unbind can remove the listeners. They hold, in order, the
     * close, box minus, box plus, single minus, single plus and split views.
     */
    private View view0;
    private View view5;
    private View view7;
    private View view8;
    private View view10;
    private View view11;

    public ProductDetailDialog_ViewBinding(final ProductDetailDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source. The description string only
        // appears in that error's message.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onMIvCloseClicked'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        view0 = view;
        // The debouncing listener drops a repeated click that arrives before the previous one has
        // been handled, then forwards the click to the dialog's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMIvCloseClicked();
            }
        });
        // Views without a click handler use findRequiredViewAsType, which finds and casts in one
        // call and keeps no local reference.
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", NiceImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvStockNum = Utils.findRequiredViewAsType(source, R.id.tv_stock_num, "field 'mTvStockNum'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        // The field is named with a Tv prefix but is cast to ImageView. The layout's view must
        // really be an ImageView, or castView throws.
        view = Utils.findRequiredView(source, R.id.iv_he_subtract, "field 'mTvHeSubtract' and method 'onHeSubtract'");
        target.mTvHeSubtract = Utils.castView(view, R.id.iv_he_subtract, "field 'mTvHeSubtract'", ImageView.class);
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeSubtract();
            }
        });
        target.mTvHeNum = Utils.findRequiredViewAsType(source, R.id.tv_he_num, "field 'mTvHeNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_he_add, "field 'mTvHeAdd' and method 'onHeAdd'");
        target.mTvHeAdd = Utils.castView(view, R.id.iv_he_add, "field 'mTvHeAdd'", ImageView.class);
        view7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeAdd();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ke_subtract, "field 'mTvKeSubtract' and method 'onHKeSubtract'");
        target.mTvKeSubtract = Utils.castView(view, R.id.iv_ke_subtract, "field 'mTvKeSubtract'", ImageView.class);
        view8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHKeSubtract();
            }
        });
        target.mTvKeNum = Utils.findRequiredViewAsType(source, R.id.tv_ke_num, "field 'mTvKeNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_ke_add, "field 'mTvKeAdd' and method 'onKeAdd'");
        target.mTvKeAdd = Utils.castView(view, R.id.iv_ke_add, "field 'mTvKeAdd'", ImageView.class);
        view10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onKeAdd();
            }
        });
        // The split button is the only TextView among the clicked views; a tap on it calls
        // requestSplitProduct.
        view = Utils.findRequiredView(source, R.id.tv_stock_split, "field 'mTvSplitStock' and method 'requestSplitProduct'");
        target.mTvSplitStock = Utils.castView(view, R.id.tv_stock_split, "field 'mTvSplitStock'", TextView.class);
        view11 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.requestSplitProduct();
            }
        });
    }

    @Override
    public void unbind() {
        ProductDetailDialog target = this.target;
        // Reading target into a local first lets the check and the nulling happen before any field
        // is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvClose = null;
        target.mIvIcon = null;
        target.mTvName = null;
        target.mTvStockNum = null;
        target.mTvPrice = null;
        target.mTvHeSubtract = null;
        target.mTvHeNum = null;
        target.mTvHeAdd = null;
        target.mTvKeSubtract = null;
        target.mTvKeNum = null;
        target.mTvKeAdd = null;
        target.mTvSplitStock = null;
        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer reference the dialog.
        view0.setOnClickListener(null);
        view0 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view7.setOnClickListener(null);
        view7 = null;
        view8.setOnClickListener(null);
        view8 = null;
        view10.setOnClickListener(null);
        view10 = null;
        view11.setOnClickListener(null);
        view11 = null;
    }
}
