/*
 * Search screen for damage reporting. Tapping a result row opens the quantity dialog for that
 * product. Confirming passes the row index and both counts to the presenter, then posts a type 4
 * sync event for the product at that index.
 */
package com.zenvelix.product.ui.stock.damaged.search;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.dialog.StockCheckoutDialog;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.ProductSyncEvent;
import com.zenvelix.product.ui.search.BaseProductSearchActivity;

/**
 * 报损搜索
 */
public class DamagedSearchActivity extends BaseProductSearchActivity<DamagedSearchPresenter> implements DamagedSearchContract.DamagedSearchView {


    @Override
    public void initListener() {
        // Keeps the base class listeners; this method only adds the row click handler on the
        // search adapter.
        super.initListener();

        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StockCheckoutDialog productDialog = new StockCheckoutDialog(DamagedSearchActivity.this, position, mPresenter.getProducts().get(position), 3, new StockCheckoutDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(int position, int selectHeNum, int selectKeNum) {
                        mPresenter.updateStock(position, selectHeNum, selectKeNum);
                        // Reads the product again by position after updateStock, so the event
                        // carries the entity whose select counts were just set.
                        EventManager.getInstance().postProductSyncEvent(new ProductSyncEvent(4, mPresenter.getProducts().get(position), selectHeNum, selectKeNum));
                    }
                });
                productDialog.showPopupWindow();
            }
        });
    }
}
