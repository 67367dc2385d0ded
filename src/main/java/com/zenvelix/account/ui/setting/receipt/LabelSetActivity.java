package com.zenvelix.account.ui.setting.receipt;

import android.widget.Switch;
import android.widget.TextView;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.account.R;
import com.zenvelix.common.base.BusinessActivity;

import unnamed.PrintPreferences;

/**
 * Label printing settings over PrintPreferences: auto print of labels and the copies per label.
 */
public class LabelSetActivity extends BusinessActivity {
    private TextView mTvFrameCount;

    @Override
    public int getContentViewId() {
        return R.layout.account_activity_label_set;
    }

    @Override
    public void initView() {
        mTvFrameCount = findViewById(R.id.tv_frame_count);
        ((Switch) findViewById(R.id.sw_auto_print)).setChecked(PrintPreferences.isAutoPrintLabel());
        mTvFrameCount.setText(String.valueOf(PrintPreferences.getLabelFrameCount()));
    }

    @Override
    public void initListener() {
        ((CommonTitleBar) findViewById(R.id.titleBar)).getLeftImageButton().setOnClickListener(v -> finish());
        ((Switch) findViewById(R.id.sw_auto_print)).setOnCheckedChangeListener((button, checked) -> PrintPreferences.setAutoPrintLabel(checked));
        findViewById(R.id.tv_count_minus).setOnClickListener(v -> changeFrameCount(-1));
        findViewById(R.id.tv_count_plus).setOnClickListener(v -> changeFrameCount(1));
    }

    /** One copy at least. */
    private void changeFrameCount(int by) {
        int count = Math.max(1, PrintPreferences.getLabelFrameCount() + by);
        PrintPreferences.setLabelFrameCount(count);
        mTvFrameCount.setText(String.valueOf(count));
    }
}
