package unnamed;

import com.melnovan.coreui.imageloader.progress.ProgressInfo;

/**
 * Told how a download or upload progresses.
 */
public interface ProgressListener {

    void onStart(ProgressInfo progressInfo);

    void onProgress(ProgressInfo progressInfo);

    void onFinish(ProgressInfo progressInfo);

    /**
     * Receives the progress as it stood when the exception occurred.
     */
    void onError(ProgressInfo progressInfo, Exception e);
}
