/*
 * Coupon page of one store's dashboard. It supplies the three hooks that DashboardListFragment
 * declares. total() builds the header from a DiscountDetailEntity, rows() hands over its coupon
 * list, and bindRow() fills one row per coupon. Fetching is left to DiscountPresenter.
 */
package com.zenvelix.account.ui.dashboard.single.discount;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.account.R;
import com.zenvelix.account.data.entity.DiscountDetailEntity;
import com.zenvelix.account.ui.dashboard.single.DashboardListFragment;

import java.util.List;

import unnamed.MoneyFormatter;

/**
 * 优惠券: the range picked with SelectDateDialog, the coupons used, their discount and one row per
 * coupon.
 */
public class DiscountFragment extends DashboardListFragment<DiscountPresenter, DiscountDetailEntity, DiscountDetailEntity.Detail> {

    /**
     * The store id goes through the base's forStore helper, so each store gets its own fragment
     * instance.
     */
    public static DiscountFragment newInstance(String storeId) {
        return forStore(new DiscountFragment(), storeId);
    }

    @Override
    protected void bindRow(BaseViewHolder helper, DiscountDetailEntity.Detail item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_num, String.valueOf(item.use_num));
        helper.setText(R.id.tv_amount, MoneyFormatter.formatAmount(item.discount_amount));
    }

    @Override
    protected String total(DiscountDetailEntity discount) {
        // The count and the total discount come from the entity's own fields, not summed from the
        // rows. The amount is formatted the same way as the row amounts.
        return getString(R.string.account_dashboard_coupon_total, discount.use_num, MoneyFormatter.formatAmount(discount.discount_amount));
    }

    @Override
    protected List<DiscountDetailEntity.Detail> rows(DiscountDetailEntity discount) {
        // Returned as is, so a null details list reaches the base unchanged.
        return discount.details;
    }
}
