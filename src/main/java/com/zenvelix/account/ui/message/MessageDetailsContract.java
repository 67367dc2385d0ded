package com.zenvelix.account.ui.message;

import com.zenvelix.account.data.entity.MessageEntity;
import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

/**
 * One message: shows it; reading it marks it read.
 */
public interface MessageDetailsContract {

    interface View extends BaseView {
        /**
         * Receives the message only when the request succeeded with a body.
         */
        void showMessage(MessageEntity message);
    }

    interface IPresenter extends IBusinessPresenter {
    }
}
