/*
 * Holds a discount rate, its display text and a selection flag.
 */
package com.zenvelix.product.data.entity;

public class DiscountOtherEntity {

    public String rate;     //折扣率
    public String rateStr;  //展示
    public boolean check;   //选中
}
