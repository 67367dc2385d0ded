package com.zenvelix.account.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The login state of a QR code: 0 signed in, 1 choose a store, 2 waiting, 3 code expired.
 */
public class LoginEntity implements Serializable {
    public int login_state;
    public String request_no;
    /**
     * token and user_info matter once login_state is 0, and stores when it is 1.
     */
    public String token;
    public String sub_identify;
    public UserEntity user_info;
    public List<StoreEntity> stores;
}
