/*
 * Intercepts OkHttp calls. When offline, GET requests are rewritten to FORCE_CACHE, so they are
 * answered from the cache or fail with a 504 if nothing is cached. Other methods, and all requests
 * made while online, pass through unchanged.
 */
package unnamed;

import com.blankj.utilcode.util.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Without a network connection, answers GET requests from the HTTP cache.
 */
public class NetworkCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Only GET is rewritten because OkHttp caches only GET responses.
        if ("GET".equals(request.method()) && !NetworkUtils.isConnected()) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }
}
