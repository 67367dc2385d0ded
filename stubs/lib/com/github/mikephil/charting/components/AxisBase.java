// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting) written from the app's calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** Base of the chart axes: keeps the options and the range it is given. */
public abstract class AxisBase extends ComponentBase {
    protected boolean mDrawGridLines = true, mDrawAxisLine = true, mDrawGridLinesBehindData = true,
            mDrawLimitLinesBehindData, mGranularityEnabled;
    protected float mAxisLineWidth = 1f, mGridLineWidth = 1f;
    protected int mAxisLineColor = 0xFF808080, mGridColor = 0xFF808080;
    protected float[] mGridDash, mAxisLineDash;
    protected int mLabelCount = 6;
    protected boolean mForceLabels;
    protected float mAxisMinimum, mAxisMaximum;
    protected IAxisValueFormatter mAxisValueFormatter;

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }

    public void setDrawGridLinesBehindData(boolean enabled) { mDrawGridLinesBehindData = enabled; }

    public void setDrawLimitLinesBehindData(boolean enabled) { mDrawLimitLinesBehindData = enabled; }

    public void setGranularityEnabled(boolean enabled) { mGranularityEnabled = enabled; }

    public void setAxisLineWidth(float width) { mAxisLineWidth = width; }

    public void setAxisLineColor(int color) { mAxisLineColor = color; }

    public void setGridLineWidth(float width) { mGridLineWidth = width; }

    public void setGridColor(int color) { mGridColor = color; }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) { mGridDash = new float[]{lineLength, spaceLength, phase}; }

    public void enableAxisLineDashedLine(float lineLength, float spaceLength, float phase) { mAxisLineDash = new float[]{lineLength, spaceLength, phase}; }

    /**
     * The count is stored as given, where the library clamps it to between 2 and 25.
     */
    public void setLabelCount(int count) { mLabelCount = count; }

    public void setLabelCount(int count, boolean force) { mLabelCount = count; mForceLabels = force; }

    public void setAxisMinimum(float min) { mAxisMinimum = min; }

    public void setAxisMaximum(float max) { mAxisMaximum = max; }

    /**
     * This returns only the value last set, 0 before that; the library reports the maximum it
     * computes from the data when none is set.
     */
    public float getAxisMaximum() { return mAxisMaximum; }

    public void setValueFormatter(IAxisValueFormatter formatter) { mAxisValueFormatter = formatter; }

    public IAxisValueFormatter getValueFormatter() { return mAxisValueFormatter; }
}
