/*
 * Declares the two calls the category presenter makes on its screen, refreshing the list and
 * toggling the next-step button, plus an empty presenter contract.
 */
package com.zenvelix.product.ui.stock.check.category;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface TakeStockSelectCategoryContract {

    interface View extends BaseView {

        /**
         * 更新Adapter
         */
        void notifyAdapter();

        /**
         * 设置下一步按钮是否可点击
         * @param isEnable   true 可点击；false 不可点击
         */
        void setConfirmBtnEnable(boolean isEnable);
    }

    interface IPresenter extends IBusinessPresenter {

    }
}
