// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting) written from the app's calls.
package com.github.mikephil.charting.interfaces.datasets;

/** A data set a LineChart can draw. */
public interface ILineDataSet {
}
