/*
 * Loads amount dashboard data for one store, date range and type, and turns the returned rows into
 * two shapes that the view reads through getters. Chart points go into timeValues and amountValues
 * in server order. For types other than "1", month title entities holding the reversed rows are
 * built for the expandable list. Arguments arrive through init and dates through setDateRange, and
 * loadData uses whatever those left behind. The label methods index into chartDetails, so they
 * work only after a successful load.
 */
package com.zenvelix.account.ui.dashboard.single.amount.child;

import android.os.Bundle;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenvelix.account.data.entity.DashboardAmountEntity;
import com.zenvelix.account.data.entity.DashboardAmountItemContentEntity;
import com.zenvelix.account.data.entity.DashboardAmountItemTitleEntity;
import com.zenvelix.account.data.entity.MoneyConvertEntity;
import com.zenvelix.account.event.DashboardEvent;
import com.zenvelix.account.event.EventManager;
import com.zenvelix.common.base.BusinessPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AmountRequestBuilder;
import io.reactivex.functions.Consumer;
import unnamed.ErrorHandler;
import unnamed.MoneyFormatter;
import unnamed.ObjectResponse;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;

public class ChildPresenter extends BusinessPresenter<ChildContract.ChildView> implements ChildContract.IPresenter {

    /**
     * Empty until setDateRange receives both values.
     */
    private String startDate = "";
    private String endDate = "";
    private String storeId = "";
    private String type="";
    private String currentType="";
    /**
     * Chart series filled by buildChartData; they are cleared and refilled in place, never
     * replaced, so the getters keep returning the same lists.
     */
    private List<Float> timeValues = new ArrayList<>();
    private List<Float> amountValues = new ArrayList<>();
    /**
     * listDetails is reversed for the list, while chartDetails keeps server order for the chart
     * and its labels.
     */
    private List<DashboardAmountItemContentEntity> listDetails = new ArrayList<>();
    private List<DashboardAmountItemContentEntity> chartDetails = new ArrayList<>();
    /**
     * Month title entities for the expandable list adapter, rebuilt on each load whose type is not
     * "1".
     */
    public List<MultiItemEntity> items = new ArrayList<>();


    public void setDateRange(String startDate,String endDate){
        // Both values must be non-null or the previous range is kept; dots are replaced with
        // dashes before the values are sent.
        if(startDate!=null&&endDate!=null){
            this.startDate = startDate.replace(".","-");
            this.endDate = endDate.replace(".","-");
        }
    }

    public List<Float> getTimeValues() {
        return timeValues;
    }

    public List<Float> getAmountValues() {
        return amountValues;
    }

    public List<DashboardAmountItemContentEntity> getListDetails() {
        return listDetails;
    }

    public List<DashboardAmountItemContentEntity> getChartDetails() {
        return chartDetails;
    }

    public List<MultiItemEntity> getItems() {
        return items;
    }

    @Override
    public void init(Bundle arguments) {
        super.init(arguments);
        if(arguments!=null){
            // Missing keys default to empty strings; currentType starts equal to type, but
            // loadData and the label methods read only type.
            type = arguments.getString("type","");
            currentType=type;
            storeId = arguments.getString("store_id","");
        }
    }

    @Override
    public void onCreate(Bundle saveBundle) {

    }

    public String getType() {
        return type;
    }

    public String getCurrentType() {
        return currentType;
    }

    public void setCurrentType(String currentType) {
        this.currentType = currentType;
    }

