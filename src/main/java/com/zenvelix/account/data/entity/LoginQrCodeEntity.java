package com.zenvelix.account.data.entity;

/**
 * A login QR code issued by the server and the request number its state is polled by.
 */
public class LoginQrCodeEntity {
    public String qr_code;
    /**
     * The code's state is polled with this number, not the code text.
     */
    public String request_no;
}
