/*
 * Joins the stock-count presenter and view. The presenter adds nothing to IBusinessPresenter,
 * while the view exposes list-redraw callbacks, load completion, submit-button state, summary
 * navigation and an empty-state background.
 */
package com.zenvelix.product.ui.stock.check.takestock;

import com.zenvelix.common.base.IBusinessPresenter;
import com.zenvelix.product.data.entity.TakeStockSummaryEntity;

import unnamed.BaseView;

public interface TakeStockContract {
    interface IPresenter extends IBusinessPresenter {
    }

    interface TakeStockView extends BaseView {

        void notifyCategoryAdapter();

        void notifySecondCategoryAdapter();

        void notifyProductAdapter();

        void notifyProductAdapterByPosition(int position);

        void finishLoad();

        void refreshSubmitBtn(boolean enable);

        void openTakeStockSummary(TakeStockSummaryEntity takeStockSummaryEntity);

        void setContentRightBackground(boolean isEmpty);
    }
}
