/*
 * Shows the saved receipt print settings and writes each change back as soon as it is made.
 * initView fills the switch, paper width text and copy count from PrintPreferences. After that,
 * the switch listener, the paper width dialog and the count buttons save straight to
 * PrintPreferences and update their own text, so there is no save button and no state kept in the
 * activity. The printer row is read from BluetoothManager in onResume rather than in initView.
 */
package com.zenvelix.account.ui.setting.receipt;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.account.R;
import com.zenvelix.account.R2;
import com.zenvelix.common.base.BusinessActivity;
import com.zenvelix.product.dialog.ReceiptSpecsSetDialog;

import unnamed.BluetoothManager;
import unnamed.PrintPreferences;
import unnamed.RouteNavigator;

/**
 * Receipt printing settings over PrintPreferences: auto print after payment, the paper width
 * (1 = 58 mm, 2 = 80 mm), the copies per receipt and the Bluetooth printer.
 */
public class ReceiptSetActivity extends BusinessActivity {
    @BindView(R2.id.titleBar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.sw_auto_print)
    Switch mSwAutoPrint;
    @BindView(R2.id.tv_specs)
    TextView mTvSpecs;
    @BindView(R2.id.tv_frame_count)
    TextView mTvFrameCount;
    @BindView(R2.id.tv_bluetooth_name)
    TextView mTvBluetoothName;

    @Override
    public int getContentViewId() {
        return R.layout.account_activity_receipt_set;
    }

    @Override
    public void initView() {
        mSwAutoPrint.setChecked(PrintPreferences.isAutoPrint());
        showSpecs(PrintPreferences.getSpecs());
        mTvFrameCount.setText(String.valueOf(PrintPreferences.getFrameCount()));
    }

    @Override
    public void initListener() {
        mTitleBar.getLeftImageButton().setOnClickListener(v -> finish());
        mSwAutoPrint.setOnCheckedChangeListener((button, checked) -> PrintPreferences.setAutoPrint(checked));
    }

    @OnClick(R2.id.ll_specs)
    public void onLlSpecsClicked() {
        // The dialog opens on the stored width. Its callback saves first and then relabels, so the
        // text always shows what is stored.
        new ReceiptSpecsSetDialog(this, PrintPreferences.getSpecs(), specs -> {
            PrintPreferences.saveSpecs(specs);
            showSpecs(specs);
        }).showPopupWindow();
    }

    @OnClick({R2.id.tv_count_minus, R2.id.tv_count_plus})
    public void onCountClicked(View view) {
        // Any view other than plus counts as minus: plus gives +1 and minus gives -1.
        changeFrameCount(view.getId() == R.id.tv_count_plus ? 1 : -1);
    }

    @OnClick(R2.id.ll_bluetooth)
    public void onLlBluetoothClicked() {
        RouteNavigator.toBluetoothSet(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from pairing, the row shows the printer now saved.
        mTvBluetoothName.setText(BluetoothManager.getInstance().isReady()
                ? BluetoothManager.getInstance().getSavedBondedDevice().getName() : getString(R.string.account_receipt_no_printer));
    }

    private void showSpecs(int specs) {
        // Any stored value other than 1 or 2, such as 0, shows the no-width text.
        mTvSpecs.setText(specs == 1 ? R.string.account_receipt_specs_58 : specs == 2 ? R.string.account_receipt_specs_80 : R.string.account_receipt_specs_none);
    }

    /** One copy at least. */
    private void changeFrameCount(int by) {
        // Example: with 1 stored, minus gives max(1, 0) = 1, so the count never drops below one;
        // with 3 stored, plus gives 4.
        int count = Math.max(1, PrintPreferences.getFrameCount() + by);
        PrintPreferences.setFrameCount(count);
        mTvFrameCount.setText(String.valueOf(count));
    }
}
