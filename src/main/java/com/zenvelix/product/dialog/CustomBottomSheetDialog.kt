/*
 * Base for bottom-sheet dialogs that builds the sheet in its constructor. It makes the status bar
 * transparent, inflates the subclass layout at the subclass height, and dismisses the dialog when
 * the sheet is swiped hidden. Subclasses supply the layout and height and get a prepareShow hook
 * before every show.
 */
package com.zenvelix.product.dialog

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenvelix.product.R

/**
 * <p>底部弹窗基类，需要在子类中初始化view<p>
 *
 */
abstract class CustomBottomSheetDialog(context: Context) :
    BaseBottomSheetDialog(context, R.style.product_bottom_sheet_dialog) {

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    init {
        // This runs from the constructor, so the getLayoutId and getSheetHeight overrides execute
        // before the subclass's own properties are initialized and must not depend on them.
        setUpBottomSheet()
    }

    private fun setUpBottomSheet() {
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window?.statusBarColor = Color.TRANSPARENT
        }
        val view = LayoutInflater.from(context).inflate(getLayoutId(), null)
        setContentViewWithHeight(view, getSheetHeight())
        // The cast and BottomSheetBehavior.from both require the view to sit inside a parent that
        // carries a BottomSheetBehavior, or they throw.
        val parent = view.parent as View
        bottomSheetBehavior = BottomSheetBehavior.from(parent)
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Without this, a sheet dragged fully down would stay hidden while the dialog
                // remained open.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    override fun show() {
        // prepareShow runs on every show, before the window appears.
        prepareShow()
        super.show()
    }

    /**
     * 弹窗高度，默认为0
     */
    protected open fun getSheetHeight(): Int {
        return 0
    }

    /**
     * 布局id
     *
     * @return 布局id
     */
    protected abstract fun getLayoutId(): Int

    /**
     * 处理弹窗显示前的操作
     */
    protected abstract fun prepareShow()
}
