/*
 * Product search for a stock take. Tapping a result opens the quantity dialog for that row;
 * confirming saves through the presenter and then posts a sync event with the updated entity.
 */
package com.zenvelix.product.ui.stock.check.search;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.dialog.StockCheckoutDialog;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.ProductSyncEvent;
import com.zenvelix.product.ui.search.BaseProductSearchActivity;

public class CheckSearchActivity extends BaseProductSearchActivity<CheckSearchPresenter>
        implements CheckSearchContract.View {

    @Override
    public void initListener() {
        // The base listeners are set up first, and the item click listener is then replaced with
        // the stock-take dialog.
        super.initListener();
        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 打开商品信息 dialog
                new StockCheckoutDialog(CheckSearchActivity.this, position,
                        (ProductEntity) mPresenter.getProducts().get(position), 4,
                        new StockCheckoutDialog.ConfirmListener() {
                            @Override
                            public void onConfirm(int position, int selectHeNum, int selectKeNum) {
                                mPresenter.saveSelection(position, selectHeNum, selectKeNum);
                                EventManager.getInstance().postProductSyncEvent(new ProductSyncEvent(3,
                                        (ProductEntity) mPresenter.getProducts().get(position), selectHeNum, selectKeNum));
                            }
                        }).showPopupWindow();
            }
        });
    }

}
