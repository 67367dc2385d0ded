/*
 * Holds, in one process-wide instance, the products chosen for a transfer: one map of selected
 * products keyed by product_id and one map of product lists keyed by parent_category_id.
 * updateSelectCount adds, updates or removes selections, addToCategory records counts per
 * category, and applySelectedCounts copies stored counts onto freshly loaded product lists. The
 * totals, the request list and the product list are all read from the selection map. The maps hold
 * the product objects passed in, and nothing is emptied until clear is called.
 */
package unnamed;

import android.text.TextUtils;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.data.entity.RequestTransfer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public class TransferManager {

    /**
     * Insertion order is kept, so getSelectedProducts and toRequestTransfers list products in the
     * order they were first selected.
     */
    private LinkedHashMap<String, ProductEntity> selectedProducts;
    private LinkedHashMap<String, List<ProductEntity>> categoryProducts;

    public static TransferManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private TransferManager() {
        selectedProducts = new LinkedHashMap<>();
        categoryProducts = new LinkedHashMap<>();
    }

    public boolean updateSelectCount(ProductEntity product, int count) {

        // A count of 0 removes the product; any other count is written onto the passed product
        // before storing, and the method always returns true.
        if (count == 0) {
            selectedProducts.remove(product.product_id);
        } else {
            product.selectHeNum = count;
            putSelectedProduct(product);
        }

        return true;
    }

    public void addToCategory(ProductEntity product) {
        LogUtil.debug("TransferManager", product == null ? null : product.selectHeNum);
        // A null product or one without a parent category is ignored.
        if(product == null || TextUtils.isEmpty(product.parent_category_id)){
            return;
        }
        if (this.categoryProducts.containsKey(product.parent_category_id)) {
            LogUtil.debug("TransferManager", "有");
            List<ProductEntity> categoryProduct = this.categoryProducts.get(product.parent_category_id);
            boolean equals = false;
            int index = -1;
            // The whole list is scanned and the last matching index is kept; a product set to 0
            // stays in its category list with selectHeNum 0 and so adds nothing to the category
            // sum.
            for (int i = 0; i < categoryProduct.size(); i++) {
                if (product.product_id.equals(categoryProduct.get(i).product_id)) {
                    index = i;
                    equals = true;
                }
            }
            if (equals && index >= 0 && index < categoryProduct.size()) {
                categoryProduct.get(index).selectHeNum = product.selectHeNum;
            } else {
                categoryProduct.add(product);
            }
        } else {
            LogUtil.debug("TransferManager", "无");
            List<ProductEntity> categoryProduct = new ArrayList<>();
            categoryProduct.add(product);
            this.categoryProducts.put(product.parent_category_id, categoryProduct);
        }
    }

    /**
     * An unknown category id gives 0.
     */
    public int getCategorySelectedNum(String categoryId) {
        int count = 0;
        if (this.categoryProducts.containsKey(categoryId)) {
            List<ProductEntity> categoryProduct = this.categoryProducts.get(categoryId);
            for (int i = 0; i < categoryProduct.size(); i++) {
                count += categoryProduct.get(i).selectHeNum;
            }
        }
        return count;
    }

    private void putSelectedProduct(ProductEntity product) {
        // An already stored entry keeps its own object and only takes the new count, so references
        // handed out earlier stay current.
        ProductEntity productEntity = selectedProducts.get(product.product_id);
        if (productEntity == null) {
            selectedProducts.put(product.product_id, product);
        } else {
            productEntity.selectHeNum = product.selectHeNum;
        }
    }

    /**
     * 已选择的列表
     */
    public void applySelectedCounts(List<ProductEntity> products) {
        if (CollectionUtils.isEmpty(products)) {
            return;
        }

        // Products not in the selection are reset to 0, and for selected ones the stock of the
        // freshly loaded product is copied back into the stored entry.
        for (ProductEntity product : products) {
            if (selectedProducts.containsKey(product.product_id)) {
                product.selectHeNum = selectedProducts.get(product.product_id).selectHeNum;
                selectedProducts.get(product.product_id).stock = product.stock;
            } else {
                product.selectHeNum = 0;
            }
        }

    }

    /**
     * 已选商品种类数
     */
    public int getSelectedKindCount() {
        return selectedProducts.size();
    }

    /**
     * 已选商品总数
     */
    public int getSelectedTotalNum() {
        int count = 0;
        for (ProductEntity product : selectedProducts.values()) {
            count += product.selectHeNum;
        }
        return count;
    }

    /**
     * 已选商品总价
     */
    public String getSelectedTotalPrice() {
        Collection<ProductEntity> values = selectedProducts.values();
        BigDecimal totalPrice = new BigDecimal(0).setScale(2); // 设置精确的小数位数
        for (ProductEntity productEntity : values) {
            try {
                // Each line adds price × count at scale 2: price "12.5" and count 3 give 12.50 × 3
                // = 37.50. A price that fails to parse, or one with more than two decimals
                // (setScale(2) without a rounding mode throws ArithmeticException), is logged and
                // left out of the total.
                totalPrice = totalPrice.add(
                        BigDecimal.valueOf(Double.valueOf(productEntity.price)).setScale(2).multiply(
                                BigDecimal.valueOf(productEntity.selectHeNum)).setScale(2)).setScale(2);
            } catch (Exception e) {
                LogUtil.error("TransferManager", "金额转换错误");
            }
        }
        return totalPrice.toString();
    }

    public void clear() {
        selectedProducts.clear();
        categoryProducts.clear();
    }


    public List<RequestTransfer> toRequestTransfers() {

        Collection<ProductEntity> values = selectedProducts.values();
        List<RequestTransfer> requestTransfers = new ArrayList<>();
        for (ProductEntity productEntity : values) {
            // The count is passed as a string, and entries follow the selection map's insertion
            // order.
            RequestTransfer requestTransfer = new RequestTransfer(productEntity.product_id,
                    productEntity.product_name, productEntity.selectHeNum + "", productEntity.unit_name
                    , productEntity.image);
            requestTransfers.add(requestTransfer);
        }

        return requestTransfers;
    }

    /**
     * Returns a new list on each call, but the elements are the stored product objects themselves.
     */
    public List<ProductEntity> getSelectedProducts() {
        Collection<ProductEntity> values = selectedProducts.values();
        List<ProductEntity> list = new ArrayList<>();
        for (ProductEntity productEntity : values) {
            list.add(productEntity);
        }
        return list;
    }

    /**
     * 单例持有者
     */
    static class InstanceHolder {
        private static final TransferManager INSTANCE = new TransferManager();
    }
}
