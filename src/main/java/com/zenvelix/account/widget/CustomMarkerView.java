/*
 * Chart marker that inflates the given layout through MarkerView, keeps the library's content
 * refresh, and draws offset up and left from the highlighted point. Each point-based offset query
 * also logs the point and requests a new layout.
 */
package com.zenvelix.account.widget;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import unnamed.LogUtil;

public class CustomMarkerView extends MarkerView {

    private static final String TAG = "CustomMarkerView";

    public CustomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        LogUtil.debug(TAG, posX, posY);

        this.requestLayout();

        // A value of -10 on both axes places the marker's corner 10 px left of and 10 px above the
        // highlighted point.
        return new MPPointF(-10f, -10f);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-20, -20);
    }

}
