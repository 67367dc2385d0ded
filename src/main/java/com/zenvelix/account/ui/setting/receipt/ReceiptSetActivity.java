package com.zenvelix.account.ui.setting.receipt;

import android.widget.Switch;
import android.widget.TextView;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.account.R;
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
    private TextView mTvSpecs;
    private TextView mTvFrameCount;
    private TextView mTvBluetoothName;

    @Override
    public int getContentViewId() {
        return R.layout.account_activity_receipt_set;
    }

    @Override
    public void initView() {
        mTvSpecs = findViewById(R.id.tv_specs);
        mTvFrameCount = findViewById(R.id.tv_frame_count);
        mTvBluetoothName = findViewById(R.id.tv_bluetooth_name);
        ((Switch) findViewById(R.id.sw_auto_print)).setChecked(PrintPreferences.isAutoPrint());
        showSpecs(PrintPreferences.getSpecs());
        mTvFrameCount.setText(String.valueOf(PrintPreferences.getFrameCount()));
    }

    @Override
    public void initListener() {
        ((CommonTitleBar) findViewById(R.id.titleBar)).getLeftImageButton().setOnClickListener(v -> finish());
        ((Switch) findViewById(R.id.sw_auto_print)).setOnCheckedChangeListener((button, checked) -> PrintPreferences.setAutoPrint(checked));
        findViewById(R.id.ll_specs).setOnClickListener(v -> new ReceiptSpecsSetDialog(this, PrintPreferences.getSpecs(), specs -> {
            PrintPreferences.saveSpecs(specs);
            showSpecs(specs);
        }).showPopupWindow());
        findViewById(R.id.tv_count_minus).setOnClickListener(v -> changeFrameCount(-1));
        findViewById(R.id.tv_count_plus).setOnClickListener(v -> changeFrameCount(1));
        findViewById(R.id.ll_bluetooth).setOnClickListener(v -> RouteNavigator.toBluetoothSet(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from pairing, the row shows the printer now saved.
        mTvBluetoothName.setText(BluetoothManager.getInstance().isReady()
                ? BluetoothManager.getInstance().getSavedBondedDevice().getName() : getString(R.string.account_receipt_no_printer));
    }

    private void showSpecs(int specs) {
        mTvSpecs.setText(specs == 1 ? R.string.account_receipt_specs_58 : specs == 2 ? R.string.account_receipt_specs_80 : R.string.account_receipt_specs_none);
    }

    /** One copy at least. */
    private void changeFrameCount(int by) {
        int count = Math.max(1, PrintPreferences.getFrameCount() + by);
        PrintPreferences.setFrameCount(count);
        mTvFrameCount.setText(String.valueOf(count));
    }
}
