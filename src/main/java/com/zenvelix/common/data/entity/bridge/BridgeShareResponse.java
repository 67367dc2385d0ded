/*
 * Bridge reply whose payload is the share data, set through the base three-argument constructor.
 */
package com.zenvelix.common.data.entity.bridge;

public class BridgeShareResponse extends BridgeBaseResponse<BridgeShareEntity> {

    public BridgeShareResponse(String code, String msg, BridgeShareEntity data) {
        super(code, msg, data);
    }

}
