/*
 * Public-field holder for one product line of a stock check, pairing original, actual and diff
 * counts with their *_single counterparts; every count is a boxed Integer, so any of them may be
 * null.
 */
package com.zenvelix.product.data.entity;

public class StockCheckProductDetailsEntity {

    /**
     * "product_name": "",
     * "category_name": "",
     * "code": "",
     * "unit": "",
     * "original": 10,
     * "actual": 10,
     * "diff": 10,
     * "original_single": 10,
     * "actual_single": 10,
     * "diff_single": 10,
     */

    public String product_name;
    public String category_name;
    public String code;
    public String unit;
    public Integer original;
    public Integer actual;
    public Integer diff;
    public Integer original_single;
    public Integer actual_single;
    public Integer diff_single;
}
