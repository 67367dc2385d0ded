// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting) written from the app's calls.
package com.github.mikephil.charting.components;

/** A y axis of a chart. */
public class YAxis extends AxisBase {
}
