/*
 * Serializable set of receipt fields filled by the caller and read by PrintOrderDataMaker. Its
 * helpers turn the numeric type, payType and userLoginType codes into printed labels or yes/no
 * checks. Amounts and counts are kept as ready-formatted strings and are printed unchanged.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class PrintEntity implements Serializable {
    private static final String TAG = "PrintEntity";
    /**
     * 线上支付
     */
    public static final int TYPE_PAY_ONLINE = 2;

    /**
     * 线下支付
     */
    public static final int TYPE_PAY_OFFLINE = 1;

    /**
     * 非会员用户
     */
    public static final int TYPE_NOT_CUSTOMER = 2;

    /**
     * 提示语
     */
    public String mark;

    /**
     * 用于区分打印的类型 1-正常打单格式  2-退货格式
     */
    public int type;

    /**
     * 门店名称
     */
    public String storeName;

    /**
     * 二维码地址
     */
    public String qrCoderUrl;

    /**
     * 单号
     */
    public String orderNo;

    /**
     * 操作日期
     */
    public String date;

    /**
     * 业务员的电话
     */
    public String phone;

    /**
     * 用户登录类型
     */
    public int userLoginType;

    /**
     * 业务员的名称
     */
    public String name;

    /**
     * 会员的电话
     */
    public String memberPhone;

    /**
     * 会员卡号
     */
    public String memberCode;

    /**
     * 产品信息
     */
    public List<PrintProductEntity> printProductEntities;

    /**
     * 总金额
     */
    public String totalPrice;

    /**
     * 购买数量
     */
    public String totalCount;

    /**
     * 原价
     */
    public String originalPrice;

    /**
     * 优惠金额
     */
    public String preferentialPrice;

    /**
     * 支付方式  1-线下支付  2-线上支付
     */
    public int payType;

    /**
     * 在线支付方式的描述
     */
    public String payTypeDesc;

    /**
     * 实际收取的价格
     */
    public String realityPrice;

    /**
     * 顾客电话
     */
    public String customerPhone;

    /**
     * The default mark is the same no-smoking-for-minors notice that PrintOrderDataMaker uses as
     * its fallback slogan.
     */
    public PrintEntity() {
        mark = "禁止未成年人吸烟";
    }

    /**
     * type is compared with the pay-type constants, whose values 1 and 2 double as receipt types.
     * 1 yields an empty label, and PrintOrderDataMaker then prints a plain divider. 2 yields the
     * return-receipt label and 3 the reprint label. Every other value, 0 included, yields the
     * reprinted-return label.
     */
    public String getTypeStr() {
        if (TYPE_PAY_OFFLINE == type) {
            return "";
        } else if (TYPE_PAY_ONLINE == type) {
            return "退货单据";
        } else if (3 == type) {
            return "补打单据";
        }
        return "补打退货单据";
    }

    /**
     * 1 gives the offline label, and 2 gives payTypeDesc when it is non-empty. Every other case,
     * including 2 with an empty description, falls back to the scan-to-pay label.
     */
    public String getTypePayStr() {
        LogUtil.debug(TAG, payType);
        if (TYPE_PAY_OFFLINE == payType) {
            return "线下支付";
        } else if (TYPE_PAY_ONLINE == payType && !TextUtils.isEmpty(payTypeDesc)) {
            return payTypeDesc;
        }
        return "扫码支付";
    }

    /**
     * Leaves out qrCoderUrl, userLoginType, memberPhone, memberCode and payTypeDesc.
     */
    @Override
    public String toString() {
        return "PrintEntity{" +
                "mark='" + mark + '\'' +
                ", type=" + type +
                ", storeName='" + storeName + '\'' +
                ", phone='" + phone + '\'' +
                ", name='" + name + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", date='" + date + '\'' +
                ", printProductEntities=" + printProductEntities +
                ", totalPrice='" + totalPrice + '\'' +
                ", totalCount='" + totalCount + '\'' +
                ", originalPrice='" + originalPrice + '\'' +
                ", preferentialPrice='" + preferentialPrice + '\'' +
                ", payType=" + payType +
                ", realityPrice='" + realityPrice + '\'' +
                ", customerPhone='" + customerPhone + '\'' +
                '}';
    }

    /**
     * 是否是非会员
     */
    public boolean isNotCustomer() {
        return TYPE_NOT_CUSTOMER == userLoginType;
    }

}
