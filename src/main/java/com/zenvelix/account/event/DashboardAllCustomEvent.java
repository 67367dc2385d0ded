/*
 * Carries a custom start and end time as strings; the constructor never sets in, so it starts
 * false.
 */
package com.zenvelix.account.event;

public class DashboardAllCustomEvent {
    public String mStartTime;
    public String mEndTime;
    public boolean in;

    public DashboardAllCustomEvent(String startTime, String endTime) {
        mStartTime = startTime;
        mEndTime = endTime;
    }
}
