/*
 * Serializable tally of a stock-take result, holding a count for each outcome, plus a static
 * mapping from outcome codes 1 to 4 to their display labels.
 */
package com.zenvelix.product.data.entity;

import java.io.Serializable;

public class TakeStockSummaryEntity implements Serializable {

    /**
     * id :
     *
     * loss: 漏盘
     *
     * missed: 盘亏
     *
     * surplus: 盘盈
     *
     * no_difference: 无差异
     */

    public static final int TYPE_EQUALLY = 1;
    public static final int TYPE_MORE = 2;
    public static final int TYPE_LITTLE = 3;
    public static final int TYPE_LOSS = 4;

    public String id;
    public int loss;
    public int missed;
    public int surplus;
    public int no_difference;

    /**
     * Maps each code to its label: 1 no difference, 2 surplus, 3 shortage, 4 missed. Any other
     * code, such as 0, returns an empty string rather than null.
     */
    public static String getTypeShow(int type) {
        switch (type) {
            case TYPE_EQUALLY:
                return "无差异";
            case TYPE_MORE:
                return "盘盈";
            case TYPE_LITTLE:
                return "盘亏";
            case TYPE_LOSS:
                return "漏盘";
            default:
                return "";
        }
    }
}
