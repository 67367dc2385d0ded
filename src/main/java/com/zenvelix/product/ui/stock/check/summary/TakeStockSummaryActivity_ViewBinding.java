/*
 * Binds TakeStockSummaryActivity's annotated views and click handlers to a view tree with
 * ButterKnife helpers. The constructor writes the title bar and the four count views into the
 * target's fields. It then sets a listener on each of the six clickable views that forwards every
 * click to the target's single onClick. It keeps those six views so unbind can clear their
 * listeners and release the target.
 */
package com.zenvelix.product.ui.stock.check.summary;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;

public class TakeStockSummaryActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private TakeStockSummaryActivity target;

    /**
     * The clickable views are kept only so unbind can detach their listeners.
     */
    private View llEquallyView;

    private View llMoreView;

    private View llLittleView;

    private View llLossView;

    private View tvCalibrationView;

    private View tvNextStepView;

    public TakeStockSummaryActivity_ViewBinding(final TakeStockSummaryActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout or the view has another type; the quoted
        // text names the field in that error.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
        target.mTvEquallyNum = Utils.findRequiredViewAsType(source, R.id.tv_equally_num, "field 'mTvEquallyNum'", TextView.class);
        target.mTvMoreNum = Utils.findRequiredViewAsType(source, R.id.tv_more_num, "field 'mTvMoreNum'", TextView.class);
        target.mTvLittleNum = Utils.findRequiredViewAsType(source, R.id.tv_little_num, "field 'mTvLittleNum'", TextView.class);
        target.mTvLossNum = Utils.findRequiredViewAsType(source, R.id.tv_loss_num, "field 'mTvLossNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_equally, "method 'onClick'");
        llEquallyView = view;
        // The debouncing listener drops a rapid repeat click, so a double tap cannot open two
        // product screens or two confirm dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener calls the same onClick, which tells the views apart by id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_more, "method 'onClick'");
        llMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_little, "method 'onClick'");
        llLittleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_loss, "method 'onClick'");
        llLossView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_calibration, "method 'onClick'");
        tvCalibrationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'onClick'");
        tvNextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws instead of failing later on the already-nulled view fields.
        TakeStockSummaryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mTvEquallyNum = null;
        target.mTvMoreNum = null;
        target.mTvLittleNum = null;
        target.mTvLossNum = null;

        // Removing each listener drops the anonymous instance that holds the activity, so a view
        // outliving the activity does not keep it reachable.
        llEquallyView.setOnClickListener(null);
        llEquallyView = null;
        llMoreView.setOnClickListener(null);
        llMoreView = null;
        llLittleView.setOnClickListener(null);
        llLittleView = null;
        llLossView.setOnClickListener(null);
                llLossView = null;
        tvCalibrationView.setOnClickListener(null);
        tvCalibrationView = null;
        tvNextStepView.setOnClickListener(null);
        tvNextStepView = null;

    }
}
