/*
 * Bottom-anchored picker for receipt paper width with two options, coded 1 and 2 as the comment
 * above updateSpecs notes. The constructor applies the caller's default through updateSpecs, and
 * the two option rows change the pending choice through the same method. Only the confirm button
 * passes the choice to the listener and records a tracking event before dismissing. Every click
 * handler returns early when ClickDebounce reports a rapid click, and showing or dismissing slides
 * the content vertically over the full screen height.
 */
package com.zenvelix.product.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;

import unnamed.ClickDebounce;
import unnamed.ProductEventNames;
import unnamed.ScreenUtil;
import unnamed.SensorsHelper;

public class ReceiptSpecsSetDialog extends BusinessPopDialog {

    @BindView(R2.id.iv_close)
    ImageView mIvClose;
    @BindView(R2.id.tv_specs_58)
    TextView mTvSpecs58;
    @BindView(R2.id.tv_specs_58_unit)
    TextView mTvSpecs58Unit;
    @BindView(R2.id.iv_specs_58)
    ImageView mIvSpecs58;
    @BindView(R2.id.tv_specs_80)
    TextView mTvSpecs80;
    @BindView(R2.id.tv_specs_80_unit)
    TextView mTvSpecs80Unit;
    @BindView(R2.id.iv_specs_80)
    ImageView mIvSpecs80;

    private OnSpecsSelectListener listener;
    /**
     * Pending choice; it holds whatever the caller passed as the default until an option row is
     * tapped, so it is not limited to 1 or 2.
     */
    private int selectedSpecs = 0;

    public ReceiptSpecsSetDialog(Context context, int defaultSpecs, OnSpecsSelectListener listener) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        this.listener = listener;

        selectedSpecs = defaultSpecs;
        // This call touches the bound views, so it relies on them being bound by the time
        // super(context) returns.
        updateSpecs(selectedSpecs);
    }

    // 1 = 58mm, 2 = 80mm
    private void updateSpecs(int specs) {
        // Each option's text, unit label and check icon follow one comparison; a value other than
        // 1 or 2, such as 0, leaves both rows unselected and both icons gone.
        mTvSpecs58.setSelected(1 == specs);
        mTvSpecs58Unit.setSelected(1 == specs);
        mIvSpecs58.setVisibility(1 == specs ? View.VISIBLE : View.GONE);

        mTvSpecs80.setSelected(2 == specs);
        mTvSpecs80Unit.setSelected(2 == specs);
        mIvSpecs80.setVisibility(2 == specs ? View.VISIBLE : View.GONE);
        selectedSpecs = specs;
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_dialog_receipt_specs_select;
    }

    @OnClick(R2.id.layout_specs_58)
    public void onMLayoutSpecs58Clicked() {
        if (ClickDebounce.isRapidClick()) return;

        updateSpecs(1);
    }

    @OnClick(R2.id.layout_specs_80)
    public void onMLayoutSpecs80Clicked() {
        if (ClickDebounce.isRapidClick()) return;

        updateSpecs(2);
    }

    /**
     * Reports the choice, tracks it, then dismisses.
     */
    @OnClick(R2.id.tv_confirm)
    public void onMTvConfirmClicked() {
        if (ClickDebounce.isRapidClick()) return;

        if (listener != null) {
            listener.onSpecsSelected(selectedSpecs);

            // The choice is reported before tracking, and tracking turns any value other than 1
            // into 80, so a default of 0 confirmed without a tap is tracked as 80.
            SensorsHelper
                    .event()
                    .put(ProductEventNames.billSizeKey, 1 == selectedSpecs ? 58 : 80)
                    .track2(ProductEventNames.setupSystemBillSetupBillSizeEvent);
        }

        // Dismisses whether or not a listener was given, so without one the choice is simply
        // dropped.
        dismiss();
    }

    @OnClick(R2.id.iv_close)
    public void onMIvCloseClicked() {
        if (ClickDebounce.isRapidClick()) return;

        dismiss();
    }

    @Override
    public Animator onCreateShowAnimator(int w, int h) {
        return createAnimator(true);
    }

    @Override
    public Animator onCreateDismissAnimator(int w, int h) {
        return createAnimator(false);
    }

    private Animator createAnimator(boolean show) {
        // Show animates translationY from the screen height to 0, so on a 1920 px tall screen the
        // view starts 1920 px down and rises into place; dismiss runs the same range backwards,
        // and both take 300 ms at constant speed.
        float from = show ? ScreenUtil.getScreenHeight() : 0;
        float to = show ? 0 : ScreenUtil.getScreenHeight();
        ObjectAnimator oa = ObjectAnimator.ofFloat(getDisplayAnimateView(), View.TRANSLATION_Y, from, to);
        oa.setDuration(300);
        oa.setInterpolator(new LinearInterpolator());
        return oa;
    }

    public interface OnSpecsSelectListener {
        void onSpecsSelected(int specs);
    }
}
