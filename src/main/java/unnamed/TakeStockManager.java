/*
 * Keeps one shared set of products picked for a stock take, keyed by product id, along with a
 * separate per-parent-category list used for counts. setSelection changes only productSelections,
 * and updateCategory changes only categorySelections, so each map changes only through its own
 * method. restoreSelection copies the saved counts onto freshly loaded product objects.
 * toRequestList and getProducts read the selections out in insertion order, and clear empties both
 * maps.
 */
package unnamed;

import android.text.TextUtils;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.data.entity.RequestProduct;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public class TakeStockManager {

    /**
     * LinkedHashMap keeps products in order of first selection. Later updates change the stored
     * object in place and do not move it.
     */
    private LinkedHashMap<String, ProductEntity> productSelections = new LinkedHashMap<>();
    private LinkedHashMap<String, List<ProductEntity>> categorySelections = new LinkedHashMap<>();

    /**
     * The holder class is loaded only on the first getInstance() call. The JVM's class
     * initialization creates the single instance once at that point.
     */
    static class TakeStockManagerHolder {
        private static final TakeStockManager instance = new TakeStockManager();
    }

    private TakeStockManager() {
    }

    public static TakeStockManager getInstance() {
        return TakeStockManager.TakeStockManagerHolder.instance;
    }


    public boolean setSelection(ProductEntity tempProduct, int selectHeNum, int selectKeNum, boolean isLongPress) {
        // A product whose two counts are both zero is kept only on a long press; otherwise it is
        // removed from the selections. The method returns true in every case.
        if (isLongPress || selectHeNum != 0 || selectKeNum != 0) {
            tempProduct.selectHeNum = selectHeNum;
            tempProduct.selectKeNum = selectKeNum;
            tempProduct.isTakeStock = true;
            updateProduct(tempProduct);
        } else {
            // Removal leaves the caller's object unchanged, including its isTakeStock flag, and
            // leaves categorySelections untouched.
            productSelections.remove(tempProduct.product_id);
        }
        return true;
    }

    public void updateCategory(ProductEntity tempProduct) {
        LogUtil.log("DamagedManager", tempProduct.selectHeNum);
        // A product without a parent category id is not recorded per category.
        if (tempProduct != null && !TextUtils.isEmpty(tempProduct.parent_category_id)) {
            if (categorySelections.containsKey(tempProduct.parent_category_id)) {
                LogUtil.log("DamagedManager", "有");
                List<ProductEntity> categoryList = categorySelections.get(tempProduct.parent_category_id);
                int indexCheck = -1;
                boolean checkUpdate = false;
                // The loop has no break, so the last matching entry wins when an id appears more
                // than once.
                for (int j = 0; j < categoryList.size(); j++) {
                    if (tempProduct.product_id.equals(categoryList.get(j).product_id)) {
                        indexCheck = j;
                        checkUpdate = true;
                    }
                }
                // An existing entry gets only the new counts, and its isTakeStock flag stays as it
                // was. A new product is appended as the same object, not a copy.
                if (checkUpdate && indexCheck >= 0 && indexCheck < categoryList.size()) {
                    categoryList.get(indexCheck).selectHeNum = tempProduct.selectHeNum;
                    categoryList.get(indexCheck).selectKeNum = tempProduct.selectKeNum;
                } else {
                    categoryList.add(tempProduct);
                }

            } else {
                LogUtil.log("DamagedManager", "无");
                List<ProductEntity> categoryList = new ArrayList<>();
                categoryList.add(tempProduct);

                categorySelections.put(tempProduct.parent_category_id, categoryList);
            }
        }
    }

    /**
     * Only selectHeNum is summed, not selectKeNum. An unknown category id gives 0.
     */
    public int getHeNumByCategory(String main_id) {
        int heCount = 0;
        if (categorySelections.containsKey(main_id)) {
            List<ProductEntity> categoryList = categorySelections.get(main_id);
            for (int i = 0;i<categoryList.size();i++){
                heCount+=categoryList.get(i).selectHeNum;
            }
        }
        return heCount;
    }

    /**
     * This counts entries flagged isTakeStock, not entries with non-zero quantities.
     */
    public int getSelectedCount(String main_id) {
        if (categorySelections.containsKey(main_id)) {
            List<ProductEntity> categoryList = categorySelections.get(main_id);
            if (CollectionUtils.isEmpty(categoryList)) return 0;
            int count = 0;
            for (int i = 0; i < categoryList.size(); i++) {
                if (categoryList.get(i).isTakeStock) {
                    count++;
                }
            }
            return count;
        }
        return 0;
    }

    /**
     * The first selection stores the caller's own object. Later selections of the same id copy
     * only the two counts into the stored object.
     */
    private void updateProduct(ProductEntity tempProduct) {
        ProductEntity productEntity = productSelections.get(tempProduct.product_id);
        if (productEntity == null) {
            productSelections.put(tempProduct.product_id, tempProduct);
        } else {
            productEntity.selectHeNum = tempProduct.selectHeNum;
            productEntity.selectKeNum = tempProduct.selectKeNum;
        }
    }

    public void restoreSelection(List<ProductEntity> productList) {
        if (CollectionUtils.isEmpty(productList)) return;
        for (ProductEntity temp : productList) {
            // Saved counts move onto the newly loaded object, and the latest stock figures move
            // back onto the stored one. This way getProducts() reflects the current stock.
            if (productSelections.containsKey(temp.product_id)) {
                temp.selectHeNum = productSelections.get(temp.product_id).selectHeNum;
                temp.selectKeNum = productSelections.get(temp.product_id).selectKeNum;
                temp.isTakeStock = true;
                productSelections.get(temp.product_id).stock = temp.stock;
                productSelections.get(temp.product_id).single_stock_num = temp.single_stock_num;
            } else {
                // Unselected products have their counts zeroed, but their isTakeStock flag is left
                // as it was.
                temp.selectHeNum = 0;
                temp.selectKeNum = 0;
            }
        }
    }


    // true when at least one product is selected
    public boolean hasSelection() {
        return CollectionUtils.isNotEmpty(productSelections.values());
    }

    /**
     * This is the number of distinct product ids selected, not the sum of their quantities.
     */
    public int getSize() {
        Collection<ProductEntity> productSelections = this.productSelections.values();
        if (CollectionUtils.isNotEmpty(productSelections)) {
            return productSelections.size();
        }
        return 0;
    }

    /**
     * Both counts are summed over every selected product. Selections of (2, 1) and (0, 3) give 6.
     */
    public int getTotalNum() {
        Collection<ProductEntity> productSelections = this.productSelections.values();
        int count = 0;
        if (CollectionUtils.isNotEmpty(productSelections)) {
            for (ProductEntity productSelection : productSelections) {
                count += productSelection.selectHeNum;
                count += productSelection.selectKeNum;
            }
        }
        return count;
    }

    public void clear() {
        productSelections.clear();
        categorySelections.clear();
    }

    /**
     * One RequestProduct is built per selected product, in selection order, carrying its id and
     * both counts.
     */
    public List<RequestProduct> toRequestList() {
        Collection<ProductEntity> productSelections = this.productSelections.values();
        List<RequestProduct> requestProductList = new ArrayList<>();
        for (ProductEntity temp : productSelections) {
            requestProductList.add(new RequestProduct(temp.product_id, temp.selectHeNum, temp.selectKeNum));
        }
        return requestProductList;
    }

    /**
     * The list is new, but its elements are the stored objects themselves, so changing them
     * changes the selections.
     */
    public List<ProductEntity> getProducts() {
        Collection<ProductEntity> productSelections = this.productSelections.values();
        List<ProductEntity> productEntityList = new ArrayList<>();
        for (ProductEntity temp : productSelections) {
            productEntityList.add(temp);
        }

        return productEntityList;
    }
}
