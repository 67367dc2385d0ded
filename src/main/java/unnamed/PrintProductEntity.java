/*
 * One product row of a receipt. Its four strings fill the name, unit price, quantity and subtotal
 * columns of PrintOrderDataMaker's table and are printed as given, without formatting.
 */
package unnamed;

import java.io.Serializable;

public class PrintProductEntity implements Serializable {
    /**
     * 产品名称
     */
    public String productName;

    /**
     * 单价
     */
    public String price;

    /**
     * 数量
     */
    public String count;

    /**
     * 小计
     */
    public String totalPrice;

    @Override
    public String toString() {
        return "PrintProductEntity{" +
                "productName='" + productName + '\'' +
                ", price='" + price + '\'' +
                ", count='" + count + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                '}';
    }
}
