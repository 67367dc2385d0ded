/*
 * A first-level category with its list of second-level categories. It offers only getters and no
 * setters.
 */
package com.zenvelix.product.data.entity;

import java.util.List;

//盘点选择品类：一级分类及其二级分类
public class MultiCategoryEntity {

    private int categoryId;
    private String categoryName;
    private int parentId;
    private int hot;
    private int count;
    private List<CategorySecondEntity> subCategoryList;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getParentId() {
        return parentId;
    }

    public int getHot() {
        return hot;
    }

    public int getCount() {
        return count;
    }

    /**
     * Null when the list was never set, so callers must check before iterating.
     */
    public List<CategorySecondEntity> getSubCategoryList() {
        return subCategoryList;
    }
}
