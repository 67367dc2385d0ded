/*
 * Declares the callbacks the stock poster presenter uses to redraw the activity, plus an empty
 * presenter contract extending IBusinessPresenter.
 */
package com.zenvelix.product.ui.stock.poster;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

/**
 * 库存海报：Contract
 */
interface StockPosterMainContract {
    /**
     * The notify methods take no data, because the adapters hold the same list objects the
     * presenter has already changed. Each call only triggers a redraw.
     */
    interface StockPosterMainView extends BaseView {
        /**
         * 通知分类
         */
        void notifyCategoryAdapter();

        /**
         * 更新二级分类
         */
        void notifySecondCategoryAdapter();

        /**
         * 刷新商品列表
         */
        void notifyProductAdapter();

        /**
         * 刷新某一条商品
         *
         * @param position
         */
        void notifyProductAdapterByPosition(int position);

        /**
         * 设置右侧背景
         *
         * @param notShoke
         */
        void setContentRightBackground(boolean notShoke);

        /**
         * 通知底部按钮UI
         *
         * @param bAllSelected 是否全选
         * @param count        选中数量
         */
        void notifyBottomUi(boolean bAllSelected, int count);
    }

    interface IPresenter extends IBusinessPresenter {

    }
}
