/*
 * Groups offers into usable and unusable lists, each with its own count field; the counts are
 * stored separately, not derived from list sizes.
 */
package com.zenvelix.product.data.entity;

import java.io.Serializable;
import java.util.List;

public class DiscountReturnEntity implements Serializable {

    public int available_count;                         //有效优惠券数量
    public int un_available_count;                      //过期优惠券数量
    public List<DiscountEntity> available_list;         //有效优惠券
    public List<DiscountEntity> un_available_list;      //过期优惠券

}
