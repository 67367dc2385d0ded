package com.zenvelix.account.ui.dashboard.single.sales;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.account.R;
import com.zenvelix.account.data.entity.OrderProductSalesEntity;
import com.zenvelix.common.base.BusinessMvpFragment;
import com.zenvelix.common.dialog.SelectDateDialog;

import java.util.ArrayList;

import unnamed.MoneyFormatter;

/**
 * 销量: the range picked with SelectDateDialog, the number sold and one row per product.
 */
public class SalesBoardFragment extends BusinessMvpFragment<SalesBoardPresenter> implements SalesBoardPresenter.SalesView {

    private TextView mTvSelectDate;
    private TextView mTvTotal;
    private RecyclerView mRecyclerView;

    private SelectDateDialog mDateDialog;
    private BaseQuickAdapter<OrderProductSalesEntity.Product, BaseViewHolder> mAdapter;

    public static SalesBoardFragment createLoading(String storeId) {
        SalesBoardFragment fragment = new SalesBoardFragment();
        Bundle args = new Bundle();
        args.putString("store_id", storeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.account_fragment_dashboard_list;
    }

    @Override
    public void initView() {
        mTvSelectDate = rootView.findViewById(R.id.tv_select_date);
        mTvTotal = rootView.findViewById(R.id.tv_total);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mTvSelectDate.setText(R.string.account_dashboard_today);
        mAdapter = new BaseQuickAdapter<OrderProductSalesEntity.Product, BaseViewHolder>(R.layout.account_item_dashboard_rank, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, OrderProductSalesEntity.Product item) {
                helper.setText(R.id.tv_name, item.product_name);
                helper.setText(R.id.tv_num, String.valueOf(item.sales_num));
                helper.setText(R.id.tv_amount, MoneyFormatter.formatAmount(item.sales_amount));
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mTvSelectDate.setOnClickListener(v -> onSelectDateClicked());
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        presenter.loadSales();
    }

    private void onSelectDateClicked() {
        mDateDialog = new SelectDateDialog(getActivity(), (type, startDate, endDate) -> {
            mTvSelectDate.setText(startDate + "-" + endDate);
            presenter.setDateRange(type, startDate, endDate);
            presenter.loadSales();
            mDateDialog.dismiss();
        });
        mDateDialog.showPopupWindow();
    }

    @Override
    public void showSales(OrderProductSalesEntity sales) {
        mTvTotal.setText(getString(R.string.account_dashboard_sold_total, sales.total_num));
        mAdapter.getData().clear();
        mAdapter.getData().addAll(sales.products);
        mAdapter.notifyDataSetChanged();
    }
}
