/*
 * Customer profile record from the CRM with public fields and no accessors, so callers read and
 * write the fields directly; AuthenticationDialog reads uni_image to decide whether to show the
 * photo or dismiss itself.
 */
package com.zenvelix.customer.data.entity;

public class AuthenticationCustomerEntity {

    /**
     * 会员号
     */
    public String account_code;

    /**
     * 头像
     */
    public String avatar;

    /**
     * 优惠券数量
     */
    public int coupons;

    /**
     * 用户姓名
     */
    public String name;

    /**
     * 积分
     */
    public int integral;

    /**
     * 手机号
     */
    public String phone;

    /**
     * 等级
     */
    public String level;

    /**
     * 等级图标
     */
    public String level_image;

    /**
     * 新等级图标
     */
    public String level_image_v2;

    /**
     * 等级名字
     */
    public String level_name;

    /**
     * 用户照片
     */
    public String uni_image;
}
