/*
 * A one-shot global layout listener that reserves room for the fixed bottom content once its
 * height is measured. The coordinator gets 12dp side margins, a 70dp top margin and a bottom
 * margin equal to the bottom content's height, and the bottom frame takes that same height. For
 * example, content measured at 150px gives a 150px bottom margin and a 150px frame.
 */
package com.zenvelix.product.dialog

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import unnamed.DensityUtil

class BottomSheetLayoutListener(
    private val coordinator: CoordinatorLayout,
    private val bottomContent: View,
    private val bottomSheet: FrameLayout) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first because the layoutParams changes below trigger another layout, which would
        // otherwise call this again.
        coordinator.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Assumes the coordinator's parent supplies FrameLayout.LayoutParams, otherwise the cast
        // throws.
        val params = coordinator.layoutParams as FrameLayout.LayoutParams
        params.setMargins(
            DensityUtil.dpToPx(12f),
            DensityUtil.dpToPx(70f),
            DensityUtil.dpToPx(12f),
            bottomContent.height
        )
        coordinator.layoutParams = params
        val bottomSheetParams: ViewGroup.LayoutParams = bottomSheet.layoutParams
        bottomSheetParams.height = bottomContent.height
        bottomSheet.layoutParams = bottomSheetParams
    }
}
