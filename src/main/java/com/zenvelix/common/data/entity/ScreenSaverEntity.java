package com.zenvelix.common.data.entity;

import java.util.List;

/**
 * Describe：屏幕保护
 */

public class ScreenSaverEntity {
    /**pos信息id*/
    public String id;
    /**触发时间*/
    public int trigger_time;
    /**持续时间*/
    public int duration;
    /**屏保素材*/
    public List<String> picture_list;
}
