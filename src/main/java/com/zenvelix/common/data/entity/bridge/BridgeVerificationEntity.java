/*
 * Plain holder for four verification strings, token, session_id, scene and sig, whose names match
 * the keys of the JS object shown below.
 */
package com.zenvelix.common.data.entity.bridge;

/**
 *      token:'',
 *         session_id:'',
 *         scene:'',
 *         sig:''
 */
public class BridgeVerificationEntity {

    public String token;
    public String session_id;
    public String scene;
    public String sig;

}
