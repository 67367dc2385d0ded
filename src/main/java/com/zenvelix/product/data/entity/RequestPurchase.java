/*
 * Per-product receiving request with received and not-delivered quantities in boxes and singles,
 * all as strings. toString shows only product_id and receive_num.
 */
package com.zenvelix.product.data.entity;

//仓配请求
public class RequestPurchase {

    public String product_id;       //商品id
    public String receive_num;      //收货数量

    public String receive_single_num;//收货个数
    public String subtract_num;      //不配数量

    public String subtract_single_num;//不配个数

    @Override
    public String toString() {
        return "RequestPurchase{" +
                "product_id='" + product_id + '\'' +
                ", receive_num='" + receive_num + '\'' +
                '}';
    }
}
