/*
 * Generic response wrapper that adds a message string and a typed data payload to BaseResponse.
 */
package com.zenvelix.common.data.entity;

import java.io.Serializable;

import unnamed.BaseResponse;

public class BaseGenericResp<BusinessEntity>  extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 6864851322671452950L;
    private String message;
    private BusinessEntity data;

    /**
     * data has no setter in this class, and getBody only reads it.
     */
    public BusinessEntity getBody() {
        return data;
    }

    public String getBaseMessage() {
        return message;
    }

    public void setBaseMessage(String message) {
        this.message = message;
    }

}
