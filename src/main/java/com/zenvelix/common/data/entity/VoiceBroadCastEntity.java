package com.zenvelix.common.data.entity;

/**
 * Describe：语音播报
 */

public class VoiceBroadCastEntity {
    /**播报类型*/
    public int type;
    /**语音文件*/
    public String audio_file;
    /**语音播报id*/
    public String id;
}
