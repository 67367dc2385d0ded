package com.zenvelix.account.ui.handover.details;

import com.zenvelix.account.data.entity.HandOverEntity;
import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

/**
 * View and presenter roles for the handover record screen.
 */
public interface HandOverDetailsContract {

    interface IPresenter extends IBusinessPresenter {
    }

    interface View extends BaseView {
        /**
         * Called only when the request succeeded with a non-null body.
         */
        void showDetails(HandOverEntity entity);
    }
}
