/*
 * Holds one authentication result: the step it belongs to and whether it passed.
 */
package com.zenvelix.customer.event;

/**
 * 认证结果事件
 */
public class AuthenticationEvent {

    public int step;
    public boolean state;

    public AuthenticationEvent(int step, boolean state) {
        this.step = step;
        this.state = state;
    }

}
