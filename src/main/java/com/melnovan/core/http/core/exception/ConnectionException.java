/*
 * IOException with a fixed, user-facing Chinese message saying the network connection failed.
 */
package com.melnovan.core.http.core.exception;

import java.io.IOException;

public class ConnectionException extends IOException {
    public ConnectionException() {
        super("网络连接失败，请稍后重试");
    }
}
