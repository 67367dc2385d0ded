/*
 * Snapshot of transfer progress: the current length, the content length and whether the transfer
 * is done. All three are set in the constructor and can only be read afterwards, since no setters
 * exist.
 */
package com.melnovan.core.http.api.listener;

public class ProgressResult {
    private long currentLength;
    private long contentLength;
    private boolean done;

    public ProgressResult(long currentLength, long contentLength, boolean done) {
        this.currentLength = currentLength;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getCurrentLength() {
        return currentLength;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }
}
