/*
 * Carries the state of a face authentication: the overall auth state coded 0, 1 or 2 as noted on
 * the field, a tip text, and the face-check details of failure image, status, confidence and
 * level. Every field is private with a plain getter and setter that stores or returns the value
 * unchanged. Confidence and level are kept as strings, so any numeric comparison must parse them
 * first.
 */
package com.zenvelix.customer.data.entity;

public class AuthenticationPrepareEntity {

    /**
     * 0、第一次认证、 1、认证通过 2 认证不通过
     */
    private int auth_state;

    /**
     * Tip text paired with auth_state; nothing here ties its content to the state value.
     */
    private String state_tip;

    /**
     * 人脸认证失败照片
     */
    private String authenticationImg;

    /**
     * 人脸认证状态
     */
    private int authenticationStatus;

    /**
     * 人脸认证置信度
     */
    private String confidence;

    /**
     * 人脸认证level
     */
    private String level;


    public int getAuth_state() {
        return auth_state;
    }

    public void setAuth_state(int auth_state) {
        this.auth_state = auth_state;
    }

    public String getState_tip() {
        return state_tip;
    }

    public void setState_tip(String state_tip) {
        this.state_tip = state_tip;
    }

    public String getAuthenticationImg() {
        return authenticationImg;
    }

    public void setAuthenticationImg(String authenticationImg) {
        this.authenticationImg = authenticationImg;
    }

    public int getAuthenticationStatus() {
        return authenticationStatus;
    }

    public void setAuthenticationStatus(int authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
    }

    public String getConfidence() {
        return confidence;
    }

    public void setConfidence(String confidence) {
        this.confidence = confidence;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
