/*
 * Adds management actions to the rows of the shared product search list. Tapping the edit icon or
 * the price label opens a price dialog whose confirmed value goes to the presenter. Tapping the
 * rule label opens a split-rule dialog on that row's product, and the list is redrawn once the
 * dialog reports an update. Both dialogs and the price request use the adapter position of the
 * tapped row.
 */
package com.zenvelix.product.ui.product.manage.search;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.dialog.ChangePriceDialog;
import com.zenvelix.product.dialog.ProductSplitRuleDialog;
import com.zenvelix.product.ui.search.BaseProductSearchActivity;

public class ManageQuerySearchActivity extends BaseProductSearchActivity<ManageQuerySearchPresenter> implements ManageQuerySearchContract.ManageQuerySearchView {

    @Override
    public void initListener() {
        // The base listeners are set up first; this only adds the child-click handling on top of
        // them.
        super.initListener();
        mSearchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.iv_edit || view.getId() == R.id.tv_edit_price) {
                    ChangePriceDialog productChoiceDialog = new ChangePriceDialog(ManageQuerySearchActivity.this, new ChangePriceDialog.PriceConfirmListener() {
                        @Override
                        public void onPriceConfirmed(String price) {
                            // Empty input is ignored, so no price request is sent.
                            if (!TextUtils.isEmpty(price)) {
                                mPresenter.updateProductPrice(position, price);
                            }
                        }
                    });
                    productChoiceDialog.showPopupWindow();
                } else if (view.getId() == R.id.tv_edit_rule) {
                    // The dialog gets the presenter's own product object for this position, not a
                    // copy made here.
                    ProductSplitRuleDialog productSplitRuleDialog = new ProductSplitRuleDialog(ManageQuerySearchActivity.this, ManageQuerySearchActivity.this, mPresenter.getProducts().get(position), new ProductSplitRuleDialog.SplitListener() {
                        @Override
                        public void onSplitUpdated(ProductEntity productEntity) {
                            // Only the adapter is redrawn here; nothing is re-requested.
                            mSearchAdapter.notifyDataSetChanged();
                        }
                    });
                    productSplitRuleDialog.showPopupWindow();
                }
            }
        });
    }
}
