/*
 * Carries a custom time range together with an int type, taken from the constructor's poolType
 * argument.
 */
package com.zenvelix.account.event;

public class DashboardCustomEvent {
    public int mType;
    public String mStartTime;
    public String mEndTime;

    public DashboardCustomEvent(int poolType, String startTime, String endTime) {
        mType = poolType;
        mStartTime = startTime;
        mEndTime = endTime;
    }

}
