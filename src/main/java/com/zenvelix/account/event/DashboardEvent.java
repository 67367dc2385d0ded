/*
 * Pairs a string type with a DashboardAmountEntity, storing both exactly as passed.
 */
package com.zenvelix.account.event;

import com.zenvelix.account.data.entity.DashboardAmountEntity;

public class DashboardEvent {
    public String type;
    public DashboardAmountEntity entity;

    public DashboardEvent(String type, DashboardAmountEntity entity) {
        this.entity = entity;
        this.type = type;
    }
}
