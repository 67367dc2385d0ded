/*
 * Detail view of one stock transfer order between an outbound and an inbound store. Its product
 * lines are in transfer_bill_detail_list, and one method turns the numeric status into a display
 * label.
 */
package com.zenvelix.product.data.entity;

import java.util.List;

public class TransferDetailsEntity {
    public final static String TYPE_ENTER = "0";
    public final static String TYPE_EXIT = "1";

    /**
     * These are the status codes 1 to 4 that getStatusType matches against.
     */
    public static final int STATUS_RECEIVING = 1;
    public static final int STATUS_RECEIVED = 2;
    public static final int STATUS_CANCEL = 3;
    public static final int STATUS_REJECT = 4;

    public int id;
    public String order_no;
    public int status;
    public int type;
    public String create_user_name;
    public String create_time;
    public String out_store_name;
    public String in_store_name;
    public String remark;
    public String reject_reason;
    public String reject_time;
    public String revoke_reason;
    public String revoke_time;
    public String in_time;
    public String in_user_name;
    public String reject_user_name;
    public String revoke_user_name;
    public int category_num;
    public int total;
    public List<TransferProductEntity> transfer_bill_detail_list;

    /**
     * Checks status against the four STATUS_ codes in turn. An unknown status, such as 0, falls
     * through every branch and returns the empty string.
     */
    public String getStatusType() {
        String statusStr = "";
        if (STATUS_RECEIVING == status) {
            statusStr = "待收货";
        } else if (STATUS_RECEIVED == status) {
            statusStr = "已收货";
        } else if (STATUS_CANCEL == status) {
            statusStr = "已撤销";
        } else if (STATUS_REJECT == status) {
            statusStr = "已拒收";
        }
        return statusStr;
    }
}
