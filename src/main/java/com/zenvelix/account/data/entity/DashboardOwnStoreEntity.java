package com.zenvelix.account.data.entity;

/**
 * A store whose sales dashboard the staff member may see.
 */
public class DashboardOwnStoreEntity {
    /**
     * id is what the all-stores list passes on to open this store's dashboard.
     */
    public String id;
    public String store_name;
}
