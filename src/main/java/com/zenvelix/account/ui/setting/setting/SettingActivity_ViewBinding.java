package com.zenvelix.account.ui.setting.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.account.R;

/**
 * Wires SettingActivity's annotated fields and the duty-layout click; a missing view id throws at
 * bind time through findRequired calls.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View viewLayoutDuty;

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        target.mCommonTitleBar = Utils.findRequiredViewAsType(source, R.id.commonTitleBar, "field 'mCommonTitleBar'", CommonTitleBar.class);
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_duty, "field 'mLayoutDuty' and method 'onMLayoutDutyClicked'");
        target.mLayoutDuty = Utils.castView(view, R.id.layout_duty, "field 'mLayoutDuty'", LinearLayout.class);
        // Kept so unbind can detach the listener even after the target field is cleared.
        viewLayoutDuty = view;
        // DebouncingOnClickListener filters repeated taps on top of the activity's own
        // ClickDebounce check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLayoutDutyClicked();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // Unbinding twice is treated as an error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonTitleBar = null;
        target.mIvBg = null;
        target.mTvPhone = null;
        target.mTvStoreName = null;
        target.mTvTime = null;
        target.mIvAvatar = null;
        target.mLayoutDuty = null;
        target.mRecyclerView = null;

        // Clears the listener so the view no longer holds the anonymous class that references the
        // activity.
        viewLayoutDuty.setOnClickListener(null);
        viewLayoutDuty = null;
    }
}
