/*
 * Lists the calls a presenter can make on the success screen: filling order data, the flower line,
 * the order QR image, the print-failure and receipt-spec dialogs, and closing. The presenter side
 * adds nothing to its base interface.
 */
package com.zenvelix.product.ui.order.paysuccess;

import android.graphics.Bitmap;

import com.zenvelix.common.base.IBusinessPresenter;
import com.zenvelix.product.data.entity.AddOrderEntity;

import unnamed.BaseView;

public interface PaySuccessContract {

    interface IPresenter extends IBusinessPresenter {}

    interface PaySuccessView extends BaseView {
        /**
         * 显示支付成功界面数据
         * @param result
         */
        void setViewShow(AddOrderEntity result);


        /**
         * 设置是否送花
         */
        void setFlowerView(boolean isSendFlower);

        /**
         * 显示二维码
         * @param  bitmap
         */
        void setOrderQRShow(Bitmap bitmap);

        /**
         * Shows the dialog used after a receipt print fails.
         */
        void showPrintFail();

        /**
         * Opens the receipt spec picker; the activity passes the chosen spec back to the presenter
         * before printing starts.
         */
        void showSetReceiptSpec();

        /**
         * Lets the presenter close the screen.
         */
        void finishAc();

    }

}
