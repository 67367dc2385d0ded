/*
 * Logs a failed request's Throwable and shows a toast chosen by its type. ApiException and
 * ConnectionException keep their own message. Unknown host, refused connection, timeout, bad
 * status and JSON parse failures get fixed Chinese texts. Anything else shows its own message, or
 * a generic retry text when it has none. handleError only forwards to handle.
 */
package unnamed;

import com.google.gson.JsonParseException;
import com.melnovan.core.http.core.exception.ApiException;
import com.melnovan.core.http.core.exception.ConnectionException;
import com.melnovan.core.http.core.exception.StatusCodeException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Turns a failed request into a toast the user can read, and logs it.
 */
public class ErrorHandler {

    private static final String TAG = "ErrorHandler";

    public static void handle(Throwable throwable) {
        // A null throwable is ignored, so nothing is logged or shown.
        if (throwable == null) {
            return;
        }
        LogUtil.e(TAG, throwable);
        String message = messageOf(throwable);
        // The checks in messageOf run in order and the first match wins. The message is only empty
        // or null when an ApiException or ConnectionException carries none, and then no toast
        // appears.
        if (message != null && !message.isEmpty()) {
            ToastHelper.showNormalToast(message);
        }
    }

    /**
     * Same as handle.
     */
    public static void handleError(Throwable throwable) {
        handle(throwable);
    }

    private static String messageOf(Throwable throwable) {
        if (throwable instanceof ApiException) {
            return throwable.getMessage();
        }
        if (throwable instanceof ConnectionException) {
            return throwable.getMessage();
        }
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            return "网络连接失败，请稍后重试";
        }
        if (throwable instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        if (throwable instanceof StatusCodeException) {
            return "服务器异常，请稍后重试";
        }
        if (throwable instanceof JsonParseException || throwable instanceof JSONException) {
            return "数据解析错误";
        }
        String message = throwable.getMessage();
        return message == null || message.isEmpty() ? "请求异常，请稍后重试" : message;
    }
}
