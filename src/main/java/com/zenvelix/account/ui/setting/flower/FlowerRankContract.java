/*
 * Declares the flower-rank view callback that receives the rank data, and a presenter interface
 * that adds no members of its own.
 */
package com.zenvelix.account.ui.setting.flower;

import com.zenvelix.account.data.entity.FlowerRankEntity;
import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface FlowerRankContract {

    interface FlowerRankView extends BaseView {

        void showFlowerEntity(FlowerRankEntity flowerRankEntity);
    }

    interface IPresenter extends IBusinessPresenter {

    }
}
