/*
 * Carries one product as used across many screens. It holds server fields for codes, units, prices
 * and stock, plus local selection counts for boxes (selectHeNum) and single items (selectKeNum).
 * getMoney prices the current selection from price and single_price, and the is* helpers turn
 * numeric flags into booleans. Prices stay strings and are parsed only when totalled, and the
 * trailing fields serve the restock poster.
 */
package com.zenvelix.product.data.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import unnamed.LogUtil;

//商品
public class ProductEntity implements Serializable {

    /**
     * Context codes for the screens that use this model; none of them is read in this class.
     */
    public static final int TYPE_ORDER = 1;         //整理箱
    public static final int TYPE_PURCHASE = 2;      //仓配
    public static final int TYPE_TRANSFER = 3;      //调拨
    public static final int TYPE_CHECK = 4;         //盘点
    public static final int TYPE_DAMAGED = 5;    //报损
    public static final int TYPE_FREE_PRODUCT = 6;//分类接口
    public static final int TYPE_QUERY_SEARCH = 7;
    public static final int TYPE_PRODUCT_MANAGE = 8;  //商品管理
    public static final int TYPE_PURCHASE_OUT = 10;//进货出库
    /**
     * Values for enable_unpack_sales: selling single items out of a box is forbidden (0) or
     * allowed (1).
     */
    public static final int UNPACK_NO = 0; //禁止
    public static final int UNPACK_YES = 1; //允许

    public String image;
    public String description;
    public String category_id; //所属分类Id
    public String parent_category_id; //顶层分类id
    public String product_id; //商品id
    public String product_code; //条码
    public String product_name; //名称
    public String unit_code; //单位代码
    public String unit_name; //单位(箱，板)
    public String main_product_id; //铺货id
    /**
     * Split ratio from the server; getMoney does not use it and prices boxes and items by their
     * own prices instead.
     */
    public int split_num;    //拆零比
    public int selectHeNum = 0; //盒选中数量
    public int selectKeNum = 0; //个选中数量
    public int enable_unpack_sales; //是否可以拆零
    public boolean isTakeStock; //盘点商品
    public int single_stock;//单品个数
    public String price;
    public String single_price; //个价格
    public String localSelectedImgPath;
    public int whether_upload_img;
    public int check_stock;         //盘点数量
    public int check_single_stock;  //盘点个数
    public int check_stock_single;  //补铺货修改数量
    public int single_stock_num;    //补铺货个数
    public int stock;               //箱数量
    public int have_price; //有无价格 1:是 0否

    public boolean isCanUploadImg() {
        return whether_upload_img == 1;
    }

    public boolean isHeSelect() {
        return selectHeNum > 0;
    }

    public boolean isKeSelect() {
        return selectKeNum > 0;
    }

    public boolean isHavePrice() {
        return have_price == 1;
    }

    // 如果是盒 得出总价   共计
    public String getMoney() {
        // A selection of 0 boxes and 0 items returns "0" directly. Otherwise the result is price
        // times selectHeNum, plus single_price times selectKeNum when single_price is non-null.
        // For example, price "12.5" with 2 boxes and single_price "1.2" with 3 items gives 25.000
        // + 3.60 = "28.600", the scale following the operands. A null or non-numeric price, or any
        // other failure, is logged and returns "0".
        try {
            String out_product_price = "0";
            if (selectHeNum > 0 || selectKeNum > 0) {
                BigDecimal aDecimal = BigDecimal.valueOf(Double.valueOf(price)).multiply(BigDecimal.valueOf(selectHeNum).setScale(2));
                if (single_price != null) {
                    BigDecimal bDecimal = BigDecimal.valueOf(Double.valueOf(single_price)).setScale(2).multiply(BigDecimal.valueOf(selectKeNum));
                    out_product_price = aDecimal.add(bDecimal).toString();
                } else {
                    out_product_price = aDecimal.toString();
                }
            }
            return out_product_price;
        } catch (Exception e) {
            LogUtil.d("价格转换异常");
            return "0";
        }
    }

    /**
     * Sold out only when both box stock and single_stock_num are zero; single_stock is not
     * checked.
     */
    public boolean isSellOut() {
        return stock == 0 && single_stock_num == 0;
    }

    @Override
    public String toString() {
        // Debug text; selectHeNum appears under the label selectNum, and the poster fields
        // declared below are included.
        return "ProductEntity{" +
                "product_id='" + product_id + '\'' +
                ", product_name='" + product_name + '\'' +
                ", product_code='" + product_code + '\'' +
                ", image='" + image + '\'' +
                ", price='" + price + '\'' +
                ", stock=" + stock +
                ", description='" + description + '\'' +
                ", check_stock=" + check_stock +
                ", selectNum=" + selectHeNum +
                ", category_id='" + category_id + '\'' +
                ", parent_category_id='" + parent_category_id + '\'' +
                ", unit_code='" + unit_code + '\'' +
                ", unit_name='" + unit_name + '\'' +
                ", main_product_id='" + main_product_id + '\'' +
                ", split_num=" + split_num +
                ", enable_unpack_sales=" + enable_unpack_sales +
                ", isTakeStock=" + isTakeStock +
                ", have_price=" + have_price +
                ", localSelectedImgPath='" + localSelectedImgPath + '\'' +
                ", whether_upload_img=" + whether_upload_img +
                ", single_price='" + single_price + '\'' +
                ", single_stock_num=" + single_stock_num +
                ", isStockPosterSelect=" + isStockPosterSelect +
                ", parent_category_name='" + parent_category_name + '\'' +
                '}';
    }

    /*--------------------------------------下面为补货海报使用的字段--------------------------------------------------------------*/
    public String parent_category_name;

    /**
     * Local poster selection flag, false until a screen sets it.
     */
    public boolean isStockPosterSelect = false;
    //end


}
