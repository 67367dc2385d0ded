/*
 * Search screen for orders: the user types a keyword into a box inside the title bar, and tapping
 * the right-hand title text starts the search once the trimmed keyword passes validation. Results
 * come from POrderSearchPresenter, whose orders list backs the adapter. The presenter calls back
 * through finishLoad, notifyAdapter and setRefreshLayoutStatus. Pull-to-refresh and load-more stay
 * disabled until a search has returned orders. Tapping a row opens the order detail with a status
 * label worked out from the order's state and type.
 */
package com.zenvelix.product.ui.order.pospal.list.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.zenvelix.product.ui.order.pospal.list.POrderListAdapter;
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

/**
 * 搜索页
 *
 */
public class POrderSearchActivity extends BusinessMvpActivity<POrderSearchPresenter> implements BaseQuickAdapter.OnItemClickListener, POrderSearchContract.SearchView {

    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;

    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * The adapter is built on the presenter's orders list, which the presenter clears and fills in
     * place, so notifyAdapter only has to announce a change.
     */
    private POrderListAdapter mOrderListAdapter;

    // 输入框
    private EditText mEditKeywords;
    private ImageView mIvClose;
    private View mEmptyView;
    private TextView mTvContent;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_order_search;
    }

    @Override
    public void initView() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // This insets the search box inside the title bar by 44dp on the left, 60dp on the right
        // and 4dp above and below, converted to pixels for the device density.
        lp.rightMargin = DensityUtil.dpToPx(60.0F);
        lp.leftMargin = DensityUtil.dpToPx(44.0F);
        lp.topMargin = DensityUtil.dpToPx(4.0F);
        lp.bottomMargin = DensityUtil.dpToPx(4.0F);
        mTitleBar.getCenterCustomView().setLayoutParams(lp);
        // 输入框
        mEditKeywords = mTitleBar.getCenterCustomView().findViewById(R.id.et_search);
        mIvClose = mTitleBar.getCenterCustomView().findViewById(R.id.iv_close);
        // 清除搜索
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also hides this button through the text watcher below.
                mEditKeywords.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 无数据
        mEmptyView = View.inflate(POrderSearchActivity.this, R.layout.common_layout_empty, null);
        mTvContent = mEmptyView.findViewById(R.id.tv_content);
        mTvContent.setText(R.string.product_order_no_order);

        // 初始化RecyclerView
        mOrderListAdapter = new POrderListAdapter(this, mPresenter.getOrders());
        mOrderListAdapter.setOnItemClickListener(this);
        mOrderListAdapter.setEmptyView(mEmptyView);
        // The empty view is hidden at first so the no-orders message does not appear before any
        // search; notifyAdapter makes it visible.
        mOrderListAdapter.getEmptyView().setVisibility(View.GONE);
        mRecyclerView.setAdapter(mOrderListAdapter);

        // 初始禁用刷新和加载更多
        setRefreshLayoutStatus(false);
    }

    @Override
    public void initListener() {
        mTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or whitespace-only keyword, or one that KeywordValidator refuses, gets
                // a tip toast and sends no request.
                if (TextUtils.isEmpty(mEditKeywords.getText().toString().trim())
                        || !KeywordValidator.isValid(mEditKeywords.getText().toString().trim())) {
                    ToastHelper.showErrorToast(R.string.product_order_search_tips);
                } else {
                    mPresenter.setKeyword(mEditKeywords.getText().toString().trim());
                    // A new search shows the loading indicator and starts again at page 1 with the
                    // trimmed keyword.
                    mPresenter.loadOrders(true, true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 下拉刷新、上拉加载
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down reloads page 1 without the loading indicator, while load-more asks for
                // the next page.
                mPresenter.loadOrders(false, true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadOrders(false, false);
            }
        });

        // 监听输入框的改变，清除按钮显示/隐藏
        mEditKeywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the box holds text; for example, it is hidden
                // when the length is 0.
                mIvClose.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The presenter calls this after a successful load. From then on, an empty result shows the
     * no-orders view.
     */
    @Override
    public void notifyAdapter() {
        // 允许显示空视图
        mOrderListAdapter.getEmptyView().setVisibility(View.VISIBLE);

        // 刷新
        mOrderListAdapter.notifyDataSetChanged();

    }

    @Override
    public void finishLoad() {
        // Both are ended because finishLoad does not say whether the load came from
        // pull-to-refresh or load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    public void notifyAdapterByPosition(int position) {
        mOrderListAdapter.notifyItemChanged(position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // This logs a tracking event keyed by the tapped order's number before the detail screen
        // opens.
        SensorsHelper.event()
                .put(ProductEventNames.orderIdKey, mPresenter.getOrders().get(position).order_no)
                .track2(ProductEventNames.setupOrderDetailEvent);
        OrderEntity orderEntity = mPresenter.getOrders().get(position);
        String orderStatus = "";
        // The checks run in order, and later ones overwrite earlier ones. Paid sales returns get
        // the refunded label, paid normal orders get the paid label and cancelled orders get the
        // cancelled label; any other state or type leaves the label empty.
        if (OrderType.ORDER_STATE_PAYED == orderEntity.state && orderEntity.order_type == OrderType.ORDER_TYPE_SALES_RETURN) {
            orderStatus = "已退款";
        }
        if (OrderType.ORDER_STATE_PAYED == orderEntity.state && orderEntity.order_type == OrderType.ORDER_TYPE_NORMAL) {
            orderStatus = "已支付";
        }
        if (OrderType.ORDER_STATE_CANCEL == orderEntity.state) {
            orderStatus = "已取消";
        }
        // The detail screen receives the order number and the label, which may be an empty string.
        ProductRouter.openPospalOrderDetail(POrderSearchActivity.this, orderEntity.order_no, orderStatus);


    }

    /**
     * Refresh and load-more are switched together. initView turns both off, and the presenter
     * turns them on once a page brings orders.
     */
    @Override
    public void setRefreshLayoutStatus(boolean status) {
        mRefreshLayout.setEnableRefresh(status);
        mRefreshLayout.setEnableLoadMore(status);
    }
}
