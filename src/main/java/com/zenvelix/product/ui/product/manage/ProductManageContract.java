/*
 * Defines the calls between the product-management screen and its presenter. ProductManageView
 * lists the callbacks the presenter uses to redraw lists, stop loading, open the picker and set a
 * background. IPresenter adds nothing to IBusinessPresenter.
 */
package com.zenvelix.product.ui.product.manage;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface ProductManageContract {
    interface ProductManageView extends BaseView {

        void notifyCategoryAdapter();

        void notifySecondCategoryAdapter();

        void notifyProductAdapter();

        void notifyProductAdapterByPosition(int position);

        void finishLoad();

        void openGallery(int index);

        void setContentRightBackground(boolean b);
    }

    interface IPresenter extends IBusinessPresenter {

    }
}
