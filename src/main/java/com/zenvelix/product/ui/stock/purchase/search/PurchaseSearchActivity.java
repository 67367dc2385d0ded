/*
 * Adds a row click handler to the base product search list. Tapping a row opens a stock checkout
 * dialog for that product. Confirming hands the row position and chosen quantities to the
 * presenter and posts a purchase event. The checkout type is chosen from the route parameter type.
 */
package com.zenvelix.product.ui.stock.purchase.search;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.dialog.StockCheckoutDialog;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.PurchaseEvent;
import com.zenvelix.product.ui.search.BaseProductSearchActivity;

/**
 * 采购搜索页面
 */
public class PurchaseSearchActivity extends BaseProductSearchActivity<PurchaseSearchPresenter> implements PurchaseSearchContract.PurchaseSearchView {

    @Autowired(name = "type")
    int type;

    @Override
    public void initListener() {
        // The base class's listeners are set up first; the item click handler is then attached to
        // mSearchAdapter.
        super.initListener();
        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                final int checkoutType;
                // Type 2 keeps checkout type 2. Any other value, including the default 0, maps to
                // checkout type 7.
                if (type == 2){
                    checkoutType = 2;
                }else {
                    checkoutType = 7;
                }
                // The product is read from the presenter's list at the clicked position, so
                // adapter rows and that list must share the same indexes.
                StockCheckoutDialog stockCheckoutDialog = new StockCheckoutDialog(PurchaseSearchActivity.this,
                        position,
                        (ProductEntity) mPresenter.getProducts().get(position),  checkoutType, new StockCheckoutDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(int position, int selectHeNum, int selectKeNum) {
                        // Uses the position the dialog hands back. The presenter drops any
                        // position outside its list.
                        mPresenter.updateSelectedStock(position, selectHeNum, selectKeNum);
                        EventManager.getInstance().postPurchaseEvent(new PurchaseEvent());
                    }
                });
                stockCheckoutDialog.showPopupWindow();
            }
        });

    }
}
