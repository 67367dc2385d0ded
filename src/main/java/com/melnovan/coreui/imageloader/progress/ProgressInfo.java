/*
 * Holds the numbers of one transfer's progress. It computes nothing: whoever reports progress sets
 * each field, and readers get back exactly those values.
 */
package com.melnovan.coreui.imageloader.progress;

/**
 * Progress of one transfer: bytes so far, bytes of the last interval, timing and whether it ended.
 */
public class ProgressInfo {
    private String url;
    private int code;
    private long startTime;
    /**
     * Stays 0 until it is set, so any ratio of currentBytes to it needs a check for 0.
     */
    private long contentLength;
    private long currentBytes;
    private long eachBytes;
    private long intervalTime;
    private long costTime;
    private boolean finish;

    /**
     * Only startTime is set here; every other field keeps its default (null, 0 or false) until its
     * setter is called.
     */
    public ProgressInfo(long startTime) {
        this.startTime = startTime;
    }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getContentLength() { return contentLength; }
    public void setContentLength(long contentLength) { this.contentLength = contentLength; }
    public long getCurrentBytes() { return currentBytes; }
    public void setCurrentBytes(long currentBytes) { this.currentBytes = currentBytes; }
    public long getEachBytes() { return eachBytes; }
    public void setEachBytes(long eachBytes) { this.eachBytes = eachBytes; }
    public long getIntervalTime() { return intervalTime; }
    public void setIntervalTime(long intervalTime) { this.intervalTime = intervalTime; }
    public long getCostTime() { return costTime; }
    public void setCostTime(long costTime) { this.costTime = costTime; }
    public boolean isFinish() { return finish; }
    public void setFinish(boolean finish) { this.finish = finish; }
}
