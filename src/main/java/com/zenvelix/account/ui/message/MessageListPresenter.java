/*
 * Presenter behind MessageListActivity. init subscribes to MessageRefreshEvent, so each message
 * marked read triggers loadMessages again. afterInit first shows the count passed in the extras,
 * then loads. handleMessages replaces the list contents and recounts the unread messages from
 * them. detachView drops the event subscription.
 */
package com.zenvelix.account.ui.message;

import android.os.Bundle;

import com.zenvelix.account.data.entity.MessageEntity;
import com.zenvelix.account.event.EventManager;
import com.zenvelix.common.base.BusinessPresenter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import unnamed.AccountPrefs;
import unnamed.ErrorHandler;
import unnamed.ListResponse;
import unnamed.MessageListRequest;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;

/**
 * Loads the store's messages, and again whenever a message was read.
 */
public class MessageListPresenter extends BusinessPresenter<MessageListContract.View> implements MessageListContract.IPresenter {

    /**
     * Returned by getMessages and read by the view's adapter. It is cleared and refilled in place,
     * and final keeps it from being replaced.
     */
    private final List<MessageEntity> messages = new ArrayList<>();
    /**
     * Holds the refresh-event subscription so detachView can end it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private int unReadCount;

    public List<MessageEntity> getMessages() {
        return messages;
    }

    @Override
    public void init(Bundle bundle) {
        super.init(bundle);
        if (bundle != null) {
            // Only a starting value. The first successful load overwrites it with the counted
            // number.
            unReadCount = bundle.getInt("un_read_message_count");
        }
        EventManager.getInstance().subscribeMessageRefreshEvent(event -> loadMessages()).addTo(disposables);
    }

    @Override
    public void afterInit(Bundle extras) {
        view.showUnreadCount(unReadCount);
        loadMessages();
    }

    public void loadMessages() {
        // When no store is stored, an empty id is sent.
        String storeId = AccountPrefs.getStore() == null ? "" : AccountPrefs.getStore().store_id;
        RequestSchedulers.applySchedulersAndSubscribe(new MessageListRequest(storeId).build(), view.<ListResponse<MessageEntity>>bindUntilDestroy())
                .subscribe(this::handleMessages, ErrorHandler::handle);
    }

    private void handleMessages(ListResponse<MessageEntity> response) {
        if (!response.isSuccess()) {
            ToastHelper.showErrorToast(response.getMessage());
            return;
        }
        // Failed responses have already returned, so the old list and count stay in that case.
        // From here the list is emptied before refilling, and null data leaves it empty with a
        // count of 0.
        messages.clear();
        unReadCount = 0;
        if (response.getData() != null) {
            messages.addAll(response.getData());
        }
        // The count is taken from the new list. For example, five messages with two of them not
        // read give 2.
        for (MessageEntity message : messages) {
            if (!message.is_read) unReadCount++;
        }
        view.showUnreadCount(unReadCount);
        view.showMessages();
    }

    @Override
    public void detachView() {
        // The subscription is disposed before the base detach, so a later refresh event does not
        // call loadMessages.
        disposables.dispose();
        super.detachView();
    }
}
