/*
 * One product in a discount request: its id, box count nums and single-item count single_nums, set
 * once by the constructor in that order.
 */
package com.zenvelix.product.data.entity;

import java.io.Serializable;

//定义
public class RequestProduct implements Serializable {

    private static final long serialVersionUID = -2504914498711139508L;
    public String product_id;
    public int nums;
    public int single_nums;

    public RequestProduct(String productId, int num, int numSingle) {
        this.product_id = productId;
        this.nums = num;
        this.single_nums = numSingle;
    }

}
