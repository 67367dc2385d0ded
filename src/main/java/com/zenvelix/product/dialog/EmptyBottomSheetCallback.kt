/*
 * A bottom sheet callback whose state and slide hooks deliberately do nothing, constructible only
 * within this module.
 */
package com.zenvelix.product.dialog

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class EmptyBottomSheetCallback internal constructor() : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {}
    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
