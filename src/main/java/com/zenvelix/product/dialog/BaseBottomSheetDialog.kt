/*
 * An AppCompatDialog that wraps any content in a coordinator-based bottom sheet layout inflated
 * from product_bottom_sheet_dialog_with_bottom. Every setContentView variant goes through
 * buildContainerView. That method places the content in design_bottom_sheet, attaches a fresh
 * BottomSheetBehavior, and can add a bottom layout that BottomSheetLayoutListener sizes after the
 * first layout pass. The cancelable flag is shared by setCancelable, the behavior's hideable state
 * and the touch_outside click handler. Whether an outside touch cancels comes from
 * setCanceledOnTouchOutside, or is read from the theme on the first outside click.
 */
package com.zenvelix.product.dialog

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenvelix.product.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * @Description: 基础底部弹窗
 */
open class BaseBottomSheetDialog constructor(
    context: Context,
    themeResId: Int
) : AppCompatDialog(context, resolveThemeAttr(context, themeResId)) {
    
    companion object {
        /**
         * A themeResId of 0 resolves to the theme's bottomSheetDialogTheme, falling back to
         * Theme_Design_Light_BottomSheetDialog when the attribute is absent. Any other id passes
         * through unchanged. It lives in the companion so the superclass constructor call can use
         * it.
         */
        private fun resolveThemeAttr(context: Context, themeResId: Int): Int {
            var themeResId = themeResId
            if (themeResId == 0) {
                val outValue = TypedValue()
                if (context.theme.resolveAttribute(R.attr.bottomSheetDialogTheme, outValue, true)) {
                    themeResId = outValue.resourceId
                } else {
                    themeResId = R.style.Theme_Design_Light_BottomSheetDialog
                }
            }
            return themeResId
        }
    }

    /**
     * Null until content is set, and replaced by each buildContainerView call, so only the latest
     * sheet's behavior is updated.
     */
    private var behavior: BottomSheetBehavior<FrameLayout>? = null
    private var cancelable: Boolean = true
    private var canceledOnTouchOutside = true
    /**
     * False means canceledOnTouchOutside is still undecided, so canCloseOnTouchOutside reads it
     * from the theme once.
     */
    private var canceledOnTouchOutsideSet = false
    /**
     * Its hooks are empty, so no sheet state change, hidden included, triggers anything in this
     * dialog.
     */
    private val bottomSheetCallback = EmptyBottomSheetCallback()

    init {
        // We hide the title bar for any style configuration.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun setContentView(@LayoutRes layoutResId: Int) {
        val containerView: View = buildContainerView(layoutResId, 0, null, null)
        super.setContentView(containerView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stretches the window so the full-screen container and its touch_outside area cover it.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun setContentView(view: View) {
        val containerView: View = buildContainerView(0, 0, view, null)
        super.setContentView(containerView)
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        val containerView: View = buildContainerView(0, 0, view, params)
        super.setContentView(containerView)
    }

    /**
     * The bottom layout is inflated into bottom_design_bottom_sheet and sized only after layout.
     */
    fun setContentViewWithBottom(view: View?, @LayoutRes bottomResId: Int) {
        val containerView = buildContainerView(0, bottomResId, view, null)
        super.setContentView(containerView)
    }

    /** The sheet takes the given height; 0 leaves it to the content. */
    fun setContentViewWithHeight(view: View, height: Int) {
        // For example, height 600 gives MATCH_PARENT x 600. A height of 0 or a negative value
        // passes null, so the view keeps its own params.
        val params = if (height > 0) ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height) else null
        super.setContentView(buildContainerView(0, 0, view, params))
    }

    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        // If no content is built yet, only the flag changes, and buildContainerView applies it
        // later through isHideable.
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable
            if (behavior != null) {
                behavior!!.isHideable = cancelable
            }
        }
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        // The outside-click handler also checks cancelable, so enabling outside cancel has to
        // force it on.
        if (cancel && !cancelable) {
            cancelable = true
        }
        canceledOnTouchOutside = cancel
        // Marks the value as explicit, so the theme lookup in canCloseOnTouchOutside is skipped.
        canceledOnTouchOutsideSet = true
    }

    private fun buildContainerView(
        @LayoutRes layoutResId: Int,
        @LayoutRes bottomLayoutResId: Int,
        view: View?,
        params: ViewGroup.LayoutParams?
    ): View {
        val container: View = View.inflate(getContext(), R.layout.product_bottom_sheet_dialog_with_bottom, null)
        val coordinator = container.findViewById<View>(R.id.coordinator) as CoordinatorLayout
        var contentView = view
        // An explicitly passed view wins, and layoutResId is inflated only when no view is given.
        if (layoutResId != 0 && contentView == null) {
            contentView = layoutInflater.inflate(layoutResId, coordinator, false)
        }
        if (bottomLayoutResId != 0) {
            val bottomContent = layoutInflater.inflate(bottomLayoutResId, coordinator, false)
            val bottomDesignSheet = container.findViewById<FrameLayout>(R.id.bottom_design_bottom_sheet)!!
            // 这里不设置 bottomContent 高度，直接内部决定高度
            bottomDesignSheet.addView(bottomContent)
            // The bottom content's height is unknown before layout, so the listener applies
            // margins and sizes after the first pass.
            coordinator.viewTreeObserver.addOnGlobalLayoutListener(BottomSheetLayoutListener(coordinator, bottomContent, bottomDesignSheet))
        }
        val bottomSheet = coordinator.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        // Clicks on the sheet itself are consumed here and do not reach touch_outside
        bottomSheet.setOnClickListener(TrackingClickListener.instance)
        // Overwrites any behavior from an earlier call.
        behavior = BottomSheetBehavior.from(bottomSheet)
        behavior?.setBottomSheetCallback(bottomSheetCallback)
        behavior?.isHideable = cancelable
        if (params == null) {
            bottomSheet.addView(contentView)
        } else {
            bottomSheet.addView(contentView, params)
        }
        // Clicks outside the sheet cancel the dialog when allowed
        coordinator.findViewById<View>(R.id.touch_outside)!!
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (cancelable && isShowing && canCloseOnTouchOutside()) {
                        cancel()
                    }
                    // The click is tracked whether or not the dialog was cancelled.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            })
        return container
    }

    private fun canCloseOnTouchOutside(): Boolean {
        if (!canceledOnTouchOutsideSet) {
            // Before Honeycomb the value is always true. Otherwise windowCloseOnTouchOutside is
            // read, defaulting to true, and cached by setting the flag below.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                canceledOnTouchOutside = true
            } else {
                val a = context.obtainStyledAttributes(intArrayOf(android.R.attr.windowCloseOnTouchOutside))
                canceledOnTouchOutside = a.getBoolean(0, true)
                a.recycle()
            }
            canceledOnTouchOutsideSet = true
        }
        return canceledOnTouchOutside
    }
}
