/*
 * OkHttp interceptor that throws ConnectionException when NetworkUtils reports no connection.
 * Otherwise it sets an Accept-Encoding: gzip header on the outgoing request. If the response
 * declares Content-Encoding gzip in any letter case, its body is replaced by a streaming gunzip of
 * the original source. Content-Encoding and Content-Length are removed because they describe the
 * compressed bytes; other responses pass through unchanged.
 */
package unnamed;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealResponseBody;

import com.blankj.utilcode.util.NetworkUtils;
import com.melnovan.core.http.core.exception.ConnectionException;

import java.io.IOException;

import okio.GzipSource;
import okio.Okio;

public class GzipDecompressInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!NetworkUtils.isConnected()) {
            throw new ConnectionException();
        }
        Request originalRequest = chain.request();
        Request compressedRequest = originalRequest.newBuilder()
                .header("Accept-Encoding", "gzip")
                .build();
        Response response = chain.proceed(compressedRequest);
        String contentEncoding = response.header("Content-Encoding");
        if ("gzip".equalsIgnoreCase(contentEncoding)) {
            Response.Builder builder = response.newBuilder()
                    .request(compressedRequest);
            GzipSource responseBody = new GzipSource(response.body().source());
            Headers strippedHeaders = response.headers().newBuilder()
                    .removeAll("Content-Encoding")
                    .removeAll("Content-Length")
                    .build();
            String contentType = response.header("Content-Type");
            builder.headers(strippedHeaders);
            // Length -1 marks the decompressed size as unknown, because the server only advertised
            // the compressed length.
            builder.body(new RealResponseBody(contentType, -1L, Okio.buffer(responseBody)));
            response = builder.build();
        }
        return response;
    }

}
