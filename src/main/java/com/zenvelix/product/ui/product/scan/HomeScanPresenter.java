/*
 * Presenter for the scan-to-buy page that checks each scanned product, adds it to the shared
 * ShopCartManager selection, and tells the view to show it and update the cart count.
 */
package com.zenvelix.product.ui.product.scan;

import android.os.Bundle;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.ProductNoPriceEvent;
import com.zenvelix.product.ui.scan.BaseProductScanPresenter;

import unnamed.ShopCartManager;

/**
 * 描述：选购页-扫码购
 *
 */
public class HomeScanPresenter extends BaseProductScanPresenter<HomeScanContract.View>
        implements HomeScanContract.IPresenter {

    @Override
    public void onCreate(Bundle bundle) {
        view.refreshCartNum(ShopCartManager.getInstance().getSelectedTotalCount());
    }

    @Override
    public void showProduct(ProductEntity entity) {
        // A product without a price is not added; instead a no-price event is posted and the page
        // closes.
        if (!entity.isHavePrice()) {
            EventManager.getInstance().postProductNoPriceEvent(new ProductNoPriceEvent(entity));
            view.finishPage();
            return;
        }

        ShopCartManager.getInstance().refreshSelection(entity);
        // 更新选中状态
        boolean isOk = ShopCartManager.getInstance().changeSelectedNum(true, entity, true);
        // The card and count update only when ShopCartManager accepts the change. A false result
        // leaves the view unchanged.
        if (isOk) {
            view.showProductView(entity);
            // 更新购物车数量
            view.refreshCartNum(ShopCartManager.getInstance().getSelectedTotalCount());
        }
    }

    public void refreshCart() {
        view.refreshCartNum(ShopCartManager.getInstance().getSelectedTotalCount());
    }
}
