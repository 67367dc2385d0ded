/*
 * Pairs the authentication presenter, which adds nothing to IBusinessPresenter, with the view
 * callbacks it drives: showing the next step, a frozen customer or the no-phone button, starting
 * face detection, and moving to the main, result or no-phone pages.
 */
package com.zenvelix.customer.ui.authentication;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

/**
 * 展示，检验手机号和人脸识别的逻辑在这里展示
 */

public interface AuthenticationContract {

    interface IPresenter extends IBusinessPresenter {

    }

    interface AuthenticationView extends BaseView {



        void showNoPhoneSalesButton();

        void jumpAuthenticationResult();

        /**
         * 展示下一步
         */
        void showNextStep();

        /**
         * 展示冻结客户
         */
        void showCustomerFreeze();

        void jumpNoPhonePage();

        /**
         * 跳转到主页面
         */
        void jumpMain();






        /**
         * 开始人脸验证
         * @param token
         * @param level
         */
        void startFaceDetect(String token, int level);

    }
}
