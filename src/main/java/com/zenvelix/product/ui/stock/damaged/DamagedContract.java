/*
 * Declares the calls DamagedPresenter makes back into the damage screen, and the presenter type it
 * implements.
 */
package com.zenvelix.product.ui.stock.damaged;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface DamagedContract {
    interface DamagedView extends BaseView {
        void notifyCategoryAdapter();

        void notifyProductAdapter();

        void notifySecondCategoryAdapter();

        void notifyProductAdapterByPosition(int position);

        void finishLoad();

        /**
         * The presenter passes true exactly when the count is above zero.
         */
        void refreshButtonView(int totalCount, boolean submit);

        void openSettingActivity();

        void setContentRightBackground(boolean isBottomTabSelect);
    }

    interface IPresenter extends IBusinessPresenter {
    }
}
