package com.zenvelix.account.data.entity;

/**
 * The staff member's count of unread messages in the store.
 */
public class MessageReadEntity {
    public int un_read_msg_count;

    public boolean hasUnreadMessage() {
        // Only a count above zero means unread; zero or a negative count doesn't.
        return un_read_msg_count > 0;
    }
}
