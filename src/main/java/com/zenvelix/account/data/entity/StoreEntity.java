package com.zenvelix.account.data.entity;

import java.io.Serializable;

/**
 * A store the staff member may sign in to; isSelect marks the row chosen in the store list.
 */
public class StoreEntity implements Serializable {
    public String store_id;
    public String store_name;
    public int store_type;
    public String store_no;
    /**
     * Each region comes as a code with its name: province, then city, then area.
     */
    public String province_code;
    public String province_name;
    public String city_code;
    public String city_name;
    public String area_code;
    public String area_name;
    /**
     * isSelect is screen state for the store list, not a property of the store.
     */
    public boolean isSelect;
}
