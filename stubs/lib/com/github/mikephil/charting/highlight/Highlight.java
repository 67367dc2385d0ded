// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting) written from the app's calls.
package com.github.mikephil.charting.highlight;

/** Describes a selected (highlighted) value of a chart. */
public class Highlight {
}
