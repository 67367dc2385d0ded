/*
 * Declares the view and presenter interfaces that the stock take summary screen and its presenter
 * implement.
 */
package com.zenvelix.product.ui.stock.check.summary;

import com.zenvelix.common.base.IBusinessPresenter;
import com.zenvelix.product.data.entity.TakeStockSummaryEntity;

import unnamed.BaseView;

public interface TakeStockSummaryContract {

    interface View extends BaseView {

        void setViewShow(TakeStockSummaryEntity summaryEntity);

        void openSettingActivity();
    }

    interface IPresenter extends IBusinessPresenter {

    }
}
