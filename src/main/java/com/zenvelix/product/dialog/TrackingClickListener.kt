/*
 * A shared click listener that only reports the click to Sensors Data, with its private
 * constructor leaving the single companion instance.
 */
package com.zenvelix.product.dialog

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class TrackingClickListener private constructor() : View.OnClickListener {
    override fun onClick(view: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    companion object {
        val instance: TrackingClickListener=
            TrackingClickListener()
    }
}
