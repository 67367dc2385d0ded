/*
 * Routes RxJava error throwables to one listener chosen by exception type. ERROR_CONSUMER can be
 * passed as an error handler and hands each throwable to dispatchError. dispatchError reads the
 * static listener that setListener stores through the singleton. The class also keeps a shared
 * static list of names, with methods to add and query them.
 */
package com.melnovan.core.http.api;

import com.melnovan.core.http.core.exception.ApiException;
import com.melnovan.core.http.core.exception.ConnectionException;
import com.melnovan.core.http.core.exception.StatusCodeException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import io.reactivex.functions.Consumer;

public class ApiErrorConsumer {
    private ApiErrorConsumer() {
    }

    private static ApiErrorConsumer instance;
    /**
     * Static list, so every caller shares it. Duplicates are kept, and containsName scans it
     * linearly.
     */
    private static ArrayList<String> registeredNames = new ArrayList<>();

    /**
     * Creates the instance lazily on the first call and returns the same one afterwards.
     */
    public static ApiErrorConsumer getInstance() {
        if (instance == null) {
            instance = new ApiErrorConsumer();
        }
        return instance;
    }

    public static Consumer<Throwable> ERROR_CONSUMER = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            dispatchError(throwable);
        }
    };

    /**
     * Stays null until setListener is called. Errors dispatched before then are dropped.
     */
    private static OnErrorListener listener = null;

    public void setListener(OnErrorListener listener) {
        this.listener = listener;
    }

    public void addName(String name) {
        registeredNames.add(name);
    }

    public boolean containsName(String name) {
        return registeredNames.contains(name);
    }

    private static void dispatchError(Throwable throwable) {
        // Copied to a local so the null check and the callback use the same reference.
        OnErrorListener l = listener;
        if (l == null) return;
        // Order matters. ConnectionException and SocketTimeoutException are both IOExceptions, so
        // they must be tested before the IOException branch. For example, a ConnectionException
        // reaches onConnectionException, not onIOException.
        if (throwable instanceof ConnectionException) {
            l.onConnectionException((ConnectionException) throwable);
        } else if (throwable instanceof SocketTimeoutException) {
            l.onSocketTimeoutException((SocketTimeoutException) throwable);
        } else if (throwable instanceof StatusCodeException) {
            l.onStatusCodeException((StatusCodeException) throwable);
        } else if (throwable instanceof ApiException) {
            l.onApiException((ApiException) throwable);
        } else if (throwable instanceof IOException) {
            // A throwable matching none of these types falls through without any callback.
            l.onIOException((IOException) throwable);
        }
    }

    public interface OnErrorListener {
        void onConnectionException(ConnectionException throwable);

        void onSocketTimeoutException(SocketTimeoutException throwable);

        void onStatusCodeException(StatusCodeException throwable);

        void onIOException(IOException throwable);

        void onApiException(ApiException throwable);
    }
}
