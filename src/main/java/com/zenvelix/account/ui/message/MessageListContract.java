package com.zenvelix.account.ui.message;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

/**
 * The store's message list: shows the messages and the unread count.
 */
public interface MessageListContract {

    interface View extends BaseView {
        /**
         * The list is shared with the presenter, so this only redraws it.
         */
        void showMessages();

        void showUnreadCount(int count);
    }

    interface IPresenter extends IBusinessPresenter {
    }
}
