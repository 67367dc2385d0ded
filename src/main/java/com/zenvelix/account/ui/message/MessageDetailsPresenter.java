/*
 * Presenter behind MessageDetailsActivity. afterInit requests the message named by msg_id, and
 * handleMessage shows it. Only when the message is still unread does markRead send a second
 * request. When that request succeeds, it posts a MessageRefreshEvent, which MessageListPresenter
 * subscribes to in order to reload its list and unread count.
 */
package com.zenvelix.account.ui.message;

import android.os.Bundle;

import com.zenvelix.account.data.entity.MessageEntity;
import com.zenvelix.account.event.EventManager;
import com.zenvelix.account.event.MessageRefreshEvent;
import com.zenvelix.common.base.BusinessPresenter;

import unnamed.ErrorHandler;
import unnamed.MessageDetailRequest;
import unnamed.MessageReadRequest;
import unnamed.ObjectResponse;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;

/**
 * Loads the message of the extra msg_id and marks it read, then tells the lists to refresh.
 */
public class MessageDetailsPresenter extends BusinessPresenter<MessageDetailsContract.View> implements MessageDetailsContract.IPresenter {

    private String msgId;

    @Override
    public void init(Bundle bundle) {
        super.init(bundle);
        // With no bundle or no msg_id extra, the field stays null.
        msgId = bundle == null ? null : bundle.getString("msg_id");
    }

    @Override
    public void afterInit(Bundle extras) {
        view.showLoading();
        // A null id is sent here as an empty string, while markRead sends msgId as it is.
        RequestSchedulers.applySchedulersAndSubscribe(new MessageDetailRequest(msgId == null ? "" : msgId).build(), view.<ObjectResponse<MessageEntity>>bindUntilDestroy())
                .subscribe(this::handleMessage, throwable -> {
                    view.hideLoading();
                    ErrorHandler.handle(throwable);
                });
    }

    private void handleMessage(ObjectResponse<MessageEntity> response) {
        view.hideLoading();
        // A successful response with no body is treated like a failure and toasts the server
        // message.
        if (!response.isSuccess() || response.getBody() == null) {
            ToastHelper.showErrorToast(response.getMessage());
            return;
        }
        view.showMessage(response.getBody());
        // Messages that were already read skip the second request, so reopening one posts no
        // refresh event.
        if (!response.getBody().is_read) {
            markRead();
        }
    }

    private void markRead() {
        RequestSchedulers.applySchedulersAndSubscribe(new MessageReadRequest(msgId).build(), view.<ObjectResponse<Object>>bindUntilDestroy())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // Posted only on success, so a failed mark leaves the list and its unread
                        // count unchanged.
                        EventManager.getInstance().postMessageRefreshEvent(new MessageRefreshEvent());
                    }
                }, ErrorHandler::handle);
    }
}
