// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting) written from the app's calls.
package com.github.mikephil.charting.components;

/** The legend of a chart. */
public class Legend {
    public enum LegendForm { LINE }

    public enum LegendHorizontalAlignment { LEFT }

    public enum LegendVerticalAlignment { BOTTOM }

    public enum LegendOrientation { HORIZONTAL }
}
