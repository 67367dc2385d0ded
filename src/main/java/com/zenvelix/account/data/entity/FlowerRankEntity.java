package com.zenvelix.account.data.entity;

/**
 * The staff member's flower coins for a period and their rank in the country and in the region.
 */
public class FlowerRankEntity {
    public int flowers;
    /**
     * Both ranks are for the same period as flowers.
     */
    public int country_rank;
    public int region_rank;
}
