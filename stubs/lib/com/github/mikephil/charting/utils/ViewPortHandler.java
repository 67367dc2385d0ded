// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting) written from the app's calls.
package com.github.mikephil.charting.utils;

/** The drawing area of a chart (only a parameter type here). */
public class ViewPortHandler {
}
