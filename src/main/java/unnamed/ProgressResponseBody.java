/*
 * Wraps a ResponseBody to report download progress. The wrapped source is wrapped once in a
 * ProgressSource that counts bytes as the consumer reads them. Updates are batched and posted to
 * the supplied Handler about once per interval milliseconds, plus at end of stream or when the
 * count reaches the content length. onStart, onProgress, onFinish and onError all run on that
 * handler. A single ProgressInfo, created with the URL and status code, is changed and passed to
 * every callback.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.melnovan.coreui.imageloader.progress.ProgressInfo;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    protected final ResponseBody responseBody;
    protected final ProgressListener listener;
    private BufferedSource bufferedSource;
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected final ProgressInfo progressInfo;
    protected String url;
    protected int interval;

    public ProgressResponseBody(Handler handler, String url, int code, ResponseBody responseBody, ProgressListener progressListener, int interval) {
        this.url = new String(url);
        this.responseBody = responseBody;
        this.listener = progressListener;
        this.handler = handler;
        this.interval = interval;
        this.progressInfo = new ProgressInfo(System.currentTimeMillis());
        progressInfo.setUrl(this.url);
        progressInfo.setCode(code);

    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }


    @Override
    public BufferedSource source() {
        // Built lazily and cached, so repeated source() calls share one buffered stream and one
        // set of counters.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ProgressSource(source);
    }

    class ProgressSource extends ForwardingSource {

        /**
         * totalBytes is the running count; pendingBytes holds bytes since the last post;
         * lastNotifyTime starts at 0, so the first read normally posts.
         */
        private long totalBytes = 0;
        private long lastNotifyTime = 0;
        private long pendingBytes = 0;

        public ProgressSource(Source delegate) {
            super(delegate);
        }


        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long bytesRead = 0;
            try {
                bytesRead = super.read(sink, byteCount);
            } catch (IOException exception) {
                LogUtil.printError(exception);

                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(progressInfo, exception);
                        }
                    });
                }
                throw exception;
            }
            updateProgress(bytesRead);//更新当前进度
            return bytesRead;
        }

        private void updateProgress(long bytesRead) {
            // The length is fetched on the first read; while it stays 0, it is looked up again on
            // each read.
            if (progressInfo.getContentLength() == 0) {
                progressInfo.setContentLength(contentLength());
            }
            // -1 marks end of stream and adds nothing to either count.
            totalBytes += bytesRead != -1 ? bytesRead : 0;
            pendingBytes += bytesRead != -1 ? bytesRead : 0;
            if (listener != null) {
                long curTime = SystemClock.elapsedRealtime();
                // With interval 150, reads at 100 ms and 200 ms after the last post produce one
                // post at 200 ms, carrying both reads' bytes in pendingBytes. End of stream and
                // reaching the exact content length post regardless of timing.
                if (curTime - lastNotifyTime >= interval || bytesRead == -1 || totalBytes == progressInfo.getContentLength()) {
                    postProgress(bytesRead, pendingBytes, totalBytes, curTime - lastNotifyTime);
                    lastNotifyTime = curTime;
                    pendingBytes = 0;
                }
            }
        }

        /**
         * The arguments are captured now, but they are applied to the shared ProgressInfo later on
         * the handler thread.
         */
        private void postProgress(long bytesRead,long eachBytes,long totalBytes, long intervalTime) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressInfo.setEachBytes(bytesRead != -1 ? eachBytes : -1);
                    progressInfo.setCurrentBytes(totalBytes);
                    progressInfo.setIntervalTime(intervalTime);
                    // Finished only at end of stream with the total equal to the content length,
                    // so an unknown length of -1 never finishes.
                    progressInfo.setFinish(bytesRead == -1 && totalBytes == progressInfo.getContentLength());
                    // True when this post covers the first read, since the total then equals that
                    // read's size; for example, a first read of 8192 bytes gives total 8192.
                    if (totalBytes == bytesRead && totalBytes != -1) {
                        progressInfo.setStartTime(System.currentTimeMillis());
                        listener.onStart(progressInfo);
                    }
                    listener.onProgress(progressInfo);
                    if (progressInfo.isFinish()) {
                        // Cost time is measured from the start time set just before onStart.
                        progressInfo.setCostTime(System.currentTimeMillis() - progressInfo.getStartTime());

                        listener.onFinish(progressInfo);
                    }

                }
            });
        }
    }

}
