/*
 * Transfer search screen: tapping a result opens a count dialog for that product. A confirmed
 * count goes to the presenter together with the row position, and the presenter records it and
 * refreshes that row.
 */
package com.zenvelix.product.ui.stock.transfer.search;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvelix.product.dialog.ProductInputNumDialog;
import com.zenvelix.product.ui.search.BaseProductSearchActivity;

/**
 * 调拨搜索页面
 */
public class TransferSearchActivity extends BaseProductSearchActivity<TransferSearchPresenter> implements TransferSearchContract.TransferSearchView {

    private ProductInputNumDialog mDialog;

    @Override
    public void initListener() {
        // Calling super first keeps the base screen's listeners, and this item click listener is
        // set after them.
        super.initListener();
        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                mDialog = new ProductInputNumDialog(TransferSearchActivity.this, -1, mPresenter.getProducts().get(position), 6,
                        new ProductInputNumDialog.OnNumConfirmListener() {
                            @Override
                            public void onNumConfirmed(int number, int totalNum) {
                                // The position captured at tap time is used here. The presenter
                                // ignores it if the list has since become shorter than that
                                // position.
                                mPresenter.updateSelectHeNum(position, number);
                                mDialog.dismiss();
                            }
                        });
                mDialog.showPopupWindow();
            }
        });
    }
}
