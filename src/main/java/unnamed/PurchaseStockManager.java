/*
 * Holds one process-wide purchase selection: products keyed by product_id with whole and single
 * counts, plus a per-parent-category list used for category sums. Callers set counts through
 * updateSelection and addToCategory, reconcile freshly loaded product lists with
 * syncStockFromSelected, and read totals, a price string or request lists from the selection.
 * clearAll resets both maps. The two maps are updated separately, so a caller that needs both
 * views current must call both update methods.
 */
package unnamed;

import android.text.TextUtils;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.data.entity.RequestPurchase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public class PurchaseStockManager {

    private PurchaseStockManager() {

    }

    /**
     * This map is insertion-ordered, so totals, request lists and getSelectedProducts follow the
     * order in which products were first selected.
     */
    private LinkedHashMap<String, ProductEntity> selectedProducts = new LinkedHashMap<>();
    private LinkedHashMap<String, List<ProductEntity>> categoryProducts = new LinkedHashMap<>();

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and only once, under the JVM class-initialisation rules.
     */
    private static class SingletonHolder {
        private static final PurchaseStockManager INSTANCE = new PurchaseStockManager();
    }

    public static PurchaseStockManager getInstance() {
        return PurchaseStockManager.SingletonHolder.INSTANCE;
    }

    /**
     * Zero for both counts removes the product; any other pair is written onto the entity and
     * stored. The method always returns true, and categoryProducts is not touched here.
     */
    public boolean updateSelection(ProductEntity entity, int selectHeNum, int selectKeNum) {
        if (selectHeNum == 0 && selectKeNum == 0) {
            selectedProducts.remove(entity.product_id);
        } else {
            entity.selectHeNum = selectHeNum;
            entity.selectKeNum = selectKeNum;
            updateSelectedProduct(entity);
        }
        return true;
    }

    public void addToCategory(ProductEntity entity) {
        LogUtil.debug("PurchaseStockManager", entity.selectHeNum);
        // An entity without a parent category id is not recorded.
        if (entity == null || TextUtils.isEmpty(entity.parent_category_id)) {
            return;
        }
        if (categoryProducts.containsKey(entity.parent_category_id)) {
            LogUtil.debug("PurchaseStockManager", "有");
            List<ProductEntity> ps = categoryProducts.get(entity.parent_category_id);
            boolean hasSelect = false;
            int idx = -1;
            // The loop keeps the last matching index, so if a product appears twice in the list,
            // the last copy is the one updated.
            for (int i = 0; i < ps.size(); ++i) {
                if (entity.product_id.equals(ps.get(i).product_id)) {
                    hasSelect = true;
                    idx = i;
                }
            }
            // An existing entry gets the new counts, even zeros, and stays in the list, where it
            // then adds 0 to the sum.
            if (hasSelect && idx >= 0 && idx < ps.size()) {
                ps.get(idx).selectHeNum = entity.selectHeNum;
                ps.get(idx).selectKeNum = entity.selectKeNum;
            } else {
                ps.add(entity);
            }
        } else {
            LogUtil.debug("PurchaseStockManager", "无");
            List<ProductEntity> ps = new ArrayList<>();
            ps.add(entity);
            categoryProducts.put(entity.parent_category_id, ps);
        }
    }

    /**
     * Sums only whole counts; single counts are not included, and an unknown parentId gives 0.
     */
    public int getCategorySelectedHeNum(String parentId) {
        int sum = 0;
        if (categoryProducts.containsKey(parentId)) {
            List<ProductEntity> ps = categoryProducts.get(parentId);
            for (int i = 0; i < ps.size(); ++i) {
                sum += ps.get(i).selectHeNum;
            }
        }
        return sum;
    }

    /**
     * The first time, the passed object itself is stored, so later changes to that object also
     * show in the selection.
     */
    private void updateSelectedProduct(ProductEntity entity) {
        ProductEntity psi = selectedProducts.get(entity.product_id);
        if (psi == null) {
            selectedProducts.put(entity.product_id, entity);
        } else {
            psi.selectHeNum = entity.selectHeNum;
            psi.selectKeNum = entity.selectKeNum;
        }
    }

    /**
     * Copies the stored counts onto each list item and writes the item's stock numbers back onto
     * the stored entry; items that are not selected get zero counts.
     */
    public void syncStockFromSelected(List<ProductEntity> entities) {
        if (CollectionUtils.isEmpty(entities)) {
            return;
        }
        for (ProductEntity it : entities) {
            if (selectedProducts.containsKey(it.product_id)) {
                it.selectHeNum = selectedProducts.get(it.product_id).selectHeNum;
                it.selectKeNum = selectedProducts.get(it.product_id).selectKeNum;
                selectedProducts.get(it.product_id).stock = it.stock;
                selectedProducts.get(it.product_id).single_stock_num = it.single_stock_num;
            } else {
                it.selectHeNum = 0;
                it.selectKeNum = 0;
            }
        }
    }

    public int getSelectedKindCount() {
        return selectedProducts.size();
    }

    public int getTotalSelectedNum() {
        int sum = 0;
        Collection<ProductEntity> list = selectedProducts.values();
        for (ProductEntity it : list) {
            sum += it.selectHeNum + it.selectKeNum;
        }
        return sum;
    }

    /**
     * For example, price "12.5" with 2 wholes gives 25.00, and single_price "1.25" with 3 singles
     * adds 3.75, returning "28.75". setScale(2) without a rounding mode throws ArithmeticException
     * for a price with more than two decimals. The catch logs it, and that product's remaining
     * part is skipped; a null price is skipped the same way.
     */
    public String getTotalPrice() {
        Collection<ProductEntity> list = selectedProducts.values();
        BigDecimal res = new BigDecimal(0).setScale(2);
        for (ProductEntity it : list) {
            try {
                BigDecimal sub = BigDecimal.valueOf(Double.valueOf(it.price)).setScale(2)
                        .multiply(BigDecimal.valueOf(it.selectHeNum)).setScale(2);
                res = res.add(sub);
                if (null != it.single_price) {
                    BigDecimal single = BigDecimal.valueOf(Double.valueOf(it.single_price)).setScale(2)
                            .multiply(BigDecimal.valueOf(it.selectKeNum));
                    res = res.add(single).setScale(2);
                }
            } catch (Exception e) {
                LogUtil.error("PurchaseStockManager", "金额转换错误");
            }
        }
        return res.toString();
    }

    public void clearAll() {
        selectedProducts.clear();
        categoryProducts.clear();
    }

    public List<RequestPurchase> toPurchaseRequests() {
        Collection<ProductEntity> entities = selectedProducts.values();
        List<RequestPurchase> ps = new ArrayList<>();
        for (ProductEntity it : entities) {
            RequestPurchase p = new RequestPurchase();
            p.product_id = it.product_id;
            // Counts are sent as decimal strings, so 3 becomes "3".
            p.receive_num = it.selectHeNum + "";
            p.receive_single_num = it.selectKeNum + "";
            ps.add(p);
        }
        return ps;
    }

    public List<RequestPurchase> toSubtractRequests() {
        Collection<ProductEntity> entities = selectedProducts.values();
        List<RequestPurchase> ps = new ArrayList<>();
        for (ProductEntity it : entities) {
            RequestPurchase p = new RequestPurchase();
            p.product_id = it.product_id;
            p.subtract_num = it.selectHeNum + "";
            p.subtract_single_num = it.selectKeNum + "";
            ps.add(p);
        }
        return ps;
    }

    /**
     * Returns a new list in selection order that still holds the same entity objects.
     */
    public List<ProductEntity> getSelectedProducts() {
        Collection<ProductEntity> values = selectedProducts.values();
        List<ProductEntity> resEntities = new ArrayList<>();
        for (ProductEntity it : values) {
            resEntities.add(it);
        }
        return resEntities;
    }

}
