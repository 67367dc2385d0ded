/*
 * Sends one multipart POST per requestApi call: the params as form fields, then the data string as
 * a part named "file". The request goes through the call factory of the shared Retrofit instance.
 * onStart runs on the caller's thread before the request is built. The response is parsed on
 * OkHttp's thread into an ObjectResponse whose body type is read from the callback subclass's
 * generic argument. Results are then posted to the main thread through MAIN.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts the face check's result data, with its form fields, as a multipart upload through the
 * app's HTTP client, and tells the callback on the main thread.
 */
public class ApiClient {

    /**
     * Bound to the main looper, so callbacks reach the UI thread whichever thread OkHttp answers
     * on.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The answer to one upload: the body of a successful response, the server's code and message
     * of a refused one, or the error when there was no answer.
     */
    public abstract static class ResponseCallback<T> {
        public abstract void onStart();

        public abstract void onSuccess(T body);

        public abstract void onFailure(int errorCode, String errorMsg);

        public abstract void onError(Exception error);

        /**
         * Reads T from the subclass's declared generic superclass, so the callback must be a
         * subclass naming a concrete type, such as new ResponseCallback<Foo>() {...}. A subclass
         * whose parent is raw makes the cast throw ClassCastException.
         */
        Type bodyType() {
            return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }
    }

    public static <T> void requestApi(String data, Map<String, String> params, ResponseCallback<T> callback, String url) {
        callback.onStart();
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null value is sent as an empty field rather than being skipped.
            body.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        body.addFormDataPart("file", "meglive_data",
                RequestBody.create(MediaType.parse("application/octet-stream"), data == null ? "" : data));
        Request request = new Request.Builder().url(url).post(body.build()).build();
        RetrofitManager.getInstance().getRetrofit().callFactory().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ObjectResponse<T> answer;
                try {
                    // Builds the type ObjectResponse<T> at run time so Gson fills the body as T
                    // rather than as a generic map.
                    Type type = TypeToken.getParameterized(ObjectResponse.class, callback.bodyType()).getType();
                    answer = new Gson().fromJson(response.body().string(), type);
                } catch (RuntimeException e) {
                    MAIN.post(() -> callback.onError(e));
                    return;
                }
                if (answer != null && answer.isSuccess()) {
                    MAIN.post(() -> callback.onSuccess(answer.getBody()));
                } else {
                    // When the body parsed to null (for example an empty body), the HTTP status
                    // code and reason are used. Otherwise the server's code string is parsed,
                    // giving -1 when it is not numeric.
                    int code = answer == null ? response.code() : codeOf(answer.getCode());
                    String message = answer == null ? response.message() : answer.getMessage();
                    MAIN.post(() -> callback.onFailure(code, message));
                }
            }
        });
    }

    private static int codeOf(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
