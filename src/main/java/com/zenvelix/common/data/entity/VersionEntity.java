/*
 * Describes a version record, and answers three questions from update_mark and update_mode.
 */
package com.zenvelix.common.data.entity;

/**
 * Describe：应用版本信息
 */

public class VersionEntity {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_CAN_UPDATE = 1;
    /**
     * Same value as TYPE_CAN_UPDATE, so both constants compare equal to an update_mark of 1.
     */
    public static final int TYPE_UPDATE = 1;
    public static final int TYPE_UPDATE_FORCE = 2;

    /** id */
    public String id;
    /** 产品名称 */
    public String soft_name;
    /** 更新版本号 */
    public String version_no;
    /** URL地址 */
    public String soft_url;
    /** 文件大小 */
    public long soft_size;
    /** 创建时间 */
    public long create_time;
    /** 是否发行版 */
    public int is_release;
    /** 发行时间 */
    public long release_time;
    /** 版本介绍 */
    public String version_desc;
    /**手机端版本*/
    public String about_version;
    /**手机*/
    public String phone;
    /** 需要更新标识：0无，1需要更新 */
    public int update_mark;
    /** 更新模式：0后台更新，2强制更新 */
    public int update_mode;

    /**
     * True only for an update_mark of 1; 0 or any other value gives false.
     */
    public boolean isNewVersion() {
        return TYPE_UPDATE == update_mark;
    }

    /**
     * An update_mode of 0 counts as backstage and 2 as forced; a value such as 1 makes both this
     * and isForceUpdate return false.
     */
    public boolean isBackstage() {
        return update_mode == 0;
    }

    public boolean isForceUpdate() {
        return TYPE_UPDATE_FORCE == update_mode;
    }
}
