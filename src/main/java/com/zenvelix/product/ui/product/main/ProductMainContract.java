/*
 * Defines the contract for the product main screen. The view side is what the presenter calls to
 * refresh the cart summary, the category lists and the product list, and to open the purchase
 * page. The presenter side adds nothing beyond IBusinessPresenter.
 */
package com.zenvelix.product.ui.product.main;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface ProductMainContract {

    interface ProductMainView extends BaseView {
        /**
         * 刷新购物车
         */
        void refreshCartView(int count, String price);

        /**
         * 加载结束
         */
        void finishLoad();

        /**
         * 跳转购买页
         */
        void openPurchasePage();

        /**
         * 刷新一级分类
         */
        void notifyCategoryAdapter();

        /**
         * 通知二级分类列表刷新
         */
        void notifySecondCategoryAdapter();

        /**
         * 刷新商品列表
         */
        void notifyProductAdapter();

        /**
         * 刷新单个商品
         * @param position
         */
        void notifyProductAdapterByPosition(int position);

    }

    /**
     * Has no members of its own. ProductMainPresenter implements it.
     */
    interface IPresenter extends IBusinessPresenter {
    }

}
