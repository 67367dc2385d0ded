package com.zenvelix.account.data.entity;

import java.util.List;

/**
 * 商品销售统计: the number of products sold in the range and the products, best sellers first.
 */
public class OrderProductSalesEntity {
    /**
     * total_num is the range's sold quantity; each product's sales_num is its part.
     */
    public int total_num;
    public List<Product> products;

    public static class Product {
        public String product_name;
        public int sales_num;
        public String sales_amount;
    }
}
