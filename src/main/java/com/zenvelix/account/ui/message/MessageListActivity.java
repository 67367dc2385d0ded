/*
 * Message list screen. The adapter is built from the presenter's getMessages list. The presenter
 * refills that list and then calls showUnreadCount and showMessages. A row tap opens the details
 * screen for that row's msg_id.
 */
package com.zenvelix.account.ui.message;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvelix.account.R;
import com.zenvelix.account.R2;
import com.zenvelix.common.base.BusinessMvpActivity;

import unnamed.RouteNavigator;

/**
 * The store's messages (route /account/messageList); a tap opens the message.
 */
public class MessageListActivity extends BusinessMvpActivity<MessageListPresenter> implements MessageListContract.View, BaseQuickAdapter.OnItemClickListener {

    @BindView(R2.id.tv_unread)
    TextView mTvUnread;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    private MessageAdapter mAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.account_activity_message_list;
    }

    @Override
    public void initView() {
        // The presenter has to exist by initView, because the adapter takes its data from
        // getMessages.
        mAdapter = new MessageAdapter(mPresenter.getMessages());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped position indexes the presenter's list directly, so it has to match the rows
        // the adapter shows.
        RouteNavigator.toMessageDetails(this, mPresenter.getMessages().get(position).msg_id);
    }

    @Override
    public void showMessages() {
        // Adds no data and only tells the adapter to redraw from the list it holds.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUnreadCount(int count) {
        mTvUnread.setText(getString(R.string.account_message_unread, count));
    }
}
