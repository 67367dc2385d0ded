/*
 * OkHttp interceptor that copies every non-empty entry of SignUtils.buildBaseParams, built from
 * the stored token, onto each outgoing request as a header.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common request headers (timestamp, nonce and the staff session's access token).
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // The params are rebuilt on every request, so a changed token takes effect on the next
        // call.
        for (Map.Entry<String, String> entry : SignUtils.buildBaseParams(AccountPrefs.getToken()).entrySet()) {
            // Empty values are skipped. header() replaces any header of the same name already set.
            if (!TextUtils.isEmpty(entry.getValue())) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
