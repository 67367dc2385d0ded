/*
 * Describes an issued authentication QR code: its content, the request number, the issue timestamp
 * as a long, and the domain for the WebSocket connection. Each field has a plain getter and
 * setter; the timestamp is 0 until set, and nothing here checks expiry.
 */
package com.zenvelix.customer.data.entity;

public class AuthenticationQrCodeEntity {

    /**
     * 二维码内容
     */
    private String qr_code;

    /**
     * 请求编号
     */
    private String request_no;

    /**
     * 颁发二维码的时间戳
     */
    private long timestamp;

    /**
     * webSocket连接的域名
     */
    private String web_chat_domain;


    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getRequest_no() {
        return request_no;
    }

    public void setRequest_no(String request_no) {
        this.request_no = request_no;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getWeb_chat_domain() {
        return web_chat_domain;
    }

    public void setWeb_chat_domain(String web_chat_domain) {
        this.web_chat_domain = web_chat_domain;
    }
}
