/*
 * The view side of the detail screen has one call that shows the whole product and one that
 * refreshes only the selection count. The presenter interface adds nothing to its base.
 */
package com.zenvelix.product.ui.product.detail;

import com.zenvelix.common.base.IBusinessPresenter;
import com.zenvelix.product.data.entity.ProductEntity;

import unnamed.BaseView;

/**
 * 商品详情契约
 */
public interface ProductDetailContract {

    interface ProductDetailView extends BaseView {

        /**
         * 展示商品信息
         * @param entity 商品信息
         */
        void showProductShow(ProductEntity entity);

        /**
         * 更新数量状态
         * @param entity 商品
         */
        void showSelectNum(ProductEntity entity);
    }

    interface IPresenter extends IBusinessPresenter {
    }
}
