/*
 * A first-level category row of the stock take's category picker. It holds its second-level
 * categories as the expandable item's children and reports item type 0 to the multi-type list
 * adapter. select_status records how far those children are chosen.
 */
package com.zenvelix.product.data.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

//盘点选择品类：一级分类行，展开后显示二级分类
public class CategoryTopEntity extends AbstractExpandableItem<CategorySecondEntity> implements MultiItemEntity {

    /**
     * These fields mirror those of MultiCategoryEntity, the first-level category with its
     * sub-list.
     */
    private int categoryId;
    private String categoryName;
    private int parentId;
    private int hot;
    private int count;
    private boolean divider;
    private int select_status; //0未选 1部分选中 2全选

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isDivider() {
        return divider;
    }

    public void setDivider(boolean divider) {
        this.divider = divider;
    }

    public int getSelect_status() {
        return select_status;
    }

    /**
     * Any int is accepted; only the three values in the field's comment have a meaning.
     */
    public void setSelect_status(int select_status) {
        this.select_status = select_status;
    }

    @Override
    public int getItemType() {
        // Every row of this class reports type 0; the adapter picks the layout by type, so other
        // row classes in the same list need other values.
        return 0;
    }
}
