/*
 * Bridge reply whose payload is a BridgeUserEntity, set through the base three-argument
 * constructor.
 */
package com.zenvelix.common.data.entity.bridge;

public class BridgeUserResponse extends BridgeBaseResponse<BridgeUserEntity> {

    public BridgeUserResponse(String code, String msg, BridgeUserEntity data) {
        super(code, msg, data);
    }

}
