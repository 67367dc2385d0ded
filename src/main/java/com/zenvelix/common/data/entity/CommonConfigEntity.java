/*
 * Holds the configuration returned by CommonConfigApi: screensaver settings, voice broadcast
 * entries, slogan and agreement texts, a customer phone and several boolean switches. Every field
 * except show_transfer is private, with a plain getter and setter that store and return the
 * reference as given, without copying.
 */
package com.zenvelix.common.data.entity;

import java.util.List;

/**
 * Describe：公共配置
 */

public class CommonConfigEntity {

    /**
     * Nested ScreenSaverEntity with a trigger time, a duration and a picture list; it is null when
     * never set.
     */
    private ScreenSaverEntity app_screensaver_response_vo;
    /**
     * Each entry has an int type, and VoiceBroadCastType names the values 1 to 6.
     */
    private List<VoiceBroadCastEntity> app_voice_broadcast_response_volist;
    private String app_flower_intro_url;
    private String customer_phone;
    /**
     * A public int with no accessor, read and written directly; it is 0 by default.
     */
    public int show_transfer;

    public ScreenSaverEntity getApp_screensaver_response_vo() {
        return app_screensaver_response_vo;
    }

    public void setApp_screensaver_response_vo(ScreenSaverEntity app_screensaver_response_vo) {
        this.app_screensaver_response_vo = app_screensaver_response_vo;
    }

    public List<VoiceBroadCastEntity> getApp_voice_broadcast_response_volist() {
        return app_voice_broadcast_response_volist;
    }

    public void setApp_voice_broadcast_response_volist(List<VoiceBroadCastEntity> app_voice_broadcast_response_volist) {
        this.app_voice_broadcast_response_volist = app_voice_broadcast_response_volist;
    }

    public String getApp_flower_intro_url() {
        return app_flower_intro_url;
    }

    public void setApp_flower_intro_url(String app_flower_intro_url) {
        this.app_flower_intro_url = app_flower_intro_url;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    /**
     * The getter returns this same list, so changes made to it show up in this object.
     */
    private List<String> ticket_slogans;

    public List<String> getTicket_slogans() {
        return ticket_slogans;
    }

    public void setTicket_slogans(List<String> ticket_slogans) {
        this.ticket_slogans = ticket_slogans;
    }

    /**
     * verify_slogan and red_verify_slogan are separate strings, so setting one leaves the other
     * unchanged.
     */
    private String verify_slogan;
    private String red_verify_slogan;
    /**
     * Booleans start false, so a switch that is never set reads as off.
     */
    private boolean verify_slogan_switch;
    private boolean user_auth_slogan_switch;

    public String getVerify_slogan() {
        return verify_slogan;
    }

    public void setVerify_slogan(String verify_slogan) {
        this.verify_slogan = verify_slogan;
    }

    public String getRed_verify_slogan() {
        return red_verify_slogan;
    }

    public void setRed_verify_slogan(String red_verify_slogan) {
        this.red_verify_slogan = red_verify_slogan;
    }

    /**
     * Returns the stored flag only; the slogan text fields are not consulted.
     */
    public boolean isVerify_slogan_switch() {
        return verify_slogan_switch;
    }

    public void setVerify_slogan_switch(boolean verify_slogan_switch) {
        this.verify_slogan_switch = verify_slogan_switch;
    }

    public boolean isUser_auth_slogan_switch() {
        return user_auth_slogan_switch;
    }

    public void setUser_auth_slogan_switch(boolean user_auth_slogan_switch) {
        this.user_auth_slogan_switch = user_auth_slogan_switch;
    }

    private boolean re_order_switch;
    private boolean again_order_switch;

    public boolean isRe_order_switch() {
        return re_order_switch;
    }

    public void setRe_order_switch(boolean re_order_switch) {
        this.re_order_switch = re_order_switch;
    }

    public boolean isAgain_order_switch() {
        return again_order_switch;
    }

    public void setAgain_order_switch(boolean again_order_switch) {
        this.again_order_switch = again_order_switch;
    }

    /**
     * Stored as a single String; no parsing happens here.
     */
    private String login_agreement;

    public String getLogin_agreement() {
        return login_agreement;
    }

    public void setLogin_agreement(String login_agreement) {
        this.login_agreement = login_agreement;
    }
}
