/*
 * Popup that asks for a receive quantity, with both buttons sharing one click handler that
 * branches on the view id. Cancel hides the soft keyboard and closes. Confirm parses the text box
 * as an int, passes it to a NumberListener if one is set, and closes. A failed parse shows a toast
 * and keeps the popup open.
 */
package com.zenvelix.product.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import com.blankj.utilcode.util.KeyboardUtils;
import unnamed.ToastHelper;

public class UpdateReceiveNumDialog extends BusinessPopDialog {

    protected UpdateReceiveNumDialog() {
        super(null);
    }
    @BindView(R2.id.et_num)
    EditText mEtNum;
    private NumberListener listener;

    public interface NumberListener {
        void onNumberConfirmed(int num);
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_dialog_update_receive_num;
    }

    @OnClick({R2.id.tv_cancel, R2.id.tv_confirm})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_cancel) {
            KeyboardUtils.hideSoftInput(mEtNum);
            dismiss();
        } else if (viewId == R.id.tv_confirm) {
            try {
                KeyboardUtils.hideSoftInput(mEtNum);
                String numStr = mEtNum.getText().toString().trim();
                // Empty or whitespace-only input counts as 0; e.g. " 12 " trims to "12" and yields
                // 12.
                int num = 0;
                if (!TextUtils.isEmpty(numStr)){
                    // Text that is not an int, or is outside the int range, throws here, so the
                    // catch shows the error toast and dismiss is skipped.
                    num = Integer.valueOf(numStr);
                }
                if (listener != null) {
                    listener.onNumberConfirmed(num);
                }
                dismiss();
            } catch (Exception e){
                ToastHelper.showNormalToast(R.string.product_input_num_error);
            }
        }
        // Runs for both buttons, and also after a failed parse, reporting the click to the Sensors
        // Data SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
