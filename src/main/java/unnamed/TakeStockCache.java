/*
 * Saves and restores an unfinished stock-take. The mode, stock id and category map go to
 * TakeStockPrefs, and the products held by TakeStockManager go row by row into the take-stock
 * table. restoreProducts rebuilds ProductEntity objects from those rows and hands each back to
 * TakeStockManager's selection and category lists. clearSavedState wipes both stores.
 */
package unnamed;

import android.text.TextUtils;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.data.entity.TakeStockProductDBEntity;

import java.util.HashMap;
import java.util.List;

public class TakeStockCache {

    public static boolean isDark() {
        return dark;
    }

    public static void setDark(boolean dark) {
        TakeStockCache.dark = dark;
    }

    /**
     * This flag is public and static and defaults to true; it can be read and written through
     * isDark and setDark or directly.
     */
    public static boolean dark = true;

    public static void saveTakeStockState(int model, String stockId,
                                          HashMap<String, List<String>> categoryMap) {
        TakeStockPrefs.setType(model);
        TakeStockPrefs.setNewName(stockId);
        TakeStockPrefs.setNewCategoryList(categoryMap);
    }

    /**
     * A saved session is assumed whenever the stored name is non-empty; the mode and categories
     * are not checked.
     */
    public static boolean hasSavedState() {
        return !TextUtils.isEmpty(TakeStockPrefs.getNewName());
    }

    public static void clearSavedState() {
        TakeStockPrefs.clear();
        TakeStockProductDao.deleteAllProducts();
    }

    /**
     * Rows are inserted or replaced without clearing first, so rows for products no longer in the
     * list remain until clearSavedState.
     */
    public static void saveCurrentProducts() {
        List<ProductEntity> products = TakeStockManager.getInstance().getProducts();
        for (int i = 0; i < products.size(); i++) {
            saveProduct(products.get(i));
        }
    }

    private static void saveProduct(ProductEntity entity) {
        TakeStockProductDBEntity dbEntity = new TakeStockProductDBEntity(entity);
        TakeStockProductDao.insertProduct(dbEntity);
    }

    public static void restoreProducts() {
        List<TakeStockProductDBEntity> entities = TakeStockProductDao.loadAllProducts();
        if (CollectionUtils.isNotEmpty(entities)) {
            for (TakeStockProductDBEntity entity : entities) {
                ProductEntity productEntity = new ProductEntity();
                productEntity.product_id = entity.product_id;
                productEntity.product_name = entity.product_name;
                productEntity.image = entity.image;
                productEntity.price = entity.price;
                productEntity.single_price = entity.price_single;
                productEntity.stock = entity.stock;
                productEntity.single_stock_num = entity.stock_single;
                productEntity.description = entity.description;
                // The row's selectNum maps to the whole count, and its parent_id maps to
                // parent_category_id.
                productEntity.selectHeNum = entity.selectNum;
                productEntity.selectKeNum = entity.selectKeNum;
                productEntity.parent_category_id = entity.parent_id;
                TakeStockManager.getInstance().setSelection(productEntity,
                        productEntity.selectHeNum,productEntity.selectKeNum, true);
                TakeStockManager.getInstance().updateCategory(productEntity);
            }
        }
    }

}
