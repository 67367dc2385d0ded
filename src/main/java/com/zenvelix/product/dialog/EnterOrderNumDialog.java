/*
 * Centered popup that collects an order number using the soft keyboard. Unlike the other dialogs
 * here, its cancel and confirm views are wired by hand in bindListeners, which the constructor
 * calls after the bound fields are available. Each click dismisses first, then notifies the
 * OrderNumListener, then reports to the Sensors auto-track helper.
 */
package com.zenvelix.product.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class EnterOrderNumDialog extends BusinessPopDialog {

    @BindView(R2.id.edit_num)
    EditText mEditOrderNum;
    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;

    private final OrderNumListener listener;

    public EnterOrderNumDialog(Context context, OrderNumListener listener) {
        super(context);
        this.listener = listener;
        // Keyboard settings are applied before gravity and listeners. The field given to
        // setAutoShowInputMethod is the same edit_num view whose id goes to setAdjustInputMode.
        setAdjustInputMethod(true);
        setAutoShowInputMethod(mEditOrderNum, true);
        setAdjustInputMode(R.id.edit_num, 131072);
        setPopupGravity(Gravity.CENTER);
        bindListeners();
    }

    /**
     * Uses plain View.OnClickListeners, which replace whatever listeners the two views had.
     */
    private void bindListeners() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed untrimmed, and a null Editable becomes "", so the listener
                // always gets a non-null string that may be empty.
                dismiss();
                if (listener != null) {
                    String orderNum = mEditOrderNum.getText() != null ? mEditOrderNum.getText().toString() : "";
                    listener.onConfirm(orderNum);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_dialog_enter_order_num;
    }

    /**
     * onConfirm gets the raw text and onCancel gets nothing. Neither is called when the listener
     * is null, though the popup still closes.
     */
    public interface OrderNumListener {

        void onConfirm(String orderNum);

        void onCancel();
    }

}
