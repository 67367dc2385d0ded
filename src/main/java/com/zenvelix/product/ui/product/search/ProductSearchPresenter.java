/*
 * Search page presenter that keeps loaded products in step with the shared cart selection and
 * changes each row's selected count through ShopCartManager.
 */
package com.zenvelix.product.ui.product.search;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.ui.search.BaseProductSearchPresenter;

import java.util.List;

import unnamed.ShopCartManager;

/**
 * 描述：首页-搜索页
 *
 */
public class ProductSearchPresenter extends BaseProductSearchPresenter<ProductSearchContract.View>
        implements ProductSearchContract.IPresenter {

    @Override
    public void onProductsLoaded(List<ProductEntity> products) {
        // Copies the cart's current selections onto the freshly loaded products.
        ShopCartManager.getInstance().syncSelection(products);
    }

    /**
     * 更新选中数量
     *
     * @param isAdd 增加减少
     */
    public void updateSelectNum(boolean isMain, int position, boolean isAdd) {
        ProductEntity entity = products.get(position);
        // 判断拆分
        if (isAdd && entity.selectHeNum >= entity.stock && entity.enable_unpack_sales == 1) {
            view.showSpiltTipsDialog(entity.split_num, position);
            return;
        }

        boolean isOk = ShopCartManager.getInstance().changeSelectedNum(isMain, entity, isAdd);
        // Only the changed row is redrawn, and only when the change was accepted.
        if (isOk) {
            view.notifyProductAdapterByPosition(position);
        }
    }

    /**
     * 刷新内存中商品数据，根据选中结果
     */
    public void refreshProducts() {
        ShopCartManager.getInstance().syncSelection(products);
        view.notifyAdapter();
    }
}
