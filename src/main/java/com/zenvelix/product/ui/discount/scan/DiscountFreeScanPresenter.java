/*
 * Tracks how many of each product a gift discount gives away during scanning. onCreate takes the
 * discount and the gifts already chosen from the bundle, and closes the screen when no discount
 * arrives. Each scanned product opens a quantity dialog. updateFreeProductNum then checks the
 * count against stock and against the discount's gift_num, stores it keyed by product_id, and
 * posts the whole map as an event.
 */
package com.zenvelix.product.ui.discount.scan;

import android.os.Bundle;

import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.DiscountEntity;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.data.entity.RequestProduct;
import com.zenvelix.product.event.DiscountFreeProductEvent;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.ui.scan.BaseProductScanPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.ToastHelper;

public class DiscountFreeScanPresenter extends BaseProductScanPresenter<DiscountFreeScanContract.DiscountFreeScanView>
        implements DiscountFreeScanContract.IPresenter {
    private List<ProductEntity> products = new ArrayList<>();
    private DiscountEntity discount;
    /**
     * Keyed by product_id in insertion order by default; onCreate replaces it with the map passed
     * in the bundle.
     */
    private HashMap<String, RequestProduct> freeProducts = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (null != bundle) {
            discount = (DiscountEntity) bundle.getSerializable("discountEntity");
            freeProducts = (HashMap<String, RequestProduct>) bundle.getSerializable("freeProductList");
        }
        if (discount == null) {
            view.finishActivity();
        }
    }

    @Override
    public void showProduct(ProductEntity entity) {
        view.showProductDialog(entity);
    }

    public boolean updateFreeProductNum(int selectHeNum, ProductEntity entity) {
        if (selectHeNum > entity.stock) {
            ToastHelper.showNormalToast(R.string.product_no_stock);
            return false;
        }

        // 其他赠品数量加上本次数量不能超过可赠数量
        if (discount.gift_num < (selectHeNum + getOtherProductCount(entity.product_id))) {
            ToastHelper.showNormalToast(view.getUIContext().getString(R.string.product_discount_dialog_select_num_max1, discount.gift_num));
            return false;
        }
        entity.selectHeNum = selectHeNum;
        saveFreeProduct(entity);

        EventManager.getInstance().postDiscountFreeProductEvent(new DiscountFreeProductEvent(freeProducts));
        return true;
    }

    private void saveFreeProduct(ProductEntity entity) {
        RequestProduct requestProduct = freeProducts.get(entity.product_id);
        if (requestProduct == null) {
            // A new product gets a fresh entry with 0 as the third argument; a known product is
            // updated in place, so map order does not change.
            freeProducts.put(entity.product_id, new RequestProduct(entity.product_id, entity.selectHeNum, 0));
        } else {
            requestProduct.nums = entity.selectHeNum;
        }
    }

    /**
     * Sums nums over every entry except the given product.
     */
    private int getOtherProductCount(String productId) {
        int count = 0;
        for (RequestProduct product : freeProducts.values()) {
            if (!productId.equals(product.product_id)) {
                count += product.nums;
            }
        }
        return count;
    }
}
