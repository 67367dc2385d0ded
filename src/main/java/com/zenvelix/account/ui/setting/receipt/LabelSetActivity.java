/*
 * Label printing settings screen with no presenter. initView shows the auto-print flag and the
 * copy count stored in PrintPreferences. Every change is written back at once: the switch through
 * its listener, and the minus and plus buttons through changeFrameCount.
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

import unnamed.PrintPreferences;

/**
 * Label printing settings over PrintPreferences: auto print of labels and the copies per label.
 */
public class LabelSetActivity extends BusinessActivity {
    @BindView(R2.id.titleBar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.sw_auto_print)
    Switch mSwAutoPrint;
    @BindView(R2.id.tv_frame_count)
    TextView mTvFrameCount;

    @Override
    public int getContentViewId() {
        return R.layout.account_activity_label_set;
    }

    @Override
    public void initView() {
        // The screen keeps no copy of its own. Both controls show what PrintPreferences holds.
        mSwAutoPrint.setChecked(PrintPreferences.isAutoPrintLabel());
        mTvFrameCount.setText(String.valueOf(PrintPreferences.getLabelFrameCount()));
    }

    @Override
    public void initListener() {
        mTitleBar.getLeftImageButton().setOnClickListener(v -> finish());
        // Each toggle is saved immediately, so leaving the screen needs no save step.
        mSwAutoPrint.setOnCheckedChangeListener((button, checked) -> PrintPreferences.setAutoPrintLabel(checked));
    }

    @OnClick({R2.id.tv_count_minus, R2.id.tv_count_plus})
    public void onCountClicked(View view) {
        // Any id other than the plus button counts as minus.
        changeFrameCount(view.getId() == R.id.tv_count_plus ? 1 : -1);
    }

    /** One copy at least. */
    private void changeFrameCount(int by) {
        // Worked from the stored value, not from the text on screen. For example, a stored 1 with
        // minus gives max(1, 0) = 1, and a stored 3 with plus gives 4. There is no upper bound.
        int count = Math.max(1, PrintPreferences.getLabelFrameCount() + by);
        PrintPreferences.setLabelFrameCount(count);
        mTvFrameCount.setText(String.valueOf(count));
    }
}
