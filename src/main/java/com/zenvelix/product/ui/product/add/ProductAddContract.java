/*
 * Declares the product-add screen's view role, which shows scanned product data and closes the
 * screen. The presenter role adds nothing to its base interface.
 */
package com.zenvelix.product.ui.product.add;

import com.zenvelix.common.base.IBusinessPresenter;
import com.zenvelix.product.data.entity.AddProductScanEntity;

import unnamed.BaseView;

public class ProductAddContract {
    interface ProductAddView extends BaseView{
        void showScanProductView(AddProductScanEntity data);

        void finishActivity();
    }

    interface IPresenter extends IBusinessPresenter {

    }
}
