/*
 * List adapter used by MessageListActivity. Each MessageEntity fills one account_item_message row
 * with an unread dot, title, content and send time. It is built on the list the presenter returns
 * from getMessages.
 */
package com.zenvelix.account.ui.message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.account.R;
import com.zenvelix.account.data.entity.MessageEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One message row: unread dot, title, first line of the content and send time.
 */
public class MessageAdapter extends BaseQuickAdapter<MessageEntity, BaseViewHolder> {

    public MessageAdapter(List<MessageEntity> messages) {
        super(R.layout.account_item_message, messages);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageEntity item) {
        // The dot is visible only while is_read is false.
        helper.setVisible(R.id.iv_red_point, !item.is_read);
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_content, item.content);
        // send_time is epoch milliseconds, formatted as yyyy-MM-dd HH:mm in the device's default
        // locale.
        helper.setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(item.send_time)));
    }
}
