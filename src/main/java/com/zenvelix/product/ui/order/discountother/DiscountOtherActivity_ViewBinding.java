/*
 * Binds the discount activity's widgets from a root view into the activity's fields and routes
 * taps on its rows and keypad keys to the activity's handler methods. The constructor looks up
 * each widget by resource ID with ButterKnife's Utils and assigns it to the matching field on
 * target. For every clickable widget it also keeps a private reference and attaches a
 * DebouncingOnClickListener that forwards to one handler. unbind undoes this by nulling the
 * target's fields and then detaching each listener through the kept references, so it works only
 * once after construction.
 */
package com.zenvelix.product.ui.order.discountother;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;

/**
 * Implements ButterKnife's Unbinder so the owner can release every binding made here with a single
 * unbind call.
 */
public class DiscountOtherActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; it stays set until unbind, which nulls it so that a second
     * unbind can be detected.
     */
    private DiscountOtherActivity target;

    /**
     * Clickable widgets are kept in fields of their own because unbind nulls the activity's fields
     * before removing listeners and still needs each widget to detach it.
     */
    private View viewLayoutRate;

    private View viewLayoutPrice;

    /**
     * One reference per keypad digit key, each paired with its own handler on the activity rather
     * than one shared digit handler.
     */
    private View viewTvNumber1;

    private View viewTvNumber2;

    private View viewTvNumber3;

    private View viewTvNumber4;

    private View viewTvNumber5;

    private View viewTvNumber6;

    private View viewTvNumber7;

    private View viewTvNumber8;

    private View viewTvNumber9;

    private View viewTvNumber0;

    /**
     * Decimal point key of the keypad.
     */
    private View viewTvNumberPoint;

    /**
     * Clear key row.
     */
    private View viewLayoutClear;

    /**
     * Confirm button.
     */
    private View viewTvConfirm;

    /**
     * Every lookup is a required one: if the layout under source lacks an ID, findRequiredView
     * throws IllegalStateException naming the field given in the description string, and castView
     * throws if the widget is not the requested type, so the layout must hold all these IDs with
     * matching widget classes.
     */
    public DiscountOtherActivity_ViewBinding(final DiscountOtherActivity target, View source) {
        this.target = target;

        // Single local reused for each clickable widget, so it is found once, cast into the field,
        // and stored in its private reference.
        View view;
        // Title bar, tip labels and value labels are only assigned to fields and get no click
        // handling.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", CommonTitleBar.class);
        target.mTvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'mTvTips1'", android.widget.TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", android.widget.TextView.class);
        target.mTvRateTips = Utils.findRequiredViewAsType(source, R.id.tv_rate_tips, "field 'mTvRateTips'", android.widget.TextView.class);
        target.mTvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'mTvRate'", TextView.class);
        // Rate row is both a field and a click target; the description names both so a failure
        // message points at the field and the method.
        view = Utils.findRequiredView(source, R.id.layout_rate, "field 'mLayoutRate' and method 'onMLayoutRateClicked'");
        target.mLayoutRate = Utils.castView(view, R.id.layout_rate, "field 'mLayoutRate'", LinearLayout.class);
        viewLayoutRate = view;
        // DebouncingOnClickListener ignores further taps that arrive before the previous one has
        // been handled; doClick passes nothing to the handler, so the activity learns which widget
        // was tapped only from which method is called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLayoutRateClicked();
            }
        });
        target.mTvPriceTips = Utils.findRequiredViewAsType(source, R.id.tv_price_tips, "field 'mTvPriceTips'", android.widget.TextView.class);
        target.mTvPriceAfter = Utils.findRequiredViewAsType(source, R.id.tv_price_after, "field 'mTvPriceAfter'", TextView.class);
        // Price row, bound the same way as the rate row.
        view = Utils.findRequiredView(source, R.id.layout_price, "field 'mLayoutPrice' and method 'onMLayoutPriceClicked'");
        target.mLayoutPrice = Utils.castView(view, R.id.layout_price, "field 'mLayoutPrice'", LinearLayout.class);
        viewLayoutPrice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLayoutPriceClicked();
            }
        });
        // List is bound as a plain field with no listener here.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // Digit keys 1 to 9 and then 0 follow; each key calls a handler of its own on the
        // activity.
        view = Utils.findRequiredView(source, R.id.tv_number_1, "field 'mTvNumber1' and method 'onMTvNumber1Clicked'");
        target.mTvNumber1 = Utils.castView(view, R.id.tv_number_1, "field 'mTvNumber1'", TextView.class);
        viewTvNumber1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvNumber1Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_number_2, "field 'mTvNumber2' and method 'onMTvNumber2Clicked'");
        target.mTvNumber2 = Utils.castView(view, R.id.tv_number_2, "field 'mTvNumber2'", TextView.class);
        viewTvNumber2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvNumber2Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_number_3, "field 'mTvNumber3' and method 'onMTvNumber3Clicked'");
        target.mTvNumber3 = Utils.castView(view, R.id.tv_number_3, "field 'mTvNumber3'", TextView.class);
        viewTvNumber3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvNumber3Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_number_4, "field 'mTvNumber4' and method 'onMTvNumber4Clicked'");
        target.mTvNumber4 = Utils.castView(view, R.id.tv_number_4, "field 'mTvNumber4'", TextView.class);
        viewTvNumber4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvNumber4Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_number_5, "field 'mTvNumber5' and method 'onMTvNumber5Clicked'");
        target.mTvNumber5 = Utils.castView(view, R.id.tv_number_5, "field 'mTvNumber5'", TextView.class);
        viewTvNumber5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvNumber5Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_number_6, "field 'mTvNumber6' and method 'onMTvNumber6Clicked'");
        target.mTvNumber6 = Utils.castView(view, R.id.tv_number_6, "field 'mTvNumber6'", TextView.class);
        viewTvNumber6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvNumber6Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_number_7, "field 'mTvNumber7' and method 'onMTvNumber7Clicked'");
        target.mTvNumber7 = Utils.castView(view, R.id.tv_number_7, "field 'mTvNumber7'", TextView.class);
        viewTvNumber7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvNumber7Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_number_8, "field 'mTvNumber8' and method 'onMTvNumber8Clicked'");
        target.mTvNumber8 = Utils.castView(view, R.id.tv_number_8, "field 'mTvNumber8'", TextView.class);
        viewTvNumber8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvNumber8Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_number_9, "field 'mTvNumber9' and method 'onMTvNumber9Clicked'");
        target.mTvNumber9 = Utils.castView(view, R.id.tv_number_9, "field 'mTvNumber9'", TextView.class);
        viewTvNumber9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvNumber9Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_number_0, "field 'mTvNumber0' and method 'onMTvNumber0Clicked'");
        target.mTvNumber0 = Utils.castView(view, R.id.tv_number_0, "field 'mTvNumber0'", TextView.class);
        viewTvNumber0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvNumber0Clicked();
            }
        });
        // Decimal point key forwards to its own handler, separate from the digit handlers.
        view = Utils.findRequiredView(source, R.id.tv_number_point, "field 'mTvNumberPoint' and method 'onMTvNumberPointClicked'");
        target.mTvNumberPoint = Utils.castView(view, R.id.tv_number_point, "field 'mTvNumberPoint'", TextView.class);
        viewTvNumberPoint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvNumberPointClicked();
            }
        });
        // Clear row, cast to LinearLayout like the rate and price rows.
        view = Utils.findRequiredView(source, R.id.layout_clear, "field 'mLayoutClear' and method 'onMLayoutClearClicked'");
        target.mLayoutClear = Utils.castView(view, R.id.layout_clear, "field 'mLayoutClear'", LinearLayout.class);
        viewLayoutClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLayoutClearClicked();
            }
        });
        // Confirm button, the last widget bound.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onMTvConfirmClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvConfirmClicked();
            }
        });
    }

    /**
     * Releases the bindings: takes target into a local, nulls the stored one, clears every
     * activity field, then detaches and drops each kept clickable widget.
     */
    @Override
    public void unbind() {
        DiscountOtherActivity target = this.target;
        // A second call finds target already null and throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the stored target first is what lets the check above reject repeat calls.
        this.target = null;

        // After this, the activity's widget fields read null, so any code on the activity that
        // runs later must not rely on them.
        target.mTitleBar = null;
        target.mTvTips1 = null;
        target.mTvPrice = null;
        target.mTvRateTips = null;
        target.mTvRate = null;
        target.mLayoutRate = null;
        target.mTvPriceTips = null;
        target.mTvPriceAfter = null;
        target.mLayoutPrice = null;
        target.mRecyclerView = null;
        target.mTvNumber1 = null;
        target.mTvNumber2 = null;
        target.mTvNumber3 = null;
        target.mTvNumber4 = null;
        target.mTvNumber5 = null;
        target.mTvNumber6 = null;
        target.mTvNumber7 = null;
        target.mTvNumber8 = null;
        target.mTvNumber9 = null;
        target.mTvNumber0 = null;
        target.mTvNumberPoint = null;
        target.mLayoutClear = null;
        target.mTvConfirm = null;

        // Removing each listener drops the anonymous DebouncingOnClickListener, which holds the
        // activity, from the widget; it relies on these references, since the activity's own
        // fields were nulled just above.
        viewLayoutRate.setOnClickListener(null);
        viewLayoutRate = null;
        viewLayoutPrice.setOnClickListener(null);
        viewLayoutPrice = null;
        viewTvNumber1.setOnClickListener(null);
        viewTvNumber1 = null;
        viewTvNumber2.setOnClickListener(null);
        viewTvNumber2 = null;
        viewTvNumber3.setOnClickListener(null);
        viewTvNumber3 = null;
        viewTvNumber4.setOnClickListener(null);
        viewTvNumber4 = null;
        viewTvNumber5.setOnClickListener(null);
        viewTvNumber5 = null;
        viewTvNumber6.setOnClickListener(null);
        viewTvNumber6 = null;
        viewTvNumber7.setOnClickListener(null);
        viewTvNumber7 = null;
        viewTvNumber8.setOnClickListener(null);
        viewTvNumber8 = null;
        viewTvNumber9.setOnClickListener(null);
        viewTvNumber9 = null;
        viewTvNumber0.setOnClickListener(null);
        viewTvNumber0 = null;
        viewTvNumberPoint.setOnClickListener(null);
        viewTvNumberPoint = null;
        viewLayoutClear.setOnClickListener(null);
        viewLayoutClear = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
