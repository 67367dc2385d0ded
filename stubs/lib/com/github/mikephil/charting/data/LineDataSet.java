// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting) written from the app's calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries drawn as one line. */
public class LineDataSet implements ILineDataSet {
    public enum Mode { HORIZONTAL_BEZIER }

    private final List<Entry> values;
    private final String label;

    public LineDataSet(List<Entry> yVals, String label) {
        this.values = yVals == null ? new ArrayList<>() : yVals;
        this.label = label;
    }
}
