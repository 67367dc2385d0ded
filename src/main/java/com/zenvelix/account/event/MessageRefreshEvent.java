/*
 * Carries no data, so subscribers can only react to the fact that one was posted.
 */
package com.zenvelix.account.event;

/**
 * 消息事件
 */
public class MessageRefreshEvent {

    public MessageRefreshEvent() {
    }
}
