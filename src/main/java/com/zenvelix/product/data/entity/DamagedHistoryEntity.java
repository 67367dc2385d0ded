/*
 * One damage-report record with its reason, creation time, creator and product list, plus
 * isShowComplete, a local flag that starts false.
 */
package com.zenvelix.product.data.entity;

import java.util.List;

public class DamagedHistoryEntity {

    /**
     * reason : 原因
     * create_time : 时间
     * create_user : xxx
     * product_list : []
     */
    public String reason;
    public long create_time;
    public String create_user;
    public List<DamagedHistoryProductEntity> product_list;

    public boolean isShowComplete = false;
}
