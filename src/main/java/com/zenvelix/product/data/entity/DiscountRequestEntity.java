/*
 * Request body listing products, each as a RequestProduct with its id, box count and single-item
 * count.
 */
package com.zenvelix.product.data.entity;

import java.io.Serializable;
import java.util.List;

public class DiscountRequestEntity implements Serializable {

    private static final long serialVersionUID = -8819417200294968949L;
    /**
     * product_id : 商品id
     * nums : 数量
     * single_nums :个数
     */

    public List<RequestProduct> product_list;


}
