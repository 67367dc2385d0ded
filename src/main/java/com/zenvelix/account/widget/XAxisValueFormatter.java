/*
 * Turns x-axis values into labels in one of two modes. With type "1", the value is treated as a
 * half-hour slot and shown as a padded hour, so 3 becomes "06:00". Otherwise the value indexes the
 * list, and that entry's month and time become a two-digit "MM.TT" label. The chart reference is
 * stored but not read here.
 */
package com.zenvelix.account.widget;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.zenvelix.account.data.entity.DashboardAmountItemContentEntity;

import java.util.List;

public class XAxisValueFormatter implements IAxisValueFormatter {
    private final BarLineChartBase<?> chart;
    private static final String TAG = "XAxisValueFormatter";

    private String mType;
    private List<DashboardAmountItemContentEntity> mList;

    public XAxisValueFormatter(BarLineChartBase<?> chart, String type, List<DashboardAmountItemContentEntity> list) {
        this.chart = chart;
        this.mType = type;
        this.mList = list;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if ("1".equals(mType)) {
            // Padding is decided on the doubled float but printed from the truncated int: 4.5
            // doubles to 9.0, which is not above 9, so the label is "0" + 4*2, giving "08:00".
            float minVal = value * 2;
            if (minVal > 9) {
                return (int) value * 2 + ":" + "00";
            }
            return "0" + (int) value * 2 + ":" + "00";
        }

        // Out-of-range values give an empty label. A fraction inside the range, such as 2.7, is
        // truncated to entry 2.
        if (value >= mList.size() || value < 0) {
            return "";
        }

        // Month and time are padded independently: month 3 with time 7 gives "03.07", and month 12
        // with time 5 gives "12.05".
        if (mList.get((int) value).month > 9) {
            if (mList.get((int) value).time > 9) {
                return mList.get((int) value).month + "." + mList.get((int) value).time;
            }
            return mList.get((int) value).month + "." + "0" + mList.get((int) value).time;
        }

        if (mList.get((int) value).time > 9) {
            return "0" + mList.get((int) value).month + "." + mList.get((int) value).time;
        }
        return "0" + mList.get((int) value).month + ".0" + mList.get((int) value).time;
    }
}
