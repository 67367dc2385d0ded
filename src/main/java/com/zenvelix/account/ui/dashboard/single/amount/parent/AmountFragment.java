/*
 * Builds the amount dashboard's range pages and their tabs, and shows the totals for the current
 * range. Each child page gets its type, one to four, and the store id. Totals arrive as dashboard
 * events and are kept by type in mTotals, so switching tabs shows the last totals loaded for that
 * range. The first tab comes from the "type" argument. The custom tab opens the date picker when
 * first shown with no totals, and again on a reselect or a tap on the date label.
 */
package com.zenvelix.account.ui.dashboard.single.amount.parent;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melnovan.coreui.ui.fragment.BaseFragment;
import com.zenvelix.account.R;
import com.zenvelix.account.R2;
import com.zenvelix.account.data.entity.DashboardAmountEntity;
import com.zenvelix.account.event.DashboardCustomEvent;
import com.zenvelix.account.event.EventManager;
import com.zenvelix.account.ui.dashboard.single.amount.child.AmountChildFragment;
import com.zenvelix.common.data.entity.TabEntity;
import com.zenvelix.common.dialog.SelectDateDialog;
import com.zenvelix.common.ui.CommonFragmentAdapter;
import com.zenvelix.common.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import unnamed.MoneyFormatter;

/**
 * 交易额: one AmountChildFragment per range (type "1" today, "2" last 7 days, "3" last 30 days,
 * "4" custom) under the range tabs, with the totals of the range shown. Picking a custom range
 * posts a DashboardCustomEvent for the custom page.
 */
public class AmountFragment extends BaseFragment {

    @BindView(R2.id.tl_amount_range)
    CommonTabLayout mTlRange;
    @BindView(R2.id.tv_custom_date)
    TextView mTvCustomDate;
    @BindView(R2.id.tv_total_amount)
    TextView mTvTotalAmount;
    @BindView(R2.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R2.id.tv_refund_num)
    TextView mTvRefundNum;
    @BindView(R2.id.vp_amount)
    NoScrollViewPager mViewPager;

    /**
     * Tab index of the custom range, whose type string is "4".
     */
    private static final int CUSTOM = 3;
    private final int[] mTitles = {R.string.account_dashboard_today, R.string.account_dashboard_last_7_days,
            R.string.account_dashboard_last_30_days, R.string.account_dashboard_custom};
    /** The last totals each page loaded, by its type. */
    private final Map<String, DashboardAmountEntity> mTotals = new HashMap<>();
    /**
     * Holds the event subscription so that onDestroyView can dispose it.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private SelectDateDialog mDateDialog;

    public static AmountFragment newInstance() {
        return new AmountFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.account_fragment_amount;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<Fragment> pages = new ArrayList<>();
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            AmountChildFragment child = AmountChildFragment.newInstance();
            Bundle args = new Bundle();
            // Types are one-based: tab i gets type i + 1, so the custom tab at index 3 gets "4".
            args.putString("type", String.valueOf(i + 1));
            // The arguments must be set, since getArguments() is dereferenced here for the store
            // id.
            args.putString("store_id", getArguments().getString("store_id"));
            child.setArguments(args);
            pages.add(child);
            tabs.add(new TabEntity(getString(mTitles[i]), 0, 0));
        }
        mViewPager.setAdapter(new CommonFragmentAdapter(getChildFragmentManager(), pages));
        // A limit equal to the page count keeps every page alive while it is off screen.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        mTlRange.setTabData(tabs);
        mTlRange.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectRange(position);
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting the custom tab reopens the date picker; a reselect of any other tab
                // does nothing.
                if (position == CUSTOM) pickCustomRange();
            }
        });
        EventManager.getInstance().subscribeDashboardEvent(event -> {
            // Stores the totals under their page's type and refreshes the labels; showTotals shows
            // them only if that type belongs to the current tab.
            mTotals.put(event.type, event.entity);
            showTotals();
        }).addTo(mDisposables);
        // The "type" argument names the range shown first.
        int first = Integer.parseInt(getArguments().getString("type", "1")) - 1;
        // For example, type "2" gives tab index 1, the last 7 days, and a non-numeric type throws
        // NumberFormatException. The tab is set before selectRange because showTotals reads the
        // current tab from the tab layout.
        mTlRange.setCurrentTab(first);
        selectRange(first);
    }

    private void selectRange(int position) {
        mViewPager.setCurrentItem(position);
        // The custom date label shows only on the custom tab.
        mTvCustomDate.setVisibility(position == CUSTOM ? View.VISIBLE : View.GONE);
        showTotals();
        // Opens the picker only while no totals under "4" have been stored. After such an event,
        // switching back to the custom tab just shows the stored totals.
        if (position == CUSTOM && !mTotals.containsKey("4")) pickCustomRange();
    }

    @OnClick(R2.id.tv_custom_date)
    public void pickCustomRange() {
        // A new dialog is made each time, and its callback dismisses it through the field, which
        // then holds this dialog.
        mDateDialog = new SelectDateDialog(getActivity(), (type, startDate, endDate) -> {
            mTvCustomDate.setText(startDate + "-" + endDate);
            // A single day is shown by hour, a longer range by day.
            EventManager.getInstance().postDashboardCustomEvent(new DashboardCustomEvent(startDate.equals(endDate) ? 1 : 2, startDate, endDate));
            // The totals labels change only when a later dashboard event brings totals for the
            // current tab's type.
            mDateDialog.dismiss();
        });
        mDateDialog.showPopupWindow();
    }

    private void showTotals() {
        // The tab index plus one gives the type key, so the last-30-days tab at index 2 reads "3".
        // A range with no totals yet blanks all three labels.
        DashboardAmountEntity totals = mTotals.get(String.valueOf(mTlRange.getCurrentTab() + 1));
        mTvTotalAmount.setText(totals == null ? "" : MoneyFormatter.formatAmount(totals.sales_amount));
        mTvOrderNum.setText(totals == null ? "" : String.valueOf(totals.sales_order_num));
        mTvRefundNum.setText(totals == null ? "" : String.valueOf(totals.refund_order_num));
    }

    @Override
    public void onDestroyView() {
        // Disposes the event subscription with the view, so later events no longer write to labels
        // that are gone.
        mDisposables.clear();
        super.onDestroyView();
    }
}
