/*
 * Generic envelope for replies sent back to the JS side over the bridge: a string status code, a
 * message and an optional typed payload.
 */
package com.zenvelix.common.data.entity.bridge;

/**
 * Bridge 与 Js 交互是的Response基类
 */
public class BridgeBaseResponse<Entity> {
    /**
     * Status code for success; RESP_ERROR below marks failure.
     */
    public static final String RESP_OK = "200";
    public static final String RESP_ERROR = "-1";

    public String code;
    public String msg;
    public Entity data;

    /**
     * Leaves data null, for replies that carry only a status and a message.
     */
    public BridgeBaseResponse(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public BridgeBaseResponse(String code, String msg, Entity data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
