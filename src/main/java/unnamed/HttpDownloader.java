/*
 * Downloads a URL into a target directory on a new daemon thread per call, sharing one
 * OkHttpClient. Each download streams into filename.tmp. Only after the body is complete does it
 * delete any existing file and rename the temp file into place. Start, progress and the single
 * outcome reach the DownloadCallback on the worker thread. cancel reaches only the most recent
 * download, held in the volatile current field.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * {@link DownloadTask} that fetches a file with OkHttp on a background thread.
 */
public class HttpDownloader implements DownloadTask {

    /**
     * One client shared by all instances, so they share its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Only the latest Run is kept here, so cancel acts on that one alone.
     */
    private volatile Run current;

    public static DownloadTask create() {
        return new HttpDownloader();
    }

    @Override
    public void download(String url, String target, String filename, Map<String, String> headers,
                         final DownloadCallback callback) {
        Run run = new Run(url, target, filename, headers, callback);
        current = run;
        Thread thread = new Thread(run, "HttpDownloader");
        // A daemon thread, so an unfinished download does not keep the process's JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void cancel() {
        Run run = current;
        if (run != null) {
            run.cancel();
        }
    }

    /** One download; reports exactly one of onFinish, onError or onCancel. */
    private static final class Run implements Runnable {
        private final String url;
        private final String target;
        private final String filename;
        private final Map<String, String> headers;
        private final DownloadCallback callback;
        private volatile boolean canceled;
        private volatile Call call;

        Run(String url, String target, String filename, Map<String, String> headers,
            DownloadCallback callback) {
            this.url = url;
            this.target = target;
            this.filename = filename;
            this.headers = headers;
            this.callback = callback;
        }

        /**
         * Sets the flag before reading call. A call created later is cancelled by run's own check,
         * so either ordering of cancel and newCall ends cancelled.
         */
        void cancel() {
            canceled = true;
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }

        @Override
        public void run() {
            File dir = new File(target);
            File file = new File(dir, filename);
            File temp = new File(dir, filename + ".tmp");
            try {
                // onStart runs on the worker thread before the directory check. An exception it
                // throws lands in the catch below.
                callback.onStart(target);
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IOException("Cannot create directory " + dir);
                }
                Request.Builder builder = new Request.Builder().url(url).get();
                if (headers != null) {
                    for (Map.Entry<String, String> e : headers.entrySet()) {
                        if (e.getKey() != null && e.getValue() != null) {
                            builder.addHeader(e.getKey(), e.getValue());
                        }
                    }
                }
                Call c = CLIENT.newCall(builder.build());
                call = c;
                // Covers a cancel that arrived before call was published. execute on a cancelled
                // OkHttp call throws, which the catch turns into onCancel.
                if (canceled) {
                    c.cancel();
                }
                try (Response response = c.execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    ResponseBody body = response.body();
                    if (body == null) {
                        throw new IOException("Empty response body for " + url);
                    }
                    // contentLength is -1 when unknown. onProgress then receives -1 as the total,
                    // and the completeness check below is skipped.
                    long length = body.contentLength();
                    long done = 0;
                    try (InputStream in = body.byteStream();
                         OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            // Checked after read, so the chunk just read is dropped rather than
                            // written.
                            if (canceled) {
                                break;
                            }
                            out.write(buffer, 0, n);
                            done += n;
                            callback.onProgress(done, length);
                        }
                    }
                    if (canceled) {
                        temp.delete();
                        callback.onCancel();
                        return;
                    }
                    // Example: with length 1000 and a stream that ends at 600 bytes, this throws
                    // "Incomplete download: 600 of 1000 bytes". A length of 0 or -1 accepts any
                    // size.
                    if (length > 0 && done != length) {
                        throw new IOException("Incomplete download: " + done + " of " + length + " bytes");
                    }
                }
                // Runs only after the body is fully written and the response closed. If the delete
                // or rename fails, the catch removes the temp file.
                if (file.exists() && !file.delete()) {
                    throw new IOException("Cannot replace " + file);
                }
                if (!temp.renameTo(file)) {
                    throw new IOException("Cannot rename " + temp + " to " + file);
                }
            } catch (Exception e) {
                // Every failure removes the temp file. A cancel can surface as an exception from
                // execute or read, so the flag decides between onCancel and onError.
                temp.delete();
                if (canceled) {
                    callback.onCancel();
                } else {
                    callback.onError(e);
                }
                return;
            }
            // Called outside the try, so an exception from onFinish is not reported as onError.
            callback.onFinish(file);
        }
    }
}
