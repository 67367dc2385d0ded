// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting) written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.LineData;

/** Stand-in line chart: keeps its LineData; draws nothing. */
public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
