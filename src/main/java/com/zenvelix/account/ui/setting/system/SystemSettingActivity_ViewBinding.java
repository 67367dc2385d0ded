package com.zenvelix.account.ui.setting.system;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.account.R;

/**
 * Generated binding for SystemSettingActivity; every clickable row is kept in its own field so
 * unbind can detach each listener.
 */
public class SystemSettingActivity_ViewBinding implements Unbinder {
    private SystemSettingActivity target;

    private View viewVersion;
    private View viewStoreLogout;
    private View viewPrint;
    private View viewLabelPrint;
    private View viewGuide;
    private View viewFunction;
    private View viewPrivacyPolicy;
    private View viewPrivacyUser;
    private View viewFeedback;

    /**
     * Every findRequired call throws if the layout lacks that id, so all nine clickable rows and
     * the four text views must exist in the layout.
     */
    public SystemSettingActivity_ViewBinding(final SystemSettingActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", CommonTitleBar.class);
        target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
        target.mTvOnlineTime = Utils.findRequiredViewAsType(source, R.id.tv_online_time, "field 'mTvOnlineTime'", TextView.class);
        target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_version, "field 'mLlVersion' and method 'onMLlVersionClicked'");
        target.mLlVersion = Utils.castView(view, R.id.ll_version, "field 'mLlVersion'", LinearLayout.class);
        viewVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLlVersionClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_store_logout, "field 'mTvStoreLogout' and method 'onMTvStoreLogoutClicked'");
        target.mTvStoreLogout = Utils.castView(view, R.id.tv_store_logout, "field 'mTvStoreLogout'", TextView.class);
        viewStoreLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvStoreLogoutClicked();
            }
        });
        // Print, label, guide, function, privacy, agreement and feedback rows bind only a click
        // method, with no field on the activity.
        view = Utils.findRequiredView(source, R.id.ll_print, "method 'onMLlPrintClicked'");
        viewPrint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLlPrintClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_label_print, "method 'onMLlLabelPrintClicked'");
        viewLabelPrint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLlLabelPrintClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_guide, "method 'onMLlGuideClicked'");
        viewGuide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLlGuideClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_function, "method 'onMLlFunctionClicked'");
        viewFunction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLlFunctionClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_privacy_policy, "method 'onMLlPrivacyPolicyClicked'");
        viewPrivacyPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLlPrivacyPolicyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_privacy_user, "method 'onMLlPrivacyUserClicked'");
        viewPrivacyUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLlPrivacyUserClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onMLlFeedbackClicked'");
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLlFeedbackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SystemSettingActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mTvAccount = null;
        target.mTvOnlineTime = null;
        target.mTvVersionName = null;
        target.mLlVersion = null;
        target.mTvStoreLogout = null;

        // Each listener is removed so the views no longer reference the activity through the
        // anonymous listeners.
        viewVersion.setOnClickListener(null);
        viewVersion = null;
        viewStoreLogout.setOnClickListener(null);
        viewStoreLogout = null;
        viewPrint.setOnClickListener(null);
        viewPrint = null;
        viewLabelPrint.setOnClickListener(null);
        viewLabelPrint = null;
        viewGuide.setOnClickListener(null);
        viewGuide = null;
        viewFunction.setOnClickListener(null);
        viewFunction = null;
        viewPrivacyPolicy.setOnClickListener(null);
        viewPrivacyPolicy = null;
        viewPrivacyUser.setOnClickListener(null);
        viewPrivacyUser = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
    }
}
