/*
 * Row model for a category list adapter; getItemType always returns 1, so every row reports the
 * same view type whatever its style.
 */
package com.zenvelix.product.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

//商品分类二级列表
public class CategorySecondEntity implements MultiItemEntity {

    public int categoryId;
    public String categoryName;
    public int parentId;
    public int hot;
    public int count;
    public int style;   //0表现为一级分类 1二级分类 2商品
    public boolean check;

    @Override
    public int getItemType() {
        return 1;
    }
}
