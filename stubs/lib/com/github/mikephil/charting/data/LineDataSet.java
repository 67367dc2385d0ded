// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting) written from the app's calls.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries drawn as one line; keeps its entries and style. */
public class LineDataSet implements ILineDataSet {
    /**
     * Only one mode exists here, while MPAndroidChart also offers LINEAR, STEPPED and
     * CUBIC_BEZIER.
     */
    public enum Mode { HORIZONTAL_BEZIER }

    private List<Entry> values;
    private final String label;
    private Mode mode;
    private float lineWidth = 1f, circleHoleRadius = 2f;
    private int color, circleColor, circleHoleColor, fillColor;
    private Drawable fillDrawable;
    private boolean drawValues = true, drawCircles = true, drawCircleHole = true, drawFilled, highlightEnabled = true,
            drawVerticalHighlight = true, drawHorizontalHighlight = true;

    public LineDataSet(List<Entry> yVals, String label) {
        this.values = yVals == null ? new ArrayList<>() : yVals;
        this.label = label;
    }

    /**
     * This only swaps the list, while MPAndroidChart's setValues also recomputes the minimum and
     * maximum of the new entries.
     */
    public void setValues(List<Entry> values) { this.values = values; }

    public List<Entry> getValues() { return values; }

    /** Called after the entries changed; nothing is cached by the stand-in. */
    public void notifyDataSetChanged() { }

    public void setMode(Mode mode) { this.mode = mode; }

    public void setLineWidth(float width) { lineWidth = width; }

    public void setColor(int color) { this.color = color; }

    public void setCircleColor(int color) { circleColor = color; }

    public void setCircleHoleColor(int color) { circleHoleColor = color; }

    public void setCircleHoleRadius(float radius) { circleHoleRadius = radius; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }

    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    public void setDrawFilled(boolean filled) { drawFilled = filled; }

    public void setFillDrawable(Drawable drawable) { fillDrawable = drawable; }

    /**
     * Any fill drawable set earlier is kept here, whereas MPAndroidChart clears it so that the
     * fill color takes effect.
     */
    public void setFillColor(int color) { fillColor = color; }

    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }

    public void setDrawHighlightIndicators(boolean enabled) { drawVerticalHighlight = enabled; drawHorizontalHighlight = enabled; }

    public void setDrawVerticalHighlightIndicator(boolean enabled) { drawVerticalHighlight = enabled; }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) { drawHorizontalHighlight = enabled; }
}
