/*
 * Defines the checkout MVP pair: an empty presenter interface built on IBusinessPresenter, and the
 * view callbacks CheckoutActivity implements for discount text, product count, the gift row,
 * bottom totals, the other-discount row and opening payment.
 */
package com.zenvelix.product.ui.order.checkout;

import android.text.SpannableString;

import com.zenvelix.common.base.IBusinessPresenter;
import com.zenvelix.product.data.entity.AddOrderEntity;

import unnamed.BaseView;

/**
 * 结算Contract
 */
public interface CheckoutContract {

    interface IPresenter extends IBusinessPresenter {
    }

    interface CheckoutView extends BaseView {

        void showDiscountView(SpannableString discountDesc);

        void showDiscountOtherView(SpannableString otherDiscountDesc);

        void showProductNum(String numStr);

        void showDiscountGiftView(boolean show, int freeNum);

        /**
         * In CheckoutActivity an empty discountAmount hides the discount line.
         */
        void setBottomMoneyShow(String orderAmount, String discountAmount);

        void openOrderPayActivity(AddOrderEntity entity);

        void clearDiscountOther();

        void showDiscountOther();
    }
}
