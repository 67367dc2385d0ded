/*
 * Callback that receives the current and total lengths plus a completion flag.
 */
package com.melnovan.core.http.api.listener;

public interface OnProgressListener {
    void update(long currentLength, long totalLength, boolean done);
}
