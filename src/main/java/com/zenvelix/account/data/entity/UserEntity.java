/*
 * Holds the signed-in staff member's id, name and head image as a serializable value.
 */
package com.zenvelix.account.data.entity;

import java.io.Serializable;

/**
 * The signed-in staff member.
 */
public class UserEntity implements Serializable {
    public String user_id;
    public String user_name;
    public String head_image;
}
