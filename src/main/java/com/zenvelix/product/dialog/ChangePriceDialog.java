/*
 * Centered popup for entering a price. The edit field receives a NumberDecimalFilter configured
 * with setDigits(2), and confirming hands the trimmed text to a PriceConfirmListener before
 * closing. Cancel and confirm clicks go through one handler that branches on the view id and ends
 * by reporting the click to the Sensors auto-track helper.
 */
package com.zenvelix.product.dialog;

import android.animation.Animator;
import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.widget.NumberDecimalFilter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.AnimatorHelper;
import unnamed.AnimatorType;

public class ChangePriceDialog extends BusinessPopDialog {

    /**
     * Set by the view binding. The constructor uses it right after super returns, so binding must
     * be complete by then.
     */
    @BindView(R2.id.et_price)
    EditText mEtPrice;

    private PriceConfirmListener listener;

    public ChangePriceDialog(Context context, PriceConfirmListener listener) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        // setFilters replaces any filters declared in the layout with this single one.
        mEtPrice.setFilters(new InputFilter[]{new NumberDecimalFilter().setDigits(2)});
        this.listener = listener;
    }

    /**
     * Confirm passes the trimmed text without validation, so an empty string can reach the
     * listener; with a null listener it just dismisses. Both branches fall through to the tracking
     * call at the end.
     */
    @OnClick({R2.id.tv_cancel, R2.id.tv_confirm})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            if (listener != null) {
                listener.onPriceConfirmed(mEtPrice.getText().toString().trim());
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_dialog_change_price;
    }

    @Override
    public Animator onCreateShowAnimator() {
        return AnimatorHelper.create()
                .withType(AnimatorType.DIALOG)
                .toShow().setDuration(200);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorHelper.create()
                .withType(AnimatorType.DIALOG)
                .toDismiss().setDuration(200);
    }

    /**
     * Receives the trimmed price text, which may be empty.
     */
    public interface PriceConfirmListener {

        public void onPriceConfirmed(String price);
    }
}
