/*
 * Product sales page of one store's dashboard. It fills the hooks that DashboardListFragment
 * declares: total() builds the header from an OrderProductSalesEntity, rows() hands over its
 * product list, and bindRow() fills one row per product with name, number sold and formatted
 * amount. Loading is left to SalesBoardPresenter.
 */
package com.zenvelix.account.ui.dashboard.single.sales;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.account.R;
import com.zenvelix.account.data.entity.OrderProductSalesEntity;
import com.zenvelix.account.ui.dashboard.single.DashboardListFragment;

import java.util.List;

import unnamed.MoneyFormatter;

/**
 * 销量: the range picked with SelectDateDialog, the number sold and one row per product.
 */
public class SalesBoardFragment extends DashboardListFragment<SalesBoardPresenter, OrderProductSalesEntity, OrderProductSalesEntity.Product> {

    public static SalesBoardFragment newInstance(String storeId) {
        return forStore(new SalesBoardFragment(), storeId);
    }

    @Override
    protected void bindRow(BaseViewHolder helper, OrderProductSalesEntity.Product item) {
        helper.setText(R.id.tv_name, item.product_name);
        helper.setText(R.id.tv_num, String.valueOf(item.sales_num));
        helper.setText(R.id.tv_amount, MoneyFormatter.formatAmount(item.sales_amount));
    }

    @Override
    protected String total(OrderProductSalesEntity sales) {
        // The header carries only the entity's total_num count, not an amount as the coupon page
        // does. It is not a sum over the rows.
        return getString(R.string.account_dashboard_sold_total, sales.total_num);
    }

    @Override
    protected List<OrderProductSalesEntity.Product> rows(OrderProductSalesEntity sales) {
        // Returned unchanged, so a null products list reaches the base as null.
        return sales.products;
    }
}
