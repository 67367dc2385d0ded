// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting) written from the app's calls.
package com.github.mikephil.charting.components;

/** The legend of a chart. */
public class Legend extends ComponentBase {
    /**
     * Each enum has one constant here, while MPAndroidChart's enums have several, such as SQUARE
     * and CIRCLE for LegendForm.
     */
    public enum LegendForm { LINE }

    public enum LegendHorizontalAlignment { LEFT }

    public enum LegendVerticalAlignment { BOTTOM }

    public enum LegendOrientation { HORIZONTAL }

    private float mFormSize = 8f;
    private LegendForm mForm;
    private LegendHorizontalAlignment mHorizontalAlignment;
    private LegendVerticalAlignment mVerticalAlignment;
    private LegendOrientation mOrientation;

    public void setFormSize(float size) { mFormSize = size; }

    public void setForm(LegendForm shape) { mForm = shape; }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) { mHorizontalAlignment = value; }

    public void setVerticalAlignment(LegendVerticalAlignment value) { mVerticalAlignment = value; }

    public void setOrientation(LegendOrientation value) { mOrientation = value; }
}
