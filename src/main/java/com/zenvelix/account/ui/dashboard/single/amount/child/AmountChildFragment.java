/*
 * Shows one amount breakdown for the store dashboard as a RecyclerView. The list's header holds a
 * line chart, a date range and a tap-driven marker, and everything is filled from a
 * ChildPresenter. The presenter's type picks the list: "1" uses a flat day adapter, any other type
 * an expandable one. Type "4" loads nothing when first shown; it waits for a DashboardCustomEvent
 * carrying a date range. The presenter calls back refreshList, refreshChart and showDashboard.
 * refreshChart rebuilds the x-axis from the presenter's lists, then reuses or creates the single
 * line data set. On destroy the event subscription is disposed and the chart's job pool is
 * replaced.
 */
package com.zenvelix.account.ui.dashboard.single.amount.child;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.zenvelix.account.R;
import com.zenvelix.account.R2;
import com.zenvelix.account.data.entity.DashboardAmountEntity;
import com.zenvelix.account.event.DashboardCustomEvent;
import com.zenvelix.account.event.EventManager;
import com.zenvelix.account.widget.CustomMarkerView;
import com.zenvelix.account.widget.XAxisValueFormatter;
import com.zenvelix.common.base.BusinessMvpFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

import com.github.mikephil.charting.utils.Utils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import unnamed.LogUtil;
import com.github.mikephil.charting.jobs.MoveViewJob;
import com.github.mikephil.charting.utils.ObjectPool;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public class AmountChildFragment extends BusinessMvpFragment<ChildPresenter>
        implements ChildContract.ChildView {

    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;//列表

    /**
     * Created only when the type is "1"; expandAdapter is created otherwise, and refreshList picks
     * between them with the same test.
     */
    private AmountDayAdapter dayAdapter;//日展开
    private AmountExpandAdapter expandAdapter;//根据类型 周，月展开
    private View headerView;

    /**
     * Assigned in initLineChart; updateXAxis and refreshChart read it, so the chart must be set up
     * before any refresh.
     */
    private XAxis xAxis;
    private YAxis leftAxis, rightAxis;

    /**
     * Views of the list header, bound to headerView rather than the fragment root. This lets the
     * header be attached to whichever adapter is chosen.
     */
    static class ViewHolder {
        @BindView(R2.id.tv_amount_price_title)
        TextView mTvAmountPriceTitle;
        @BindView(R2.id.tv_date)
        TextView mTvDate;
        @BindView(R2.id.line_chart)
        LineChart mLineChart;
        @BindView(R2.id.tv_amount_statistics_title)
        TextView mTvAmountStatisticsTitle;
        @BindView(R2.id.layout_marker)
        LinearLayout mLayoutMarker;
        @BindView(R2.id.tv_marker_date)
        TextView mTvMarkerDate;
        @BindView(R2.id.tv_marker_content)
        TextView mTvMarkerContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Created in initRecyclerView and used by initLineChart, which is why initView calls them in
     * that order.
     */
    private ViewHolder holder;

    public static AmountChildFragment newInstance() {
        return new AmountChildFragment();
    }

    /**
     * 是否已完成View加载
     */
    private boolean loaded ;

    /**
     * Holds the custom-range event subscription; it is disposed in onDestroy.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void initListener() {
        // The event is acted on only in type "4". Its int mType becomes the presenter's current
        // type as a string (mType 2 becomes "2"). updateXAxis passes that value to the label
        // formatter in place of "4". The range is then set and data reloaded.
        EventManager.getInstance()
                .subscribeDashboardCustomEvent(new Consumer<DashboardCustomEvent>() {
                    @Override
                    public void accept(DashboardCustomEvent event) throws Exception {
                        int type = event.mType;
                        if ("4".equals(presenter.getType())) { // 自定义
                            presenter.setCurrentType(type + "");
                            presenter.setDateRange(event.mStartTime, event.mEndTime);
                            presenter.loadData();
                        }
                    }
                }).addTo(disposables);
    }

    @Override
    public void initView() {
        initRecyclerView();
        initLineChart();
    }

    private void initRecyclerView() {
        // Inflated with no parent, so it stays detached until setHeaderView adds it to the list.
        headerView = View.inflate(getActivity(), R.layout.account_layout_amount_header, null);
        holder = new ViewHolder(headerView);
        // Type "1" feeds the flat list from getListDetails; every other type feeds grouped items
        // from getItems.
        if ("1".equals(presenter.getType())) { //日直接显示list
            dayAdapter = new AmountDayAdapter(presenter.getListDetails());
            dayAdapter.setHeaderView(headerView);
            mRecyclerView.setAdapter(dayAdapter);
        } else {
            expandAdapter = new AmountExpandAdapter(presenter.getItems());
            expandAdapter.setHeaderView(headerView);
            mRecyclerView.setAdapter(expandAdapter);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.account_fragment_amount_child;
    }

    @Override
    public void refreshList() {
        if ("1".equals(presenter.getType())) {
            dayAdapter.notifyDataSetChanged();
        } else {
            expandAdapter.notifyDataSetChanged();
            // With one header, position 1 is the first grouped item, so the first group is
            // reopened after every refresh.
            expandAdapter.expand(expandAdapter.getHeaderLayoutCount());
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loaded = true;

        // Type "4" skips the automatic first load; its data arrives only after a range event
        // reaches initListener.
        if(!"4".equals(presenter.getType()))
            presenter.loadData();
    }

    /**
     * e is read only when show is true, so passing null with false is allowed. The marker and the
     * date/title swap visibility and use INVISIBLE, so the header keeps its height.
     */
    public void showMarker(boolean show, Entry e) {
        holder.mLayoutMarker.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        holder.mTvDate.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        holder.mTvAmountPriceTitle.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        // e.getX() is the point index assigned in refreshChart, so the presenter looks up labels
        // by position.
        holder.mTvMarkerDate.setText(show ? presenter.getXLabel(e.getX()) : "");
        holder.mTvMarkerContent.setText(show ? presenter.getValueLabel(e.getX()) : "");
    }

    @Override
    public void showDashboard(DashboardAmountEntity entity) {
        // For example, start "0101" and end "0107" display as "0101-0107".
        holder.mTvDate.setText(entity.start_date + "-" + entity.end_date);
    }

    /**
     * Only appearance and listeners are set here; data is attached later in refreshChart.
     */
    private void initLineChart() {
        holder.mLineChart.setNoDataText("No Data");
        holder.mLineChart.setNoDataTextColor(Color.parseColor("#000000"));
        holder.mLineChart.setBackgroundColor(Color.parseColor("#00000000"));
        holder.mLineChart.setTouchEnabled(true);
        //设置可拖拽
        holder.mLineChart.setDragEnabled(true);
        //设置缩放
        holder.mLineChart.setScaleEnabled(false);
        holder.mLineChart.setPinchZoom(false);
        holder.mLineChart.setDoubleTapToZoomEnabled(false);
        holder.mLineChart.setDrawGridBackground(false);
        holder.mLineChart.setGridBackgroundColor(Color.parseColor("#FF0000"));
        holder.mLineChart.setDrawMarkers(true);
        // Selecting a point shows its marker; tapping empty space or clearing the selection
        // restores the date and title.
        holder.mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                showMarker(true, e);
            }

            @Override
            public void onNothingSelected() {
                showMarker(false, null);
            }
        });

        //设置轴样式
        xAxis = holder.mLineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(2f);
        xAxis.setAxisLineColor(Color.parseColor("#F5F5F5"));
        // Dashes of 10 pixels on and 10 off, starting at phase 0.
        xAxis.enableAxisLineDashedLine(10f, 10f, 0f);
        xAxis.setDrawGridLinesBehindData(true);
        xAxis.setDrawLimitLinesBehindData(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularityEnabled(true);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.parseColor("#D7DBDB"));
        xAxis.setYOffset(10f);
        leftAxis = holder.mLineChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setGridColor(Color.parseColor("#F5F5F5"));
        leftAxis.setTextColor(Color.parseColor("#D7DBDB"));
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // Asks for about six labels on the left axis, whose values come from the data range.
        leftAxis.setLabelCount(6);

        rightAxis = holder.mLineChart.getAxisRight();
        // Only the left axis draws value labels and grid lines.
        rightAxis.setEnabled(false);

        //自定义MarkerView图层
        CustomMarkerView markerView =
                new CustomMarkerView(getActivity(), R.layout.account_layout_custom_marker_view);
        // The marker uses the chart reference to keep itself inside the chart's bounds.
        markerView.setChartView(holder.mLineChart); // For bounds control
        holder.mLineChart.setMarker(markerView); // Set the marker to the chart

        //设置描述
        Description description = holder.mLineChart.getDescription();
        description.setYOffset(10f);
        description.setEnabled(true);
        description.setText("");
        //设置图例
        Legend l = holder.mLineChart.getLegend();
        // A form size of 0 hides the legend's line symbol; the data set's label is empty in any
        // case.
        l.setFormSize(0f);
        l.setForm(Legend.LegendForm.LINE);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setTextSize(12f);
        l.setTextColor(getResources().getColor(R.color.common_color_00AF98));
    }

    private void updateXAxis() {
        LogUtil.logTag("AmountChildFragment",  presenter.getType());
        // In custom mode the formatter gets the event's current type, otherwise the fixed type,
        // together with the chart detail list.
        XAxisValueFormatter formatter = new XAxisValueFormatter(holder.mLineChart,  "4".equals(presenter.getType())?presenter.getCurrentType():presenter.getType(),presenter.getChartDetails());
        xAxis.setValueFormatter(formatter);
        xAxis.setAxisMinimum(0f);
        // The axis spans point indices 0 to size minus one. For example, 24 list details give a
        // maximum of 23, and an empty list gives -1.
        xAxis.setAxisMaximum((float) (presenter.getListDetails().size() - 1));
        // Fewer than three points get one label each. Otherwise exactly three evenly spaced labels
        // are forced, so seven points are labelled at 0, 3 and 6.
        if (presenter.getChartDetails().size() < 3)
            xAxis.setLabelCount(presenter.getChartDetails().size());
        else
            xAxis.setLabelCount(3, true);
    }

    @Override
    public void refreshChart() {
        updateXAxis();

        //图表数据
        ArrayList<Entry> values = new ArrayList<>();
        // The loop runs over the time values but reads the amount values at the same index, so the
        // amount list must be at least as long.
        for (int i = 0; i < presenter.getTimeValues().size(); i++) {
            values.add(new Entry(i, presenter.getAmountValues().get(i)));
        }

        LineDataSet set;
        // A chart that already has a data set only gets new values. Styling chosen on first
        // creation, including the single-point circles, carries over to later refreshes.
        if (holder.mLineChart.getData() != null &&
                ((LineData) holder.mLineChart.getData()).getDataSetCount() > 0) {
            set = (LineDataSet) ((LineData) holder.mLineChart.getData()).getDataSetByIndex(0);
            set.setValues(values);
            set.notifyDataSetChanged();
            ((LineData) holder.mLineChart.getData()).notifyDataChanged();
            holder.mLineChart.notifyDataSetChanged();
        } else {
            set = new LineDataSet(values, "");
            set.setLineWidth(2f); //线宽度
            set.setColor(Color.parseColor("#00AF98"));//线颜色
            set.setDrawHorizontalHighlightIndicator(false);

            // A single point cannot form a line, so it is drawn as a circle with a highlight line.
            if (presenter.getChartDetails().size() == 1) {//只有一个点高亮 圆点
                set.setDrawHighlightIndicators(true); //高亮线
                set.setDrawCircles(true);//显示圆点
                set.setCircleColor(Color.parseColor("#00AF98"));//设置圆点颜色
            } else {
                set.setDrawHighlightIndicators(false); //禁止线高亮
                set.setDrawCircles(false);//隐藏圆点
            }
            set.setDrawVerticalHighlightIndicator(true);
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//贝塞尔曲线
            set.setDrawCircleHole(true);//空心点
            set.setCircleHoleRadius(1f);//空心圆半径
            set.setCircleHoleColor(Color.parseColor("#00AF98"));//空心点颜色
            set.setDrawFilled(true);
            set.setDrawValues(false);//不显示x值
            set.setHighlightEnabled(true);

            //设置渐变色
            if (Utils.getSDKInt() >= 18) {
                set.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.account_shape_chart));
            } else {
                 set.setFillColor(ContextCompat.getColor(getActivity(), R.color.account_color_00AF98_23));
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);

            LineData mLineData = new LineData(dataSets);
            holder.mLineChart.setData(mLineData);
        }
        holder.mLineChart.animateX(500);
        // Scrolls the chart to the axis maximum, the latest point.
        holder.mLineChart.moveViewToX(xAxis.getAxisMaximum());
        holder.mLineChart.invalidate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown, before the subscription is disposed.
        clearChartCache();
        disposables.dispose();
    }

    /**
     * 清除MPAndroidChart当设置Entry点击高亮线无法走移除后再添加的生命周期问题
     */
    private void clearChartCache(){
        try {
            Field fieldBt_objects = MoveViewJob.class.getDeclaredField("pool");
            fieldBt_objects.setAccessible(true);
            // The field is static, so it is set with a null owner.
            fieldBt_objects.set(null, ObjectPool.create(2,new MoveViewJob(null, 0f,0f, null,null)));
        } catch (Exception e) {
            // Any failure, such as the field not being found, is only logged, and destruction
            // continues.
            LogUtil.log(e.getMessage());
        }
    }

}
