package com.zenvelix.account.ui.dashboard.single.discount;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.account.R;
import com.zenvelix.account.data.entity.DiscountDetailEntity;
import com.zenvelix.common.base.BusinessMvpFragment;
import com.zenvelix.common.dialog.SelectDateDialog;

import java.util.ArrayList;

import unnamed.MoneyFormatter;

/**
 * 优惠券: the range picked with SelectDateDialog, the coupons used, their discount and one row per
 * coupon.
 */
public class DiscountFragment extends BusinessMvpFragment<DiscountPresenter> implements DiscountPresenter.DiscountView {

    private TextView mTvSelectDate;
    private TextView mTvTotal;
    private RecyclerView mRecyclerView;

    private SelectDateDialog mDateDialog;
    private BaseQuickAdapter<DiscountDetailEntity.Detail, BaseViewHolder> mAdapter;

    public static DiscountFragment newInstance(String storeId) {
        DiscountFragment fragment = new DiscountFragment();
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
        mAdapter = new BaseQuickAdapter<DiscountDetailEntity.Detail, BaseViewHolder>(R.layout.account_item_dashboard_rank, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, DiscountDetailEntity.Detail item) {
                helper.setText(R.id.tv_name, item.name);
                helper.setText(R.id.tv_num, String.valueOf(item.use_num));
                helper.setText(R.id.tv_amount, MoneyFormatter.formatAmount(item.discount_amount));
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
        presenter.loadDiscount();
    }

    private void onSelectDateClicked() {
        mDateDialog = new SelectDateDialog(getActivity(), (type, startDate, endDate) -> {
            mTvSelectDate.setText(startDate + "-" + endDate);
            presenter.setDateRange(type, startDate, endDate);
            presenter.loadDiscount();
            mDateDialog.dismiss();
        });
        mDateDialog.showPopupWindow();
    }

    @Override
    public void showDiscount(DiscountDetailEntity discount) {
        mTvTotal.setText(getString(R.string.account_dashboard_coupon_total, discount.use_num, MoneyFormatter.formatAmount(discount.discount_amount)));
        mAdapter.getData().clear();
        mAdapter.getData().addAll(discount.details);
        mAdapter.notifyDataSetChanged();
    }
}
