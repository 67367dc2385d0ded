/*
 * Callbacks a caller sets on AppUpdater to follow a download's start, progress, result,
 * cancellation and running state.
 */
package unnamed;

import java.io.File;

public interface DownloadListener {
    void onStart(String url);

    void onProgress(long curLen, long totalLen, boolean totalLenUpdated);

    void onFinish(File file);

    void onError(Exception e);

    void onCancel();

    void onDownloading(boolean isDownloading);
}
