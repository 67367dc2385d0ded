/*
 * Keeps the counts picked for sale, split into whole (selectHeNum) and single (selectKeNum) units.
 * changeSelectedNum raises or lowers one count, checking stock on raises and dropping the product
 * once both counts reach zero. refreshSelection and syncSelection copy the stored counts onto
 * freshly loaded entities and push their stock back. The totals, checkStock and toRequestProducts
 * then read the map in its current order for checkout.
 */
package unnamed;

import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.data.entity.RequestProduct;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Process-wide sale cart keyed by product_id, with order kept so that moveToFront can change what
 * is shown first.
 */
public class ShopCartManager {

    /**
     * Tag for the price-conversion error log.
     */
    private static final String logTag = ShopCartManager.class.getSimpleName();
    private LinkedHashMap<String, ProductEntity> selectedProducts = new LinkedHashMap<>();

    private static class SingletonHolder {
        private static final ShopCartManager INSTANCE = new ShopCartManager();
    }

    public static ShopCartManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Rebuilds the map with the given product first and the rest in their old order. A product
     * that is not selected leaves the order as it is.
     */
    public LinkedHashMap<String, ProductEntity> moveToFront(ProductEntity entity) {
        // Only a non-null entity already in the cart is moved. The map is rebuilt through a
        // temporary copy because LinkedHashMap offers no way to reorder an existing key.
        if (null != entity && selectedProducts.containsKey(entity.product_id)) {
            LinkedHashMap<String, ProductEntity> map = new LinkedHashMap<>();
            map.put(entity.product_id, selectedProducts.get(entity.product_id));
            selectedProducts.remove(entity.product_id);
            map.putAll(selectedProducts);
            selectedProducts.clear();
            selectedProducts.putAll(map);
            map.clear();
        }
        // Returns the live cart map, so changes made through it change the cart.
        return selectedProducts;
    }

    /**
     * On an add, the count is raised only while it is below its stock limit, which is stock for
     * wholes and single_stock_num for singles. With stock 3 and 3 wholes picked, a toast is shown
     * and false is returned.
     */
    public boolean changeSelectedNum(boolean isHeNum, ProductEntity entity, boolean isAdd) {
        if (isAdd) {
            if (isHeNum) {
                if (entity.selectHeNum >= entity.stock) {
                    ToastHelper.showNormalToast(R.string.product_no_stock);
                    return false;
                } else {
                    entity.selectHeNum += 1;
                }
            } else {
                if (entity.selectKeNum >= entity.single_stock_num) {
                    ToastHelper.showNormalToast(R.string.product_no_stock);
                    return false;
                } else {
                    entity.selectKeNum += 1;
                }
            }
            saveProduct(entity);
        } else {
            // Lowering has no floor check, and the entity's count is changed before any removal.
            if (isHeNum) {
                entity.selectHeNum -= 1;
            } else {
                entity.selectKeNum -= 1;
            }
            // The product leaves the cart only once both counts are at or below zero, for example
            // 1 whole and 0 singles minus one whole; otherwise the new counts are saved.
            // Decrements always return true.
            if (entity.selectHeNum <= 0 && entity.selectKeNum <= 0) {
                if (entity.selectHeNum <= 0 && entity.selectKeNum <= 0
                        && selectedProducts.containsKey(entity.product_id)) {
                    selectedProducts.remove(entity.product_id);
                }
            } else {
                saveProduct(entity);
            }
        }
        return true;
    }

    /**
     * The first save stores the passed object itself; later saves copy stock and counts into the
     * stored object.
     */
    private void saveProduct(ProductEntity entity) {
        ProductEntity it = selectedProducts.get(entity.product_id);
        if (it == null) {
            selectedProducts.put(entity.product_id, entity);
        } else {
            it.stock = entity.stock;
            it.single_stock_num = entity.single_stock_num;
            it.selectHeNum = entity.selectHeNum;
            it.selectKeNum = entity.selectKeNum;
        }

    }

