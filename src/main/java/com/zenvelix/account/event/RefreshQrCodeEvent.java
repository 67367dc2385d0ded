/*
 * Has no fields; subscribers can only react to the fact that one was posted.
 */
package com.zenvelix.account.event;

public class RefreshQrCodeEvent {
    public RefreshQrCodeEvent() {
    }
}
