/*
 * Pairs a presenter marker interface with the operations the pay screen offers its presenter:
 * closing, showing the amount, opening the success screen, refreshing pay types and showing
 * loading.
 */
package com.zenvelix.product.ui.order.pay;

import com.zenvelix.common.base.IBusinessPresenter;
import com.zenvelix.product.data.entity.AddOrderEntity;

import unnamed.BaseView;

/**
 * @apiNote 支付画面
 */
public interface OrderPayContract {
    /**
     * Adds nothing beyond IBusinessPresenter.
     */
    public interface IPresenter extends IBusinessPresenter {
    }

    public interface OrderPayView extends BaseView {
        /**
         * 关闭画面
         */
        void finishAc();

        /**
         * 显示金额
         */
        void showMoneyShow(String moneyText);

        /**
         * 打开支付成功页面
         */
        void openPaySuccessAc(AddOrderEntity addOrderEntity);

        void notifyPayStyleAdapter();

        /**
         * 显示loading
         */
        void showLoading(int msgRes, boolean flag);
    }
}
