/*
 * Downloader AppUpdater passes to the download service: download fetches a URL into a target file
 * with headers, reporting through DownloadCallback; cancel stops it.
 */
package unnamed;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

public interface DownloadTask {

    void download(String url, String target, String filename, Map<String, String> headers, final DownloadCallback callback);

    void cancel();

    interface DownloadCallback extends Serializable {

        void onStart(String target);

        void onProgress(long progress, long max);

        void onFinish(File file);

        void onError(Exception e);

        void onCancel();
    }
}
