/*
 * Screen for editing a transfer remark. The text passed in as mRemark fills the edit box, a
 * counter shows its length, and the title bar's right text acts as the finish button. Finishing
 * posts the trimmed text as a TransferRemarkEvent through EventManager and closes the screen, so
 * callers get the remark from that event, not from an activity result.
 */
package com.zenvelix.product.ui.stock.transfer.remark;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.TransferRemarkEvent;

import unnamed.LogUtil;

public class TransferRemarkActivity extends BusinessMvpActivity<TransferRemarkPresenter> implements TransferRemarkContract.View {

    private static final String TAG = "TransferRemarkActivity";
    @BindView(R2.id.titleBar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.et_remark)
    EditText mEtRemark;
    @BindView(R2.id.tv_count)
    TextView mTvCount;

    @Autowired(name = "transferRemark")
    public String mRemark;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_transfer_remark;
    }

    @Override
    public void initView() {
        mEtRemark.setText(mRemark);
        // Starts disabled even when mRemark is non-empty. The watcher is added below, after
        // setText, so a prefilled remark keeps the button disabled until the user edits.
        refreshFinishBtn(false);

        mTitleBar.getRightTextView().setOnClickListener(v -> {
            // Whitespace-only text is ignored. The button is enabled for any non-zero length, so "
            // " enables it, but tapping then does nothing.
            if (TextUtils.isEmpty(mEtRemark.getText().toString().trim())) {
                return;
            }

            LogUtil.log(TAG, mEtRemark.getText().toString().trim());

            TransferRemarkEvent mTransferRemarkEVent = new TransferRemarkEvent(mEtRemark.getText().toString().trim());
            EventManager.getInstance().postTransferRemarkEvent(mTransferRemarkEVent);
            finish();
        });



        mEtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The count is the raw length, spaces included.
                mTvCount.setText(editable.length() + "");
                refreshFinishBtn(editable.length() > 0);
            }
        });
    }

    @Override
    public void initListener() {

    }

    /**
     * Enabled state and text colour change together: the first colour resource when enabled, the
     * second when disabled.
     */
    private void refreshFinishBtn(boolean isEnabled) {
        mTitleBar.getRightTextView().setEnabled(isEnabled);
        mTitleBar.getRightTextView().setTextColor(ContextCompat.getColor(this,isEnabled ? R.color.product_color_00AF98 : R.color.product_color_A1A6A5));
    }
}
