/*
 * OkHttp interceptor that logs each call at the detail chosen by LogLevel. NONE passes straight
 * through, BASIC logs the request and status lines, HEADERS adds headers, and BODY adds bodies
 * when they look like text and are small enough. The request block is built in a StringBuilder and
 * sent through LogUtil.debug before the call proceeds. The response block, with elapsed time, goes
 * through LogUtil.info afterwards, and a failure goes through LogUtil.error before the exception
 * is rethrown. Response bodies are fully buffered and logged from a clone, so the caller can still
 * read them.
 */
package unnamed;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okio.Buffer;
import okio.BufferedSource;

public class HttpLoggingInterceptor implements Interceptor {

    /**
     * Longest slice of a body written in one log call; logContent and logLong split longer bodies
     * into slices of this size.
     */
    private static int maxLineLength = 2000;
    /**
     * Request bodies whose declared length exceeds 2 * 1024 * 1024 = 2,097,152 bytes are not
     * logged.
     */
    private static int maxBodySize = 2 * 1024 * 1024;
    private static final Charset defaultCharset = Charset.forName("UTF-8");
    private static String logTag = "HTTP";

    /**
     * intercept copies this once into a local, so a single call uses one level throughout.
     */
    private volatile HttpLoggingInterceptor.LogLevel level;

