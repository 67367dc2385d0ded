/*
 * Holds the two values a face-verification step needs, the H5 token and the liveness level, each
 * behind a plain getter and setter with no checks; the level is 0 until set.
 */
package com.zenvelix.customer.data.entity;

public class AuthenticationFaceTokenEntity {

    /**
     * 人脸H5token
     */
    private String biz_token;

    /**
     * 人脸核身需要的参数
     */
    private int app_liveness_level;


    public String getBiz_token() {
        return biz_token;
    }

    public void setBiz_token(String biz_token) {
        this.biz_token = biz_token;
    }

    public int getApp_liveness_level() {
        return app_liveness_level;
    }

    public void setApp_liveness_level(int app_liveness_level) {
        this.app_liveness_level = app_liveness_level;
    }
}
