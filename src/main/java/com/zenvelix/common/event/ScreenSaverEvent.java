/*
 * Event telling subscribers whether the screen-saver ad is showing.
 */
package com.zenvelix.common.event;

/**
 * 息屏广告事件
 */


public class ScreenSaverEvent {

    public boolean mIsShowing;

    public ScreenSaverEvent(boolean isShowing) {
        this.mIsShowing = isShowing;
    }

}