    public HttpLoggingInterceptor(LogLevel level) {
        this.level = LogLevel.NONE;
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Connection connection;
        StringBuilder sb = new StringBuilder();
        ResponseBody responseBody;
        long contentBytes;
        String contentSize;
        LogLevel level = this.level;
        Request request = chain.request();
        // NONE skips all formatting and logging, not just the output.
        if (level == LogLevel.NONE) {
            return chain.proceed(request);
        }
        sb.append(String.format("======   开始请求-> %s  ======", request.tag()));
        sb.append("\n");

        // BODY implies headers; BASIC leaves both flags false and logs only the start and status
        // lines.
        boolean logBody = level == LogLevel.BODY;
        boolean logHeaders = logBody || level == LogLevel.HEADERS;
        RequestBody requestBody = request.body();
        boolean hasBody = requestBody != null;
        connection = chain.connection();
        // The connection may be null, as it is for application interceptors, so HTTP/1.1 is shown
        // in that case.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        String requestStartMassage = "--> " + request.method() + ' ' + request.url() + ' ' + protocol;
        // Without header logging, the body length goes on the start line; an unknown length shows
        // as -1.
        sb.append(String.format("|   %s",requestStartMassage + (!logHeaders && hasBody ? " (" + requestBody.contentLength() + "-byte body)" : "")));
        sb.append("\n");
        if (logHeaders) {
            if (hasBody) {
                if (requestBody.contentType() != null) {
                    sb.append(String.format("|   %s", "Content-Type: " + requestBody.contentType()));
                    sb.append("\n");
                }
                // -1 means the length is unknown, so no Content-Length line is written.
                if (requestBody.contentLength() != -1L) {
                    sb.append(String.format("|   %s", "Content-Length: " + requestBody.contentLength()));
                    sb.append("\n");
                }
            }
            Headers headers = request.headers();
            int i = 0;
            for (int count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Content-Type and Content-Length were already printed from the body itself, so
                // header copies of them are skipped to avoid duplicates.
                boolean isContent = "Content-Type".equalsIgnoreCase(name) || "Content-Length".equalsIgnoreCase(name);
                if (!isContent) {
                    sb.append(String.format("|   %s", String.format("%s:%s", new Object[]{name, headers.value(i)})));
                    sb.append("\n");
                }
            }
            if (!logBody || !hasBody) {
                sb.append(String.format("|   %s", ("--> END " + request.method())));
                sb.append("\n");
                sb.append("=====================");
                LogUtil.debug(logTag, sb.toString(), false);
            } else if (this.hasEncodedBody(request.headers())) {
                sb.append(String.format("|   %s", ("--> END " + request.method() + " (encoded body omitted)")));
                sb.append("\n");
                sb.append("=====================");
                LogUtil.debug(logTag, sb.toString(), false);
            } else if (requestBody.contentLength() > maxBodySize) {
                sb.append(String.format("|   %s", ("--> END " + request.method() + " (binary " + requestBody.contentLength() + "-byte body omitted)")));
                sb.append("\n");
                sb.append("=====================");
                LogUtil.debug(logTag, sb.toString(), false);
            } else {
                // The body is written into a separate buffer for logging; it is written again when
                // chain.proceed sends the request.
                Buffer requestBuffer = new Buffer();
                requestBody.writeTo(requestBuffer);
                Charset charset = defaultCharset;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    // A charset in Content-Type wins; otherwise UTF-8 is used.
                    charset = contentType.charset(defaultCharset);
                }
                // The headers block is flushed first, then the body in slices through logLong,
                // then the END line, each as its own debug call.
                if (isPlaintext(requestBuffer)) {
                    LogUtil.debug(logTag, sb.toString(), false);
                    logLong(requestBuffer.readString(charset));
                    LogUtil.debug(logTag, String.format("|   %s", ("--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)")), false);
                    LogUtil.debug(logTag, "=====================", false);
                } else {
                    sb.append(String.format("|   %s", ("--> END " + request.method() + " (binary " + requestBody.contentLength() + "-byte body omitted)")));
                    sb.append("\n");
                    sb.append("=====================");
                    LogUtil.debug(logTag, sb.toString(), false);
                }
            }
        } else {
            sb.append("=====================");
            LogUtil.debug(logTag, sb.toString(), false);
        }
        StringBuilder responseSb = new StringBuilder();
        // Timing starts after request logging, so it covers only chain.proceed and whatever runs
        // below this interceptor.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
            responseSb.append(String.format("======   响应<- %s  ======", request.tag()));
            responseSb.append("\n");
        } catch (Exception e) {
            String message = String.format("======   响应<- %s  ======", request.tag());
            LogUtil.info(logTag, message, false);
            String responseErrorMassage = "<-- HTTP FAILED: " + e;
            LogUtil.error(logTag, String.format("|   %s", responseErrorMassage), false);
            LogUtil.info(logTag, "=====================", false);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        responseBody = response.body();
        // -1 when the server sent no length; it is shown as unknown-length.
        contentBytes = responseBody.contentLength();
        contentSize = contentBytes != -1L ? contentBytes + "-byte" : "unknown-length";
        // Below HEADERS, the body size is appended to the status line because no headers follow.
        String responseEndMassage = "<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " (" + tookMs + "ms" + (!logHeaders ? ", " + contentSize + " body" : "") + ')';
        responseSb.append(String.format("|   %s",responseEndMassage));
        responseSb.append("\n");
        if (logHeaders) {
            Headers headers = response.headers();
            int i = 0;
            for (int count = headers.size(); i < count; i++) {
                responseSb.append(String.format("|   %s",(headers.name(i) + ": " + headers.value(i))));
                responseSb.append("\n");
            }
            // HttpHeaders.hasBody rules out responses that carry no body under HTTP, such as
            // replies to HEAD.
            if (logBody && HttpHeaders.hasBody(response)) {
                BufferedSource source = responseBody.source();
                // Requesting Long.MAX_VALUE bytes pulls the whole body into the source's buffer
                // without consuming it, so the caller can still read it afterwards.
                source.request(Long.MAX_VALUE);
                Buffer responseBuffer = source.buffer();
                Charset charset = defaultCharset;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(defaultCharset);
                }
                // Gzipped bodies are decompressed from a clone and always logged in full, so they
                // skip the 2048-byte limit below.
                if (this.isGzipped(response)) {
                    String body = this.gunzipToString(responseBuffer.clone());
                    logContent(responseSb, body);
                    responseSb.setLength(0);
                    return response;
                }
                // Bodies with a declared length over 2048 bytes are omitted; an unknown length of
                // -1 passes this check and is read.
                if (contentBytes > 2048){
                    responseSb.append(String.format("|   %s", "<-- END HTTP (large body omitted)"));
                    responseSb.append("\n");
                    responseSb.append("=====================");
                    LogUtil.info(logTag, responseSb.toString(), false);
                    responseSb.setLength(0);
                    return response;
                }
                // A zero-length body logs only the header block and the closing line.
                if (contentBytes != 0L) {
                    Buffer copy = responseBuffer.clone();
                    String body = copy.readString(charset);
                    logContent(responseSb,body);
                } else {
                    LogUtil.info(logTag, responseSb.toString(), false);
                    LogUtil.info(logTag, "=====================", false);
                }
            } else {
                responseSb.append(String.format("|   %s",("<-- END HTTP")));
                responseSb.append("\n");
                responseSb.append("=====================");
                LogUtil.info(logTag, responseSb.toString(), false);
            }
        } else {
            responseSb.append("=====================");
            LogUtil.info(logTag, responseSb.toString(), false);
        }
        responseSb.setLength(0);
        return response;

    }

    /**
     * Inspects at most the first 64 bytes and decodes up to 16 UTF-8 code points; a control
     * character that is not whitespace marks the buffer as binary. The prefix is copied, so the
     * caller's buffer is not consumed. A multi-byte sequence cut off at the 64-byte edge raises
     * EOFException and counts as binary. An empty buffer counts as plain text.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64L ? buffer.size() : 64L;
            buffer.copyTo(prefix, 0L, byteCount);
            int i = 0;
            int maxCodePoints = 16;
            while (i < maxCodePoints) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
                ++i;
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    /**
     * A missing header means the body is not encoded; any value except identity, in any letter
     * case, counts as encoded.
     */
    private boolean hasEncodedBody(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !"identity".equalsIgnoreCase(contentEncoding);
    }

    private boolean isGzipped(Response response) {
        return "gzip".equalsIgnoreCase(response.header("Content-Encoding"));
    }

    /**
     * Decompresses the whole buffer in 256-byte reads and decodes the result with the platform
     * default charset through ByteArrayOutputStream.toString. Any IOException, such as corrupt
     * gzip data, yields an empty string instead of propagating.
     */
    private String gunzipToString(Buffer buffer) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPInputStream gzipInputStream = null;

        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            gzipInputStream = new GZIPInputStream(buffer.inputStream());
            byte[] buf = new byte[256];

            while (true) {
                int n = gzipInputStream.read(buf);
                if (n < 0) {
                    return byteArrayOutputStream.toString();
                }

                byteArrayOutputStream.write(buf, 0, n);
            }
        } catch (IOException ignored) {

        } finally {
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }

                if (gzipInputStream != null) {
                    gzipInputStream.close();
                }
            } catch (IOException e) {
            }

        }

        return "";
    }

    /**
     * Content up to maxLineLength characters is appended to the block and logged in one call
     * together with the closing line. Longer content flushes the block first, then logs slices.
     * For example, 4500 characters give slices 0–2000, 2000–4000 and 4000–4500, then the closing
     * line separately.
     */
    private void logContent(StringBuilder sb,String content){
        int length = content.length();
        boolean newLine = false;
        if (length > maxLineLength) {
            LogUtil.info(logTag, sb.toString(), newLine);
            for (int i = 0; i < length; i += maxLineLength) {
                if (i + maxLineLength < length) {
                    LogUtil.info(logTag, String.format("|   %s", content.substring(i, i + maxLineLength)), newLine);
                } else {
                    LogUtil.info(logTag, String.format("|   %s", content.substring(i, length)), newLine);
                }
            }
            LogUtil.info(logTag, "=====================", newLine);
        } else {
            sb.append(String.format("|   %s", content));
            sb.append("\n");
            sb.append("=====================");LogUtil.info(logTag, sb.toString(), newLine);
        }
    }

    /**
     * Works like logContent but at debug level, with no header block and no closing line; the
     * caller logs those around it.
     */
    private void logLong(String longLogStr) {

        int length = longLogStr.length();
        boolean newLine = false;
        int i;
        if (length > maxLineLength) {
            for (i = 0; i < length; i += maxLineLength) {
                if (i + maxLineLength < length) {
                    LogUtil.debug(logTag, String.format("|   %s", longLogStr.substring(i, i + maxLineLength)), newLine);
                } else {
                    LogUtil.debug(logTag, String.format("|   %s", longLogStr.substring(i, length)), newLine);
                }
            }
        } else {
            LogUtil.debug(logTag, String.format("|   %s", longLogStr), newLine);
        }
    }


    /**
     * intercept compares levels by identity, not by ordinal.
     */
    public static enum LogLevel {
        NONE,
        BASIC,
        HEADERS,
        BODY;
    }

}
