/*
 * Carries product details returned for a scanned code. isCanUploadImg turns whetherUploadImg into
 * a flag that is true only when it equals 1, so 0 or any other value means no upload.
 */
package com.zenvelix.product.data.entity;

import java.io.Serializable;

public class AddProductScanEntity implements Serializable {

    public String dataProviderDesc; //数据提供者的描述
    public String brandName;//品牌名称
    public String image;
    public String categoryName;//类目名称
    public String productName;
    public String spec;
    public String productCode;
    public String price;
    public int whetherUploadImg; //是否允许上传图片 0:否  1:是

    public boolean isCanUploadImg() {
        return whetherUploadImg == 1;
    }
}
