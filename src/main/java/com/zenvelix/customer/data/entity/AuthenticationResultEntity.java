/*
 * Result of an authentication attempt: encrypted phone number, the CRM customer record, the login
 * state, two display flags and the request number. All fields are private with plain accessors
 * that store and return values unchanged, so the CRM record may be null.
 */
package com.zenvelix.customer.data.entity;

public class AuthenticationResultEntity {

    /**
     * 加密的手机号
     */
    private String account_identity;

    /**
     * crm用户信息
     */
    private AuthenticationCustomerEntity crm_user_info;

    /**
     * 登录是否成功,1是会员登录，2是未登录
     */
    private int login_state;

    /**
     * true 展示，false不展示
     */
    private boolean pop_photo;

    /**
     * Request number with no comment here; the QR code entity carries a field of the same name.
     */
    private String request_no;

    /**
     * true 展示，false不展示
     */
    private boolean prompt_text;


    public String getAccount_identity() {
        return account_identity;
    }

    public void setAccount_identity(String account_identity) {
        this.account_identity = account_identity;
    }

    public AuthenticationCustomerEntity getCrm_user_info() {
        return crm_user_info;
    }

    public void setCrm_user_info(AuthenticationCustomerEntity crm_user_info) {
        this.crm_user_info = crm_user_info;
    }

    /**
     * Returns 0 until set, which is neither of the two documented values 1 and 2.
     */
    public int getLogin_state() {
        return login_state;
    }

    public void setLogin_state(int login_state) {
        this.login_state = login_state;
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

    public boolean isPrompt_text() {
        return prompt_text;
    }

    public void setPrompt_text(boolean prompt_text) {
        this.prompt_text = prompt_text;
    }

}
