/*
 * Declares the callbacks the presenter drives on the view: list redraws, load completion, closing
 * the screen, and the selected and gift counts for the bottom button. The presenter interface adds
 * nothing to its base.
 */
package com.zenvelix.product.ui.discount.free;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface DiscountFreeSelectContract {

    interface IPresenter extends IBusinessPresenter {

    }

    interface DiscountFreeSelectView extends BaseView {

        void showBackText(int stringId);

        void notifyAdapter();

        void notifyAdapterByPosition(int position);

        void finishLoad();

        void finishActivity();

        void refreshBottomShow(int selectedCount, int giftNum);

    }
}
