/*
 * Implements ProgressListener with empty callbacks, so subclasses override only the events they
 * need. clone delegates to copy, which performs Object's shallow field copy and can be overridden
 * by subclasses.
 */
package unnamed;

import com.melnovan.coreui.imageloader.progress.ProgressInfo;

public abstract class SimpleProgressListener implements Cloneable, ProgressListener {

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return copy();
    }

    protected SimpleProgressListener copy() throws CloneNotSupportedException {
        return (SimpleProgressListener) super.clone();
    }

    @Override
    public void onStart(ProgressInfo progressInfo) {

    }

    @Override
    public void onError(ProgressInfo progressInfo, Exception e) {

    }

    @Override
    public void onProgress(ProgressInfo progressInfo) {

    }

    @Override
    public void onFinish(ProgressInfo progressInfo) {

    }
}
