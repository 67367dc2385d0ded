package com.zenvelix.product.data.entity;

/**
 * Count fields are boxed Integers, so a missing value stays null instead of becoming zero.
 */
public class StockCheckHistoryEntity {

    /**
     * id :
     * check_code: 盘点编号
     * check_type : 盘点类型 1：全量盘点 2：动销品盘点 3：慢销品盘点 4：滞销品盘点
     * name : 盘点名称
     * style_type : 0 备注 1 自定义
     * store_name :
     * checker_name : 盘点人
     * checker_phone : 盘点人手机号码
     * create_time : 创建时间
     *
     * plan: 计划盘点数量
     *
     * actual: 实盘数量
     *
     * loss:  盈亏数量
     *
     * missed: 盘亏数量
     *
     * surplus: 盘盈数量
     */

    public static final int TYPE_ALL = 1;

    public Integer id;
    public String check_code;
    public Integer check_type;
    public String name;
    public Integer style_type;
    public String store_name;
    public String checker_name;
    public String checker_phone;
    public long create_time;

    public Integer plan;
    public Integer actual;
    public Integer loss;
    public Integer missed;
    public Integer surplus;

    /**
     * The comparison unboxes check_type, so a null check_type throws here; every type other than 1
     * shows as the partial label.
     */
    public String getTypeName(){
        if (TYPE_ALL == check_type) {
            return "全量盘点";
        }
        return "部分盘点";
    }
}
