/*
 * Plain data holder for the result of a phone-number authentication check: it carries the
 * encrypted account identity, membership and re-authentication flags, tokens for face verification
 * and risk control, and the nested CRM customer record. Each field is private with a matching
 * snake_case getter and setter that store or return the value unchanged, and no method reads
 * another field or checks a value. Primitive fields start at false or 0 until their setter runs.
 */
package com.zenvelix.customer.data.entity;

public class AuthenticationCheckPhoneEntity {

    /**
     * 加密后的手机号
     */
    private String account_identity;

    /**
     * 是否重新认证
     */
    private boolean again_auth;

    /**
     * true，是已认证会员 or false，新会员。
     */
    private boolean auth_state;

    /**
     * 人脸认证使用
     */
    private String biz_token;

    /**
     * crm用户信息
     */
    private AuthenticationCustomerEntity crm_user_info;

    /**
     * true 展示，false不展示
     */
    private boolean pop_photo;

    /**
     * Request number with no comment here; AuthenticationQrCodeEntity and
     * AuthenticationResultEntity carry a field of the same name.
     */
    private String request_no;

    /**
     * 风控 需要的
     */
    private String token;

    /**
     * 人脸核身需要的参数
     */
    private int app_liveness_level;
    // 图片是否有问题
    private boolean error_image;
    // 会员类型【1：已通过存量会员认证；2:不存在会员管理后台】
    private int exist_status;


    public String getAccount_identity() {
        return account_identity;
    }

    public void setAccount_identity(String account_identity) {
        this.account_identity = account_identity;
    }

    public boolean isAgain_auth() {
        return again_auth;
    }

    public void setAgain_auth(boolean again_auth) {
        this.again_auth = again_auth;
    }

    public boolean isAuth_state() {
        return auth_state;
    }

    public void setAuth_state(boolean auth_state) {
        this.auth_state = auth_state;
    }

    public String getBiz_token() {
        return biz_token;
    }

    public void setBiz_token(String biz_token) {
        this.biz_token = biz_token;
    }

    /**
     * Returns the nested customer record as stored, which is null until setCrm_user_info runs, so
     * callers must check it before reading its fields.
     */
    public AuthenticationCustomerEntity getCrm_user_info() {
        return crm_user_info;
    }

    public void setCrm_user_info(AuthenticationCustomerEntity crm_user_info) {
        this.crm_user_info = crm_user_info;
    }

    public boolean isPop_photo() {
        return pop_photo;
    }

    public void setPop_photo(boolean pop_photo) {
        this.pop_photo = pop_photo;
    }

    public String getRequest_no() {
        return request_no;
    }

    public void setRequest_no(String request_no) {
        this.request_no = request_no;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getApp_liveness_level() {
        return app_liveness_level;
    }

    public void setApp_liveness_level(int app_liveness_level) {
        this.app_liveness_level = app_liveness_level;
    }

    public boolean isError_image() {
        return error_image;
    }

    public void setError_image(boolean error_image) {
        this.error_image = error_image;
    }

    /**
     * Returns 0 until setExist_status is called, which is neither of the two values 1 and 2 listed
     * on the field, so an unset status looks like an unknown one.
     */
    public int getExist_status() {
        return exist_status;
    }

    public void setExist_status(int exist_status) {
        this.exist_status = exist_status;
    }
}
