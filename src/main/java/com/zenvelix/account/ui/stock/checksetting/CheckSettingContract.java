/*
 * Pairs the stock-type screen with its presenter: the view renders the dark or light choice, and
 * the presenter adds nothing to the base business presenter.
 */
package com.zenvelix.account.ui.stock.checksetting;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface CheckSettingContract {

    interface View extends BaseView {
        /**
         * 设置显示 盘点类型
         * true 深色
         * false 浅色
         */
        void setTakeStockShow(boolean isDark);

    }

    interface IPresenter extends IBusinessPresenter {

    }

}
