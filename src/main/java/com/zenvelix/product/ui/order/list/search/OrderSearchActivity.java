/*
 * Provides a screen where the user searches orders by keyword typed into the title bar. Tapping
 * the title bar's right text validates the keyword and asks OrderSearchPresenter for page 1. The
 * presenter fills the list it shares with the adapter and then calls back notifyAdapter,
 * finishLoad and setRefreshLayoutStatus. Pull-to-refresh and load-more stay off until a search
 * returns rows. Tapping a row logs an analytics event and opens the order detail with a status
 * label.
 */
package com.zenvelix.product.ui.order.list.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.OrderEntity;
import com.zenvelix.product.data.entity.OrderType;
import com.zenvelix.product.ui.order.list.OrderListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.DensityUtil;
import unnamed.KeywordValidator;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.ProductEventNames;
import unnamed.ProductRouter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.SensorsHelper;
import unnamed.ToastHelper;

public class OrderSearchActivity extends BusinessMvpActivity<OrderSearchPresenter> implements BaseQuickAdapter.OnItemClickListener, OrderSearchContract.OrderSearchView {
    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private EditText mEditKeywords;
    private TextView mTvContent;
    private ImageView mIvClose;
    private View mEmptyView;

    private OrderListAdapter mOrderListAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_order_search;
    }


    @Override
    public void initView() {
        // Fills the title bar's center area with the search box, inset 44dp on the left, 60dp on
        // the right and 4dp at the top and bottom.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.rightMargin = DensityUtil.dp(60.0F);
        params.leftMargin = DensityUtil.dp(44.0F);
        params.topMargin = DensityUtil.dp(4.0F);
        params.bottomMargin = DensityUtil.dp(4.0F);
        mTitleBar.getCenterCustomView().setLayoutParams(params);
        mEditKeywords = mTitleBar.getCenterCustomView().findViewById(R.id.et_search);
        mIvClose = mTitleBar.getCenterCustomView().findViewById(R.id.iv_close);
        // Clears the keyword text only; it does not reload or clear the results already shown.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditKeywords.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The empty view is hidden at first so that "no orders" does not appear before any search
        // has run. notifyAdapter makes it visible later.
        mEmptyView = View.inflate(this, R.layout.common_layout_empty, null);
        mTvContent = mEmptyView.findViewById(R.id.tv_content);
        mTvContent.setText(R.string.product_order_no_order);
        // The adapter is given the presenter's own list, so presenter changes appear after
        // notifyDataSetChanged without copying.
        mOrderListAdapter = new OrderListAdapter(this, mPresenter.getOrders());
        mOrderListAdapter.setOnItemClickListener(this);
        mOrderListAdapter.setEmptyView(mEmptyView);
        mOrderListAdapter.getEmptyView().setVisibility(View.GONE);
        mRecyclerView.setAdapter(mOrderListAdapter);
        // Paging gestures stay off until a search returns at least one row.
        setRefreshLayoutStatus(false);
    }

    @Override
    public void initListener() {
        mTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed keyword must be non-empty and pass KeywordValidator. Each accepted
                // search starts again from page 1 with the loading indicator; otherwise an error
                // toast is shown and nothing is requested.
                if (!TextUtils.isEmpty(mEditKeywords.getText().toString().trim()) && KeywordValidator.isValid(mEditKeywords.getText().toString().trim())) {
                    mPresenter.setKeyword(mEditKeywords.getText().toString().trim());
                    mPresenter.loadOrders(true, true);
                } else {
                    ToastHelper.showErrorToast(R.string.product_order_search_tips);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads page 1 with the last accepted keyword, and load-more asks for
                // the next page. Neither shows the loading indicator, since the refresh layout
                // shows its own.
                mPresenter.loadOrders(false, true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadOrders(false, false);
            }
        });
        mEditKeywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is visible only while the field holds at least one character.
                mIvClose.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    @Override
    public void notifyAdapter() {
        // The empty view is allowed to show from the first response on, so a search with no hits
        // shows the "no orders" text.
        mOrderListAdapter.getEmptyView().setVisibility(View.VISIBLE);
        mOrderListAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishLoad() {
        // Both are finished because either a refresh or a load-more may have started the request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    public void notifyAdapterByPosition(int position) {
        mOrderListAdapter.notifyItemChanged(position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the row's order_no for both the analytics event and the detail screen.
        SensorsHelper.event().put(ProductEventNames.orderIdKey, mPresenter.getOrders().get(position).order_no).track(ProductEventNames.setupOrderDetailEvent);
        OrderEntity orderEntity = mPresenter.getOrders().get(position);
        // Later assignments override earlier ones. Paid with a sales return gives "已退款", and paid
        // with a normal order gives "已支付". A cancelled state gives "已取消" whatever the order type.
        // Any other combination passes an empty tag.
        String orderTag = OrderType.ORDER_STATE_PAYED == orderEntity.state && orderEntity.order_type == OrderType.ORDER_TYPE_SALES_RETURN ? "已退款" : "";
        orderTag = OrderType.ORDER_STATE_PAYED == orderEntity.state && orderEntity.order_type == OrderType.ORDER_TYPE_NORMAL ? "已支付" : orderTag;
        orderTag = OrderType.ORDER_STATE_CANCEL == orderEntity.state ? "已取消" : orderTag;
        ProductRouter.openOrderDetail(this, orderEntity.order_no, orderTag);

    }

    @Override
    public void setRefreshLayoutStatus(boolean enable) {
        // Refresh and load-more are always turned on or off together.
        mRefreshLayout.setEnableRefresh(enable);
        mRefreshLayout.setEnableLoadMore(enable);
    }
}
