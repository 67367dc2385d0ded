/*
 * Shows one stock-in or stock-out bill: a header with bill number, time, counts, price and
 * consignee, plus a list of the bill's products. The presenter owns the product list and the
 * in/out flag. initView hands that list to the adapter and picks the title and labels from the
 * flag. The presenter then fills the list and calls notifyAdapter and showPurchaseView when its
 * request returns.
 */
package com.zenvelix.product.ui.stock.purchase.history.detail;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;

import unnamed.ProductEventNames;
import unnamed.SensorsHelper;

/**
 * 描述 进货单详情
 **/
public class PurchaseDetailActivity extends BusinessMvpActivity<PurchaseDetailPresenter> implements PurchaseDetailContract.PurchaseDetailView {

    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.rcy_dispatch)
    RecyclerView mRcyDispatch;
    @BindView(R2.id.tv_purchase_no)
    TextView mTvPurchaseNo;
    @BindView(R2.id.tv_purchase_time)
    TextView mTvPurchaseTime;
    @BindView(R2.id.tv_purchase_num)
    TextView mTvPurchaseNum;
    @BindView(R2.id.tv_purchase_price)
    TextView mTvPurchasePrice;
    @BindView(R2.id.tv_purchase_name)
    TextView mTvPurchaseName;

    // 进货单不同流程对应不同描述
    @BindView(R2.id.tv_purchase_no_tip)
    TextView mTvPurchaseNoTip;
    @BindView(R2.id.tv_purchase_time_tip)
    TextView mTvPurchaseTimeTip;
    @BindView(R2.id.tv_purchase_num_tip)
    TextView mTvPurchaseNumTip;

    /**
     * Wraps the presenter's own product list, so items the presenter appends appear after
     * notifyAdapter. It stays null until initView runs.
     */
    private PurchaseDetailsProductAdapter mDetailAdapter;


    @Override
    public int getContentViewId() {
        return R.layout.product_activity_purchase_detail;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // notifyAdapter dereferences mDetailAdapter, so this must run before any presenter
        // callback reaches it.
        mDetailAdapter = new PurchaseDetailsProductAdapter(mPresenter.getProducts());
        mRcyDispatch.setAdapter(mDetailAdapter);

        // 埋点
        SensorsHelper.event().track2(ProductEventNames.stockEntryDetailEvent);

        // 流程区分
        if(mPresenter.isPutInStorage()) {
            mTitleBar.getCenterTextView().setText(getString(R.string.product_purchase_detail_title));
            mTvPurchaseNoTip.setText(getString(R.string.product_purchase_no_tip));
            mTvPurchaseTimeTip.setText(getString(R.string.product_purchase_time_tip2));
            mTvPurchaseNumTip.setText(getString(R.string.product_purchase_num_tip2));
        } else {
            mTitleBar.getCenterTextView().setText(getString(R.string.product_purchase_removal_detail_title));
            mTvPurchaseNoTip.setText(getString(R.string.product_removal_no_tip));
            mTvPurchaseTimeTip.setText(getString(R.string.product_removal_time_tip2));
            mTvPurchaseNumTip.setText(getString(R.string.product_removal_num_tip2));
        }
    }

    @Override
    public void notifyAdapter() {
        // Full refresh, because the presenter appends all of a bill's products in one addAll
        // rather than item by item.
        mDetailAdapter.notifyDataSetChanged();

    }

    public void notifyAdapterByPosition(int position) {
        mDetailAdapter.notifyItemChanged(position);
    }

    @Override
    public void showPurchaseView(String purchaseNo, String purchaseTime, String purchaseNum, String purchasePrice, String purchaseName) {
        mTvPurchaseNo.setText(purchaseNo);
        mTvPurchaseTime.setText(purchaseTime);
        mTvPurchaseNum.setText(purchaseNum);
        // The currency sign is added here, so the presenter passes the bare price string.
        mTvPurchasePrice.setText("¥" + purchasePrice);
        mTvPurchaseName.setText(purchaseName);
    }
}
