/*
 * Title bar settings; any field a caller leaves unset keeps these defaults: visible, white bar,
 * back button shown, share hidden.
 */
package com.zenvelix.common.data.entity.bridge;

public class BridgeSetTitleBarEntity {

    public boolean isVisible = true;
    public String barColor = "#ffffff";
    public String titleTextColor = "#333333";
    public boolean isShowShare = false;
    public boolean isShowBack = true;
    public boolean isDark = false;

}
