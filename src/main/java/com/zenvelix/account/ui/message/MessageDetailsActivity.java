/*
 * Screen for one message. MessageDetailsPresenter loads the message and calls showMessage, which
 * fills the title, time and content. Marking the message read happens in the presenter, not here.
 */
package com.zenvelix.account.ui.message;

import android.widget.TextView;

import butterknife.BindView;

import com.zenvelix.account.R;
import com.zenvelix.account.R2;
import com.zenvelix.account.data.entity.MessageEntity;
import com.zenvelix.common.base.BusinessMvpActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One message (route /account/messageDetails, extra msg_id).
 */
public class MessageDetailsActivity extends BusinessMvpActivity<MessageDetailsPresenter> implements MessageDetailsContract.View {

    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    @BindView(R2.id.tv_content)
    TextView mTvContent;

    @Override
    public int getContentViewId() {
        return R.layout.account_activity_message_details;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void showMessage(MessageEntity message) {
        mTvTitle.setText(message.title);
        // Uses the same pattern and locale as the list rows, so a message shows the same time in
        // both places.
        mTvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(message.send_time)));
        mTvContent.setText(message.content);
    }
}
