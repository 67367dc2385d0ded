/*
 * Contract for a response that reports success, a code and a message.
 */
package com.melnovan.core.http.api;

public interface IResp {
    abstract boolean isSuccess();

    abstract String getCode();

    abstract String getMessage();
}
