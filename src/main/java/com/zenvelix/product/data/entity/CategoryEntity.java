/*
 * Describes a product category with its products and optional nested second-level categories.
 * Client-side selection state (selectNum, selectSeveralNum, selected) is kept alongside the server
 * fields. isHot returns true only when hot equals TYPE_HOT, whose value is 1.
 */
package com.zenvelix.product.data.entity;

import java.io.Serializable;
import java.util.List;

//分类
public class CategoryEntity implements Serializable {

    public static final int TYPE_HOT = 1;
    public static final int TYPE_NORMAL = 1;
    public int selectNum; //整理箱被选中数量
    public int selectSeveralNum; //多图模式下单个商品被选中数量
    public boolean selected;//被选中
    public String category_id; //id
    public String category_name; //名称
    public int hot; //是否热门 0否 1是
    public int count;
    public List<ProductEntity> product_response; //商品列表
    public List<CategoryEntity> product_stock_second_category_response;//盘点H1/H2数据   两条分类数据为product_response.

    public boolean isHot() {
        return TYPE_HOT == hot;
    }
}
