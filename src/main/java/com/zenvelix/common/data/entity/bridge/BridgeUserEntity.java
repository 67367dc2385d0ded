/*
 * User payload for the bridge: token, store_id and sub_identify, all plain strings.
 */
package com.zenvelix.common.data.entity.bridge;

public class BridgeUserEntity {

    public String token;
    public String store_id;
    public String sub_identify;

}
