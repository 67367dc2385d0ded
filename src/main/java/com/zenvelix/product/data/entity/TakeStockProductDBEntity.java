/*
 * Holds one counted product of a stock take as a record with public fields and bean-style
 * accessors. The ProductEntity constructor copies a product's current values in. The no-argument
 * and all-field constructors build an empty or a fully given record. Because the fields are public
 * and setters exist, callers may change values either way.
 */
package com.zenvelix.product.data.entity;

/**
 * A product of an unfinished stock take as the local take_stock database keeps it (greenDAO
 * table TAKE_STOCK_PRODUCT_DBENTITY; the key is product_id).
 */
public class TakeStockProductDBEntity {
    public String product_id;
    public String product_name;
    public String image;
    public String price;
    /**
     * Filled from ProductEntity.single_price by the ProductEntity constructor.
     */
    public String price_single;
    public int stock;
    /**
     * Filled from ProductEntity.single_stock_num.
     */
    public int stock_single;
    public String description;
    /**
     * Filled from ProductEntity.selectHeNum, so a count of 3 boxes on the product becomes
     * selectNum 3 here.
     */
    public int selectNum;
    public int selectKeNum;
    /**
     * Filled from ProductEntity.parent_category_id.
     */
    public String parent_id;

    public TakeStockProductDBEntity() {
    }

    /**
     * Arguments follow the field order exactly. Swapping two of the same type, such as price and
     * price_single, still compiles and silently stores the wrong values.
     */
    public TakeStockProductDBEntity(String product_id, String product_name, String image, String price, String price_single, int stock, int stock_single, String description, int selectNum, int selectKeNum, String parent_id) {
        this.product_id = product_id;
        this.product_name = product_name;
        this.image = image;
        this.price = price;
        this.price_single = price_single;
        this.stock = stock;
        this.stock_single = stock_single;
        this.description = description;
        this.selectNum = selectNum;
        this.selectKeNum = selectKeNum;
        this.parent_id = parent_id;
    }

    /** The counted product: boxes as selectNum, singles as selectKeNum. */
    public TakeStockProductDBEntity(ProductEntity product) {
        // Reads every value from product when it runs, so later changes to product's int fields
        // are not seen here. A null product throws NullPointerException.
        this(product.product_id, product.product_name, product.image, product.price, product.single_price, product.stock,
                product.single_stock_num, product.description, product.selectHeNum, product.selectKeNum, product.parent_category_id);
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_single() {
        return price_single;
    }

    public void setPrice_single(String price_single) {
        this.price_single = price_single;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getStock_single() {
        return stock_single;
    }

    public void setStock_single(int stock_single) {
        this.stock_single = stock_single;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public int getSelectKeNum() {
        return selectKeNum;
    }

    public void setSelectKeNum(int selectKeNum) {
        this.selectKeNum = selectKeNum;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }
}
