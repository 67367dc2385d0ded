package com.melnovan.core.http.core.exception;

import java.io.IOException;

/**
 * A response whose business code reports a failure; carries the server's code and message.
 */
public class ApiException extends IOException {
    private final String code;

    /**
     * As an IOException, it is caught by any IOException handler, together with network errors.
     */
    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
