/*
 * Shows a page of sales orders in a pull-to-refresh list whose adapter shares the presenter's
 * orders list. Loads start on lazy init, pull-to-refresh, load-more, a date-range choice and
 * sales-return events, and the presenter then calls showOrders and finishRefreshing. Tapping a row
 * opens the order detail with a status title derived from the order's state and type. The event
 * subscription is held in a CompositeDisposable that onDestroy disposes.
 */
package com.zenvelix.product.ui.order.pospal.list;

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

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import unnamed.DateRangeUtils;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.ProductEventNames;
import unnamed.ProductRouter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.SensorsHelper;

public class POrderListFragment extends BusinessMvpFragment<POrderListPresenter>
        implements BaseQuickAdapter.OnItemClickListener,POrderListContract.View{
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R2.id.tv_select_date)
    TextView mTvSelectDate;
    SelectDateDialog dateDialog;

    private POrderListAdapter adapter;
    private TextView emptyText;
    private View emptyView;

    /**
     * Stays false until the page first initialises lazily, so sales-return events that arrive
     * earlier do not start a load.
     */
    private boolean pendingReload=false;
    private CompositeDisposable disposables=new CompositeDisposable();
    public POrderListFragment() {
        super();
    }

    public static POrderListFragment newInstance() {
        return new POrderListFragment();
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more passes (false, false) and refresh passes (false, true); the first
                // load, date changes and sales returns pass (true, true).
                presenter.loadOrders(false,false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadOrders(false,true);

            }
        });

        // The subscription lives until onDestroy disposes disposables.
        disposables.add(EventManager.getInstance().subscribeSalesReturnEvent(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onSalesReturn((SalesReturnEvent) o);
            }

            public void onSalesReturn(SalesReturnEvent salesReturnEvent) throws Exception {
                if(pendingReload){
                    presenter.loadOrders(true,true);
                }
            }
        }).getDisposable());

    }

    @Override
    public void initView() {
        emptyView = View.inflate(getActivity(), R.layout.common_layout_empty, null);
        emptyText = emptyView.findViewById(R.id.tv_content);
        emptyText.setText(R.string.product_order_empty);
        // The adapter is given the presenter's list instance, so changes made to that list show up
        // once showOrders notifies the adapter.
        adapter = new POrderListAdapter(getActivity(), presenter.getOrders());
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onLazyInitView(Bundle arguments) {
        super.onLazyInitView(arguments);
        pendingReload=true;
        presenter.loadOrders(true,true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.product_fragment_order_list;
    }



    @Override
    public void showOrders() {
        // The empty view is attached only on the first showOrders, so it cannot appear before the
        // first load has finished.
        if(adapter.getEmptyView() == null){
            adapter.setEmptyView(emptyView);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void finishRefreshing() {
        // Both are ended because either a refresh or a load-more may have started the load.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        SensorsHelper.event()
                .put(ProductEventNames.orderIdKey, presenter.getOrders().get(position).order_no)
                .track2(ProductEventNames.setupOrderDetailEvent);

        OrderEntity itemData=presenter.getOrders().get(position);
        String orderTitle="";

        // Same mapping as POrderListAdapter; these titles must match exactly the strings the
        // detail presenter compares when it picks the receipt type. A cancelled order ends as 已取消
        // whatever its type, and an order that matches none gets an empty title.
        if(OrderType.ORDER_STATE_PAYED==itemData.state&&itemData.order_type==OrderType.ORDER_TYPE_SALES_RETURN){
            //已退款
            orderTitle="已退款";
        }
        if(OrderType.ORDER_STATE_PAYED==itemData.state&&itemData.order_type==OrderType.ORDER_TYPE_NORMAL) {
          //已支付
            orderTitle="已支付";
        }
        if(OrderType.ORDER_STATE_CANCEL==itemData.state)  {
            orderTitle="已取消";
        }


        ProductRouter.openPospalOrderDetail(getActivity(),itemData.order_no,orderTitle);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(disposables!=null){
            disposables.dispose();
        }
    }

    @OnClick(R2.id.tv_select_date)
    public void onTvDateClicked() {
        SensorsHelper
                .event()
                .track2(ProductEventNames.setupOrderTimeClickEvent);
        dateDialog = new SelectDateDialog(getActivity(), new SelectDateDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int rangeType, String startDate, String endDate) {
                // The label shows the range as start-end; the range goes to the presenter before
                // the reload so that the reload uses it.
                mTvSelectDate.setText(startDate + "-" + endDate);
                presenter.setDateRange(startDate, endDate);
                presenter.loadOrders(true,true);
                SensorsHelper
                        .event()
                        .put(ProductEventNames.timeRangeKey, DateRangeUtils.getDateRangeLabel(rangeType,
                                startDate, endDate))
                        .track2(ProductEventNames.setupOrderDateEvent);
                dateDialog.dismiss();
            }
        });
        dateDialog.showPopupWindow();
    }
}
