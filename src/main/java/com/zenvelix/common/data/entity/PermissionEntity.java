/*
 * Carries a permission check result in hasPermission, plus string constants that name specific
 * permissions.
 */
package com.zenvelix.common.data.entity;

public class PermissionEntity {

    public static final String TYPE_DISCOUNT = "pos.order.add.manual.discount";      //添加手工折扣权限
    public static final String TYPE_MANUAL_ADD = "pos.product.manual.transfer.add";     //添加转移入库
    public static final String TYPE_MANUAL_RECEIVED = "pos.product.manual.transfer.receive";   //接收转移入库
    public static final String TYPE_MANUAL_REJECTED = "pos.product.manual.transfer.reject";   //拒收转移入库
    public static final String TYPE_MANUAL_REVOKED = "pos.product.manual.transfer.revoke";     //撤销转移入库

    /**
     * Starts false, so it reports no permission until it is set.
     */
    public boolean hasPermission;

}
