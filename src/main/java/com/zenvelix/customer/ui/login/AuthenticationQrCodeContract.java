/*
 * Defines the contract between the QR login screen and its presenter: the view methods the
 * presenter calls to show a code, a success, the customer-frozen notice or an activity roll, and a
 * presenter type that adds nothing to IBusinessPresenter.
 */
package com.zenvelix.customer.ui.login;

import android.app.Activity;
import android.graphics.Bitmap;

import com.zenvelix.common.base.IBusinessPresenter;
import com.zenvelix.customer.data.entity.EncourageRollEntity;

import unnamed.BaseView;

public interface AuthenticationQrCodeContract {

    interface AuthenticationView extends BaseView {
        /**
         * 显示二维码
         *
         * @param qrCodeBitmap Bitmap
         */
        void showQrCode(Bitmap qrCodeBitmap);

        /**
         * 认证成功
         */
        void showSuccessResult();

        /**
         * 显示客户已冻结
         */
        void showCustomerFreeze();

        /**
         * 展示激励活动
         *
         * @param entity entity
         */
        void showEncourageRoll(EncourageRollEntity entity);

        Activity getActivity();
    }

    interface IPresenter extends IBusinessPresenter {
    }
}
