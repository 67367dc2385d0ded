/*
 * Carries one field, request_no, the request serial number.
 */
package com.zenvelix.product.data.entity;

public class ContinueOrderEntity {

    /**
     * request_no : your-request-no-1481868674820
     */

        //请求流水号
        public String request_no;

}
