/*
 * Home search page that turns taps on a result row's child views into presenter calls. Plus and
 * minus controls change a selected count; the icon or row body records an analytics event and
 * opens a detail popup; the split label opens the split tips dialog. The click position indexes
 * the presenter's product list, so adapter rows and that list must share the same order.
 */
package com.zenvelix.product.ui.product.search;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvelix.common.dialog.CommonDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.dialog.ProductDetailDialog;
import com.zenvelix.product.ui.search.BaseProductSearchActivity;

import unnamed.ProductEventNames;
import unnamed.SensorsHelper;
import unnamed.UserManager;

/**
 * 描述：首页-搜索页
 *
 */
public class ProductSearchActivity extends BaseProductSearchActivity<ProductSearchPresenter>
        implements ProductSearchContract.View {

    @Override
    public void initListener() {
        super.initListener();
        mSearchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // The first argument is true for iv_subtract and iv_add and false for the iv_ke
                // controls; the third argument is whether the count goes up.
                if (id == R.id.iv_subtract) {             // 减一本
                    mPresenter.updateSelectNum(true, position, false);
                } else if (id == R.id.iv_add) {           // 加一本
                    mPresenter.updateSelectNum(true, position, true);
                } else if (id == R.id.iv_ke_subtract) {   // 减一颗
                    mPresenter.updateSelectNum(false, position, false);
                } else if (id == R.id.iv_ke_add) {        // 加一颗
                    mPresenter.updateSelectNum(false, position, true);
                } else if (id == R.id.iv_icon || id == R.id.ll_content) {   // 商品详情
                    SensorsHelper.event()
                            .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
                            .put(ProductEventNames.goodsIdKey, ((ProductEntity) mPresenter.getProducts().get(position)).product_id)
                            .track(ProductEventNames.homepageScanSearchDetailEvent);
                    showProductDetailDialog((ProductEntity) mPresenter.getProducts().get(position));
                } else if (id == R.id.tv_spilt) {         // 拆分
                    showSpiltTipsDialog(((ProductEntity) mPresenter.getProducts().get(position)).split_num, position);
                }
            }
        });
    }

    private void showProductDetailDialog(ProductEntity entity) {
        new ProductDetailDialog(this, entity, this, new ProductDetailDialog.Callback() {
            @Override
            public void onStockChanged() {
                // When stock changes in the detail popup, the presenter re-syncs the list with the
                // cart selection and redraws it.
                mPresenter.refreshProducts();
            }
        }).showPopupWindow();
    }

    @Override
    public void showSpiltTipsDialog(int splitNum, final int position) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(getString(R.string.product_spilt_tips_title));
        dialog.setContent(getString(R.string.product_spilt_tips_content, splitNum));
        dialog.setCancelText(getString(R.string.common_cancel));
        dialog.setConfirmText(getString(R.string.common_confirm_1));
        dialog.setListener(new CommonDialog.CommonDialogListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
        dialog.showPopupWindow();
    }

    public void showSplitErrorDialog(String msg) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(getString(R.string.product_spilt_stock_not_enough_title));
        // Shows the given message when it is non-empty, and the default text when it is null or
        // empty.
        dialog.setContent(TextUtils.isEmpty(msg) ? getString(R.string.product_spilt_stock_not_enough_content) : msg);
        dialog.setCancelText(getString(R.string.common_cancel));
        dialog.setCancelGone(false);
        dialog.setConfirmText(getString(R.string.common_confirm_1));
        dialog.showPopupWindow();
    }
}
