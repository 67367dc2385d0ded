/*
 * Summary row for one transfer order in a list, carrying the creating user along with the order's
 * stores, counts and timestamps. The status code drives four display helpers: a label, the heading
 * for the time column, the matching timestamp, and a color resource id. Adding a new status
 * therefore means extending the branch chain in each of them.
 */
package com.zenvelix.product.data.entity;

import com.zenvelix.product.R;

public class TransferListEntity {
    public static final int TYPE_RECEIVING = 1;
    public static final int TYPE_RECEIVED = 2;
    public static final int TYPE_CANCEL = 3;
    public static final int TYPE_REJECT = 4;

    public UserBean user;

    public int id;
    public String order_no;
    public String token;
    public String account_identity;
    public int store_id;
    public String sub_identify;
    public int status;
    public String create_time;
    public String update_time;
    public String in_time;
    public String revoke_reason;
    public String reject_reason;
    public String reject_time;
    public String revoke_time;
    public String remark;
    public String create_user_name;
    public String in_user_name;
    public String revoke_user_name;
    public String reject_user_name;
    public String update_user_name;
    public int category_qty;
    public int total;
    public String store_name;
    public String in_store_name;
    public String out_store_name;

    public static class UserBean {
        public int id;
        public String businessId;
        public String email;
        public String phone;
        public String name;
        public int userType;
    }

    /**
     * An unknown status code gives an empty label; for example, status 0 returns "".
     */
    public String getStatusType() {
        String statusStr = "";
        if (TYPE_RECEIVING == status) {
            statusStr = "待收货";
        } else if (TYPE_RECEIVED == status) {
            statusStr = "已收货";
        } else if (TYPE_CANCEL == status) {
            statusStr = "已撤销";
        } else if (TYPE_REJECT == status) {
            statusStr = "已拒收";
        }
        return statusStr;
    }

    /**
     * Pending and received orders both show the receipt-time heading, and so does any unknown
     * status through the else branch. Every branch assigns a literal, so this never returns null.
     */
    public String getStatusTypeTimeTips() {
        String statusStr;
        if (TYPE_RECEIVING == status) {
            statusStr = "收货时间";
        } else if (TYPE_RECEIVED == status) {
            statusStr = "收货时间";
        } else if (TYPE_CANCEL == status) {
            statusStr = "撤销时间";
        } else if (TYPE_REJECT == status) {
            statusStr = "拒收时间";
        } else {
            statusStr = "收货时间";
        }
        return statusStr;
    }

    /**
     * Picks the timestamp that matches getStatusTypeTimeTips: in_time for status 1 or 2,
     * revoke_time for 3 and reject_time for 4. An unknown status gives the empty string, while a
     * matching field that was never set gives null.
     */
    public String getStatusTypeTime() {
        String statusStr = "";
        if (TYPE_RECEIVING == status) {
            statusStr = in_time;
        } else if (TYPE_RECEIVED == status) {
            statusStr = in_time;
        } else if (TYPE_CANCEL == status) {
            statusStr = revoke_time;
        } else if (TYPE_REJECT == status) {
            statusStr = reject_time;
        }
        return statusStr;
    }

    /**
     * Returns a color resource id, not a color value, so callers must resolve it. Pending and
     * unknown statuses share one color, and received and cancelled share another.
     */
    public int getStatusColor() {
        if (TYPE_RECEIVING == status) {
            return R.color.common_color_00AF98;
        } else if (TYPE_RECEIVED == status) {
            return R.color.product_color_A1A5A5;
        } else if (TYPE_CANCEL == status) {
            return R.color.product_color_A1A5A5;
        } else if (TYPE_REJECT == status) {
            return R.color.product_color_D92B00;
        }
        return R.color.common_color_00AF98;
    }
}
