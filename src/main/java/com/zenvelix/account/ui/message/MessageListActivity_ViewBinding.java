/*
 * ButterKnife binding for MessageListActivity. The constructor finds the unread TextView and the
 * RecyclerView by id and stores them in the activity. unbind nulls both fields.
 */
package com.zenvelix.account.ui.message;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvelix.account.R;

/**
 * Binds MessageListActivity's views.
 */
public class MessageListActivity_ViewBinding implements Unbinder {
    private MessageListActivity target;

    public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has a different type.
        target.mTvUnread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'mTvUnread'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MessageListActivity target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvUnread = null;
        target.mRecyclerView = null;
    }
}
