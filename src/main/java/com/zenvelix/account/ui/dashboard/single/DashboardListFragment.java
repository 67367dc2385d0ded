/*
 * Base of a store dashboard's list tabs. Each subclass supplies its presenter, the total text and
 * rows taken from its result type E, and how one row of type T is bound. The first load starts on
 * lazy init with the presenter's default range of today, matching the label set in initView.
 * Picking a range sets the label, passes the range to the presenter and loads again. Each result
 * replaces the total and all rows.
 */
package com.zenvelix.account.ui.dashboard.single;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.account.R;
import com.zenvelix.account.R2;
import com.zenvelix.common.base.BusinessMvpFragment;
import com.zenvelix.common.dialog.SelectDateDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A list tab of a store's dashboard: the range picked with SelectDateDialog, a total and one row
 * (name, number, amount) per item.
 */
public abstract class DashboardListFragment<P extends DashboardListPresenter<E>, E, T> extends BusinessMvpFragment<P> implements DashboardListPresenter.ListView<E> {

    @BindView(R2.id.tv_select_date)
    TextView mTvSelectDate;
    @BindView(R2.id.tv_total)
    TextView mTvTotal;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;

    private SelectDateDialog mDateDialog;
    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;

    /** The tab for a store, as its subclass makes it. */
    protected static <F extends DashboardListFragment<?, ?, ?>> F forStore(F fragment, String storeId) {
        // The store id goes into the arguments under "store_id", the key that
        // DashboardListPresenter.init reads it back by.
        Bundle args = new Bundle();
        args.putString("store_id", storeId);
        fragment.setArguments(args);
        return fragment;
    }

    /** Fills an item's row: its name, number and amount. */
    protected abstract void bindRow(BaseViewHolder helper, T item);

    protected abstract String total(E result);

    protected abstract List<T> rows(E result);

    @Override
    protected int getLayoutResId() {
        return R.layout.account_fragment_dashboard_list;
    }

    @Override
    public void initView() {
        mTvSelectDate.setText(R.string.account_dashboard_today);
        // Starts with an empty list; rows arrive only through show.
        mAdapter = new BaseQuickAdapter<T, BaseViewHolder>(R.layout.account_item_dashboard_rank, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                bindRow(helper, item);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Loading starts here on lazy init, since initListener does nothing.
        presenter.load();
    }

    @OnClick(R2.id.tv_select_date)
    public void onSelectDateClicked() {
        // A new dialog is made on each click, and its callback dismisses it through the field,
        // which by then holds this dialog.
        mDateDialog = new SelectDateDialog(getActivity(), (type, startDate, endDate) -> {
            mTvSelectDate.setText(startDate + "-" + endDate);
            // The range must be stored before load, because load reads it back. A quick choice up
            // to 30 days keeps only its type, and any other choice sends its dates.
            presenter.setDateRange(type, startDate, endDate);
            presenter.load();
            mDateDialog.dismiss();
        });
        mDateDialog.showPopupWindow();
    }

    @Override
    public void show(E result) {
        mTvTotal.setText(total(result));
        // Clearing the adapter's list before adding the new rows keeps rows from an earlier range
        // from piling up.
        mAdapter.getData().clear();
        mAdapter.getData().addAll(rows(result));
        mAdapter.notifyDataSetChanged();
    }
}
