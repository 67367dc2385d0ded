/*
 * Shows one status page of orders in a pull-to-refresh list whose adapter shares the presenter's
 * own order list. Orders first load on lazy init. They reload on pull to refresh, on load more, on
 * a date range choice, and on a sales-return event once the page has loaded. The presenter reports
 * back through showList, which attaches the empty view and redraws, and hideLoading, which ends
 * both indicators. Tapping a row sends an analytics event and opens the order detail with a status
 * label chosen by the same rules as the row's status text.
 */
package com.zenvelix.product.ui.order.list;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvelix.common.base.BusinessMvpFragment;
import com.zenvelix.common.dialog.SelectDateDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.OrderEntity;
import com.zenvelix.product.data.entity.OrderType;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.SalesReturnEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.DateRangeUtils;
import unnamed.ProductEventNames;
import unnamed.ProductRouter;
import unnamed.SensorsHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * @Description: 订单列表
 */
public class OrderListFragment extends BusinessMvpFragment<OrderListPresenter> implements BaseQuickAdapter.OnItemClickListener, OrderListContract.IView {

    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.tv_select_date)
    TextView mTvSelectDate;
    SelectDateDialog mDateDialog;

    private View mEmptyView;
    private TextView mEmptyText;
    private OrderListAdapter mAdapter;
    /**
     * Set to true on the first lazy init, so a sales-return event does not make a page that has
     * never been shown load early.
     */
    private boolean mLoaded = false;
    /**
     * Holds the sales-return subscription; onDestroy disposes it so the callback stops reaching
     * this fragment once it is destroyed.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    public static OrderListFragment newInstance() {
        return new OrderListFragment();
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull to refresh passes true as the second argument and load more passes false.
                // Only the first load, a sales-return reload and a date change pass true as the
                // first argument.
                presenter.loadOrders(false, true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadOrders(false, false);
            }
        });

        // 监听退货结果事件
        mDisposable.add(EventManager.getInstance()
                .subscribeSalesReturnEvent(new Consumer() {
                    @Override
                    public void accept(Object event) throws Exception {
                        handleSalesReturn((SalesReturnEvent) event);
                    }

                    // Reloads from the start only after the first load has happened; before that
                    // the event is dropped.
                    public void handleSalesReturn(SalesReturnEvent event) throws Exception {
                        if (mLoaded) {
                            // 刷新列表
                            presenter.loadOrders(true, true);
                        }
                    }
                }).getDisposable());
    }

    @Override
    public void initView() {
        mEmptyView = View.inflate(getActivity(), R.layout.common_layout_empty, null);
        mEmptyText = mEmptyView.findViewById(R.id.tv_content);
        mEmptyText.setText(R.string.product_order_empty);
        // The adapter is handed the presenter's list itself, so after the presenter changes that
        // list, showList only needs notifyDataSetChanged.
        mAdapter = new OrderListAdapter(getActivity(), presenter.getOrders());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mLoaded = true;
        // 首次按默认全部加载
        presenter.loadOrders(true, true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.product_fragment_order_list;
    }

    @Override
    public void showList() {
        // The empty view is attached on the first result, not in initView, so the empty message
        // cannot appear before any result arrives.
        if (mAdapter.getEmptyView() == null) {
            mAdapter.setEmptyView(mEmptyView);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        // Both indicators are ended because the same callback follows both a refresh and a load
        // more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the presenter's list directly, which works because the adapter
        // shows that same list.
        SensorsHelper.event().put(ProductEventNames.orderIdKey, presenter.getOrders().get(position).order_no)
                .track2(ProductEventNames.setupOrderDetailEvent);

        // 点击list
        OrderEntity orderEntity = presenter.getOrders().get(position);
        // Stays "" if no rule matches, and the empty string is passed to the detail screen as is.
        String status = "";
        if (OrderType.ORDER_STATE_PAYED == orderEntity.state && orderEntity.order_type == OrderType.ORDER_TYPE_SALES_RETURN) {
            status = "已退款";
        } else if (OrderType.ORDER_STATE_PAYED == orderEntity.state && orderEntity.order_type == OrderType.ORDER_TYPE_NORMAL) {
            status = "已支付";
        } else if (OrderType.ORDER_STATE_CANCEL == orderEntity.state) {
            status = "已取消";
        }
        ProductRouter.openOrderDetail(getActivity(), orderEntity.order_no, status);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @OnClick(R2.id.tv_select_date)
    public void onTvDateClicked() {
        SensorsHelper.event().track2(ProductEventNames.setupOrderTimeClickEvent);
        mDateDialog = new SelectDateDialog(getActivity(), new SelectDateDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int type, String startDate, String endDate) {
                // For example, choosing a start date and an end date shows them joined by "-",
                // such as "start-end".
                mTvSelectDate.setText(startDate + "-" + endDate);
                // The range is stored in the presenter before the reload, so the reload uses the
                // new dates.
                presenter.setDateRange(startDate, endDate);
                presenter.loadOrders(true, true);

                // 选择具体日期
                SensorsHelper.event().put(ProductEventNames.timeRangeKey, DateRangeUtils.getDateRangeLabel(type, startDate, endDate))
                        .track2(ProductEventNames.setupOrderDateEvent);
                // The dialog is dismissed only after the reload and the analytics event have been
                // started.
                mDateDialog.dismiss();
            }
        });
        mDateDialog.showPopupWindow();
    }
}