    /**
     * The cart's counts win over the entity's, and the entity's stock values are written to the
     * cart entry. A product not in the cart gets zero counts.
     */
    public void refreshSelection(ProductEntity entity) {
        if (selectedProducts.containsKey(entity.product_id)) {
            entity.selectHeNum = selectedProducts.get(entity.product_id).selectHeNum;
            entity.selectKeNum = selectedProducts.get(entity.product_id).selectKeNum;
            selectedProducts.get(entity.product_id).stock = entity.stock;
            selectedProducts.get(entity.product_id).single_stock_num = entity.single_stock_num;
        } else {
            entity.selectHeNum = 0;
            entity.selectKeNum = 0;
        }
    }

    /**
     * Does for each item what refreshSelection does for one, but writes back only stock, not
     * single_stock_num.
     */
    public void syncSelection(List<ProductEntity> entities) {
        if (CollectionUtils.isEmpty(entities)) {
            return;
        }
        for (ProductEntity it : entities) {
            if (selectedProducts.containsKey(it.product_id)) {
                it.selectHeNum = selectedProducts.get(it.product_id).selectHeNum;
                it.selectKeNum = selectedProducts.get(it.product_id).selectKeNum;
                selectedProducts.get(it.product_id).stock = it.stock;
            } else {
                it.selectHeNum = 0;
                it.selectKeNum = 0;
            }
        }
    }

    /**
     * Gives 0 for a missing product or a null stored entry.
     */
    public int getSelectedHeNum(String productId) {
        if (selectedProducts.containsKey(productId) && null != selectedProducts.get(productId)) {
            return selectedProducts.get(productId).selectHeNum;
        } else {
            return 0;
        }
    }

    public int getSelectedTotalCount() {
        int count = 0;
        Collection<ProductEntity> list = selectedProducts.values();
        for (ProductEntity it : list) {
            count += it.selectHeNum + it.selectKeNum;
        }
        return count;
    }

    /**
     * Computes whole price times whole count plus single price times single count: "8.8" times 2
     * is 17.60, plus "0.5" times 4 is 2.00, giving "19.60". A price that can't be parsed or has
     * more than two decimals throws inside the try and is logged.
     */
    public String getTotalPrice() {
        Collection<ProductEntity> list = selectedProducts.values();
        BigDecimal res = new BigDecimal(0).setScale(2);
        for (ProductEntity it : list) {
            try {
                BigDecimal sub = BigDecimal.valueOf(Double.valueOf(it.price)).setScale(2).multiply(BigDecimal.valueOf(it.selectHeNum));
                res = res.add(sub).setScale(2);
                if (null != it.single_price) {
                    BigDecimal sub1 = BigDecimal.valueOf(Double.valueOf(it.single_price)).setScale(2).multiply(BigDecimal.valueOf(it.selectKeNum)).setScale(2);
                    res = res.add(sub1);
                }
            } catch (Exception e) {
                LogUtil.error(logTag, "金额转换错误");
            }
        }
        return res.toString();
    }

    public void clearAll() {
        selectedProducts.clear();
    }

    /**
     * Only whole counts are checked against stock. The first shortfall shows an error toast and
     * returns false, and an empty cart returns true.
     */
    public boolean checkStock() {
        Collection<ProductEntity> entities = selectedProducts.values();
        List<RequestProduct> tempProducts = new ArrayList<>();
        for (ProductEntity it : entities) {
            if (it.stock < it.selectHeNum) {
                ToastHelper.showErrorToast(R.string.product_error_no_stock);
                return false;
            }
        }
        return true;
    }

    /**
     * Makes one request per cart entry, in the cart's current order, which moveToFront may have
     * changed.
     */
    public List<RequestProduct> toRequestProducts() {
        Collection<ProductEntity> entities = selectedProducts.values();
        List<RequestProduct> temp = new ArrayList<>();
        for (ProductEntity it : entities) {
            temp.add(new RequestProduct(it.product_id, it.selectHeNum, it.selectKeNum));
        }
        return temp;
    }

}