    public void loadData() {
        view.showLoading();
        // The subscription is tied to the view's destroy lifecycle through bindUntilDestroy.
        RequestSchedulers.applySchedulersAndSubscribe(new AmountRequestBuilder(storeId,""+type,startDate,endDate).build(),
                view.bindUntilDestroy()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleResponse((ObjectResponse<DashboardAmountEntity>) o);
            }

            public void handleResponse(ObjectResponse<DashboardAmountEntity> response) throws Exception{
                // Loading is hidden before the result is checked, so it also clears on an
                // unsuccessful response.
                view.hideLoading();
                if (response.isSuccess() && response.getBody() != null) {
                    //更新数据到 EventManager
                    EventManager.getInstance().postDashboardEvent(new DashboardEvent(type,response.getBody()));

                    view.showDashboard(response.getBody());
                    // Both lists are cleared so that a repeated load replaces the rows instead of
                    // appending to them.
                    listDetails.clear();
                    chartDetails.clear();
                    listDetails.addAll(response.getBody().inner_details);
                    chartDetails.addAll(response.getBody().inner_details);
                    // Only the list copy is reversed.
                    Collections.reverse(listDetails);
                    //按月显示
                    if(!"1".equals(type)){
                        // The month groups are rebuilt from the new rows on each load.
                        items.clear();
                        // For type "1" the items list is left untouched.
                        buildListItems(listDetails);
                    }
                    //图表数据
                    buildChartData(chartDetails);
                    // The chart is refreshed before the list, and only after both data sets are
                    // built.
                    view.refreshChart();
                    view.refreshList();
                } else {
                    // An unsuccessful response or an empty body only shows the server message, so
                    // the previous data stays on screen.
                    ToastHelper.showErrorToast(response.getMessage());
                }
            }

        }, new Consumer() {
            @Override
            public void accept(Object throwable) throws Exception {
                handleError((Throwable) throwable);
            }

            public void handleError(Throwable throwable) throws Exception {
                // Request errors also hide the loading indicator before being passed to the shared
                // handler.
                view.hideLoading();
                ErrorHandler.handle(throwable);
            }
        });
    }


    private void buildChartData(List<DashboardAmountItemContentEntity> list) {
        timeValues.clear();
        amountValues.clear();
        // Each row becomes one point, with x taken from time and y from the parsed sales_amount;
        // parseFloat throws on a null or non-numeric amount.
        for (int i = 0;i<list.size();i++){
            timeValues.add((float) list.get(i).time);
            amountValues.add(Float.parseFloat(list.get(i).sales_amount));
        }
    }

    /**
     * Groups consecutive rows by month: a month change opens a new title holding that row, and the
     * next rows of the same month join the last title. Rows for one month must be adjacent or that
     * month appears twice. Example: months 5, 5, 4 give title 5 with rows 0 and 1, then title 4
     * with row 2.
     */
    private void buildListItems(List<DashboardAmountItemContentEntity> list){
        int month = 0;
        for (int i = 0;i<list.size();i++){
            if(list.get(i).month!=month){
                if(i!=0){
                    list.get(i-1).showDownDivider=false;
                }
                list.get(i).showUpDivider = false;
                month = list.get(i).month;
                // Only the first title is created expanded.
                DashboardAmountItemTitleEntity titleEntity = new DashboardAmountItemTitleEntity(list.get(i).month+"",i==0);
                titleEntity.addSubItem(list.get(i));
                items.add(titleEntity);
            }else {
                if(i==list.size()-1){
                    list.get(i).showDownDivider = false;
                }
                ((DashboardAmountItemTitleEntity) items.get(items.size()-1)).addSubItem(list.get(i));
            }
        }
    }

    /**
     * value is the chart's x index into chartDetails, truncated to int. For type "1" the label is
     * a zero-padded hour such as 08 with the hour suffix; otherwise it is a zero-padded month and
     * day such as 03 and 07 with the month and day characters.
     */
    public String getXLabel(float value) {
        String label = "";
        if("1".equals(type)){
            label = chartDetails.get((int) value).time>9? (chartDetails.get((int) value).time+"时00分："+"  "):("0"+chartDetails.get((int) value).time+"时00分："+"  ");
        }else {
            label = chartDetails.get((int) value).month>9 ?
                    (chartDetails.get((int) value).time>9? (chartDetails.get((int) value).month+"月"+chartDetails.get((int) value).time+"日："):(chartDetails.get((int) value).month+"月0"+chartDetails.get((int) value).time+"日："))
                    :(chartDetails.get((int) value).time>9? ("0"+chartDetails.get((int) value).month+"月"+chartDetails.get((int) value).time+"日："):("0"+chartDetails.get((int) value).month+"月0"+chartDetails.get((int) value).time+"日："));
        }
        return label ;
    }

    /**
     * Converts the point's parsed amount with MoneyFormatter and appends the unit it returns.
     */
    public  String getValueLabel(float value) {
        MoneyConvertEntity entity = MoneyFormatter.convertMoney(Float.parseFloat(chartDetails.get((int) value).sales_amount));
        return  entity.moneyShow+entity.unit;
    }
}
