package com.melnovan.core.http.core.exception;

import java.io.IOException;

/**
 * An HTTP status code that the app treats as an error, with the URL that answered it.
 */
public class StatusCodeException extends IOException {
    private final String url;
    private final int statusCode;

    public StatusCodeException(String url, int statusCode) {
        // The message joins the status and the URL; for example, 404 and "/api/x" give "HTTP 404
        // /api/x".
        super("HTTP " + statusCode + " " + url);
        this.url = url;
        this.statusCode = statusCode;
    }

    public String getUrl() {
        return url;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
