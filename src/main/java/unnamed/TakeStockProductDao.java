/*
 * Gives static access to the take-stock product table through the DAO session from
 * ProductDbManager, fetched on every call: insert-or-replace in a transaction, load every row, or
 * delete every row.
 */
package unnamed;

import com.zenvelix.product.data.entity.TakeStockProductDBEntity;

import java.util.List;

public class TakeStockProductDao {

    /**
     * A row with the same key is replaced rather than duplicated.
     */
    public static void insertProduct(TakeStockProductDBEntity entity) {
        ProductDbManager.getInstance().getDaoSession().getTakeStockProductDBEntityDao()
                .insertOrReplaceInTx(entity);
    }

    public static List<TakeStockProductDBEntity> loadAllProducts() {
        return ProductDbManager.getInstance().getDaoSession()
                .getTakeStockProductDBEntityDao().loadAll();
    }

    public static void deleteAllProducts() {
        ProductDbManager.getInstance().getDaoSession().getTakeStockProductDBEntityDao().deleteAll();
    }
}
