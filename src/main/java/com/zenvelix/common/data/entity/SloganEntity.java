package com.zenvelix.common.data.entity;

/**
 * Describe：登录标语
 */

public class SloganEntity {

    /**手机扫码登录开关*/
    public boolean phone_open;
    /**扫码登录开关*/
    public boolean scan_open;

}
