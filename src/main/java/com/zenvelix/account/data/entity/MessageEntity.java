package com.zenvelix.account.data.entity;

/**
 * A message to the store's staff: title, content, send time (ms) and whether it was read.
 */
public class MessageEntity {
    public String msg_id;
    public String title;
    public String content;
    /**
     * send_time is in milliseconds, like the handover times.
     */
    public long send_time;
    public boolean is_read;
}
