/*
 * Shows a centered prompt asking whether the buyer is the member in person, and turns off
 * dismissal by tapping outside. Confirm closes the dialog and records an analytics event. Cancel
 * tells the caller through Callback.onCancel, records a refusal event and closes. Both buttons
 * report under the same event name, and the click-type value tells them apart.
 */
package com.zenvelix.product.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;

import unnamed.ProductEventNames;
import unnamed.SensorsHelper;

public class IdentifyTipsDialog extends BusinessPopDialog {

    private Callback listener;

    @BindView(R2.id.tv_content1)
    TextView mTvContent1;
    @BindView(R2.id.tv_content2)
    TextView mTvContent2;
    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;


    public IdentifyTipsDialog(Context context, Callback listener) {
        super(context);
        this.listener = listener;
        setOutSideDismiss(false);
        setPopupGravity(Gravity.CENTER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_dialog_identify_tips;
    }


    @OnClick(R2.id.tv_confirm)
    public void onMTvConfirmClicked() {
        // Confirm has no callback, so the caller sees only the dialog closing.
        dismiss();
        SensorsHelper.event()
                .put(ProductEventNames.clickTypeKey, "确认是会员本人，继续下单")
                .track2(ProductEventNames.memberConfirmEvent);
    }

    @OnClick(R2.id.tv_cancel)
    public void onMTvCancelClicked() {
        if (listener != null) {
            listener.onCancel();
            SensorsHelper.event()
                    .put(ProductEventNames.clickTypeKey, "非会员本人，拒绝销售")
                    .track2(ProductEventNames.memberConfirmEvent);
            dismiss();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * The caller implements this to react when the user picks the not-the-member, refuse-sale
     * button.
     */
    public interface Callback {
        void onCancel();
    }

}
