/*
 * Bottom popup that edits a product's split rule through an on-screen keypad: a per-box piece
 * count and a per-piece reference price. Keypad taps go through inputDigit into countText or
 * volumeText, depending on inputMode. refreshTextViews then swaps each field between its hint and
 * its value, while refreshModeViewsState marks the active field and clears error marks. Confirm
 * sends both strings via requestSplit. On success, productEntity is updated in place, passed to
 * the SplitListener, and the dialog closes.
 */
package com.zenvelix.product.dialog

import android.animation.Animator
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zenvelix.common.base.BusinessPopDialog
import com.zenvelix.product.R
import com.zenvelix.product.data.entity.ProductEntity

import java.math.BigDecimal

import unnamed.AnimatorHelper
import unnamed.AnimatorType
import unnamed.BaseView
import unnamed.DelayUtils
import unnamed.RequestSchedulers
import unnamed.StringResUtils
import unnamed.ToastHelper
import unnamed.UnpackRuleRequest

class ProductSplitRuleDialog(
    val mView: BaseView,
    context: Context,
    val productEntity: ProductEntity,
    var listener: SplitListener
) : BusinessPopDialog(context) {

    private var ivClose: ImageView? = null // 关闭按钮
    private var tvName: TextView? = null // 产品名称
    private var tvCountUnit: TextView? = null // 数量单位
    private var tvCountHint: TextView? = null // 数量提示文本
    private var tvVolume: TextView? = null // 体积（金额）
    private var tvVolumeHint: TextView? = null // 体积提示文本
    private var tvVolumeUnit: TextView? = null // 体积单位
    private var viewCountFocus: View? = null // 数量焦点
    private var viewVolumeFocus: View? = null //体积焦点
    private var tvCount: TextView? = null // 数量
    private var tvCountError: TextView? = null // 数量错误提示
    private var tvVolumeError: TextView? = null // 体积错误提示
    private var layoutVolume: ConstraintLayout? = null // 体积布局
    private var layoutCount: ConstraintLayout? = null // 数量布局
    private var tvConfirm: TextView? = null // 确定
    private var tvNumberPoint: TextView? = null // 小数点
    private var layoutClear: LinearLayout? = null // 清除布局
    private var tvNumber1: TextView? = null // 数字1
    private var tvNumber2: TextView? = null // 数字2
    private var tvNumber3: TextView? = null // 数字3
    private var tvNumber4: TextView? = null // 数字4
    private var tvNumber5: TextView? = null // 数字5
    private var tvNumber6: TextView? = null // 数字6
    private var tvNumber7: TextView? = null // 数字7
    private var tvNumber8: TextView? = null // 数字8
    private var tvNumber9: TextView? = null // 数字9
    private var tvNumber0: TextView? = null // 数字0
    private var tvNumberPoint2: TextView? = null // 小数点2
    private var layoutClear2: LinearLayout? = null // 清除布局2
    /**
     * Holds one of the INPUT_MODE_* constants and decides which string keypad input edits. It
     * starts at NONE, but the first refreshTextViews call in init moves it to COUNT, and nothing
     * sets it back.
     */
    private var inputMode = 0 // 输入模式

    /**
     * The typed price string. Confirm validates and submits this string, not the tvVolume text,
     * which only mirrors it.
     */
    private var volumeText = "" // 体积
    private var countText = "" // 数量

    init {
        // The base constructor bound the views before the property initializers above reset them
        // to null, so they are bound again here.
        findViews(contentView)
        // Starts from the stored split count, so an existing rule opens ready for editing.
        countText = productEntity.split_num.toString()
        // A null price leaves volumeText empty, so refreshTextViews shows the price hint instead
        // of a value.
        if (productEntity.single_price != null) {
            volumeText = productEntity.single_price
        }
        tvCount?.text = countText
        tvVolume?.text = volumeText

        tvCountUnit?.text = "颗"
        tvVolumeUnit?.text = "元"

        tvCountHint?.text = "请输入单盒颗数"
        tvVolumeHint?.text = "请输入单颗参考价值"

        // Besides setting hint and value visibility, this moves inputMode from NONE to COUNT, so
        // the count field opens as the active one.
        refreshTextViews()
        refreshModeViewsState()

        tvConfirm?.text = "提交"
    }

    val countView: TextView?
        get() = tvCount

    override fun getLayoutId(): Int = R.layout.product_dialog_split_rules_product

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        popupGravity = Gravity.BOTTOM

        findViews(contentView)
        setListener()
    }

    private fun findViews(contentView: View) {
        ivClose = contentView.findViewById(R.id.iv_close)
        tvName = contentView.findViewById(R.id.tv_name)
        tvCountUnit = contentView.findViewById(R.id.tv_count_unit)
        tvCountHint = contentView.findViewById(R.id.tv_count_hint)
        tvVolume = contentView.findViewById(R.id.tv_volume)
        tvVolumeHint = contentView.findViewById(R.id.tv_volume_hint)
        tvVolumeUnit = contentView.findViewById(R.id.tv_volume_unit)
        viewCountFocus = contentView.findViewById(R.id.view_count_focus)
        viewVolumeFocus = contentView.findViewById(R.id.view_volume_focus)
        tvCount = contentView.findViewById(R.id.tv_count)
        tvCountError = contentView.findViewById(R.id.tv_count_error)
        tvVolumeError = contentView.findViewById(R.id.tv_volume_error)
        layoutVolume = contentView.findViewById(R.id.layout_volume)
        layoutCount = contentView.findViewById(R.id.layout_count)
        tvConfirm = contentView.findViewById(R.id.tv_confirm)
        tvNumberPoint = contentView.findViewById(R.id.tv_number_point)
        layoutClear = contentView.findViewById(R.id.layout_clear)
        tvNumber1 = contentView.findViewById(R.id.tv_number_1)
        tvNumber2 = contentView.findViewById(R.id.tv_number_2)
        tvNumber3 = contentView.findViewById(R.id.tv_number_3)
        tvNumber4 = contentView.findViewById(R.id.tv_number_4)
        tvNumber5 = contentView.findViewById(R.id.tv_number_5)
        tvNumber6 = contentView.findViewById(R.id.tv_number_6)
        tvNumber7 = contentView.findViewById(R.id.tv_number_7)
        tvNumber8 = contentView.findViewById(R.id.tv_number_8)
        tvNumber9 = contentView.findViewById(R.id.tv_number_9)
        tvNumber0 = contentView.findViewById(R.id.tv_number_0)
        tvNumberPoint2 = contentView.findViewById(R.id.tv_number_point)
        layoutClear2 = contentView.findViewById(R.id.layout_clear)
    }

    /**
     * Each keypad and clear handler edits state first and then calls DelayUtils.delay(100L);
     * confirm calls it before validating.
     */
    private fun setListener() {
        ivClose?.setOnClickListener {
            dismiss()
        }

        // Tapping the field that is already active returns early, so any error marks stay.
        // Switching to the other field runs refreshModeViewsState, which clears them.
        layoutVolume?.setOnClickListener { view: View? ->
            if (INPUT_MODE_VOLUME == inputMode) {
                return@setOnClickListener
            }
            inputMode = INPUT_MODE_VOLUME
            refreshModeViewsState()
        }

        layoutCount?.setOnClickListener { view: View? ->
            if (INPUT_MODE_COUNT == inputMode) {
                return@setOnClickListener
            }
            inputMode = INPUT_MODE_COUNT
            refreshModeViewsState()
        }

        tvNumber0?.setOnClickListener {
            inputDigit("0")
            DelayUtils.delay(100L)
        }
        tvNumber1?.setOnClickListener {
            inputDigit("1")
            DelayUtils.delay(100L)
        }
        tvNumber2?.setOnClickListener {
            inputDigit("2")
            DelayUtils.delay(100L)
        }
        tvNumber3?.setOnClickListener {
            inputDigit("3")
            DelayUtils.delay(100L)
        }
        tvNumber4?.setOnClickListener {
            inputDigit("4")
            DelayUtils.delay(100L)
        }
        tvNumber5?.setOnClickListener {
            inputDigit("5")
            DelayUtils.delay(100L)
        }
        tvNumber6?.setOnClickListener {
            inputDigit("6")
            DelayUtils.delay(100L)
        }
        tvNumber7?.setOnClickListener {
            inputDigit("7")
            DelayUtils.delay(100L)
        }
        tvNumber8?.setOnClickListener {
            inputDigit("8")
            DelayUtils.delay(100L)
        }
        tvNumber9?.setOnClickListener {
            inputDigit("9")
            DelayUtils.delay(100L)
        }
        tvNumberPoint?.setOnClickListener {
            inputDigit(".")
            DelayUtils.delay(100L)
        }
        // Both strings must be non-empty. If either is missing, both fields get the error style,
        // the message appears under the count field, and no request is sent.
        tvConfirm?.setOnClickListener {
            DelayUtils.delay(100L)
            if (TextUtils.isEmpty(
                    volumeText
                ) || TextUtils.isEmpty(countText)
            ) {
                showCountError("请输入数量")
                return@setOnClickListener
            }
            requestSplit(count = countText, price = volumeText)
        }
        // Empties only the active field's string, and the hint then replaces the value. In VOLUME
        // mode tvVolume keeps its old text, but refreshTextViews hides it and the next key
        // overwrites it.
        layoutClear?.setOnClickListener { view: View? ->
            if (INPUT_MODE_VOLUME == inputMode) {
                volumeText = ""
                refreshModeViewsState()
                refreshTextViews()
            } else if (INPUT_MODE_COUNT == inputMode) {
                countText = ""
                countView?.text = ""
                refreshModeViewsState()
                refreshTextViews()
            }
            DelayUtils.delay(100L)
        }
    }

    /**
     * Shows loading, sends the product id with the raw price and count strings, and hides loading
     * in both the success and the error callback.
     */
    private fun requestSplit(count: String, price: String) {
        mView.showLoading()
        val productId: Int = productEntity.product_id.toInt()

        RequestSchedulers.applySchedulersAndSubscribe(
            UnpackRuleRequest(productId, price, count).build(), mView.bindUntilDestroy()
        ).subscribe({ responseBody->
            mView.hideLoading()
            // Success needs both a successful response and a true body. Otherwise the server
            // message is shown and the dialog stays open with the input intact.
            if (responseBody.isSuccess && responseBody.body) {
                if (!StringResUtils.isEmpty(count)) {
                    // The count holds only digits because count mode rejects the point, so "0012"
                    // becomes 12. intValueExact throws ArithmeticException for a nonzero fraction
                    // or a value beyond Int range.
                    productEntity.split_num = BigDecimal(count).intValueExact()
                }
                // The price is stored as the typed string without parsing, so "12.50" stays
                // "12.50".
                productEntity.single_price = (price)
                listener.onSplitUpdated(productEntity)
                dismiss()
            } else {
                ToastHelper.showErrorToast(responseBody.message)
            }
        }, {
            mView.hideLoading()
            ToastHelper.showErrorToast(context.getString(R.string.product_spilt_rule_upgrade_error))
        }
        )
    }

    /**
     * Both fields get the error background and both error labels become visible, but only the
     * count label gets the text. Once a mode is set, typing never calls refreshModeViewsState, so
     * the marks stay until a mode switch or a clear.
     */
    private fun showCountError(hint: String) {
        layoutVolume?.setBackgroundResource(R.drawable.product_shape_input_error_bg)
        layoutCount?.setBackgroundResource(R.drawable.product_shape_input_error_bg)
        tvVolumeError?.visibility = View.VISIBLE
        tvCountError?.visibility = View.VISIBLE
        tvCountError?.text = hint
    }

    interface SplitListener {
        fun onSplitUpdated(product: ProductEntity?)
    }

    /**
     * Hides the error labels and gives the selected background and focus marker only to the field
     * matching inputMode. With NONE, both fields show as unselected.
     */
    private fun refreshModeViewsState() {
        // 错误提示全部隐藏
        tvVolumeError?.visibility = View.GONE
        // The count error becomes INVISIBLE, keeping its space in the layout, while the volume
        // error collapses with GONE.
        tvCountError?.visibility = View.INVISIBLE

        // 按输入模式切换背景和焦点
        layoutVolume?.setBackgroundResource(
            if (INPUT_MODE_VOLUME == inputMode) R.drawable.product_shape_keyboard_product_split_rule_select_bg
            else R.drawable.product_shape_keyboard_product_split_rule_un_select_bg
        )

        viewVolumeFocus?.visibility =
            if (INPUT_MODE_VOLUME == inputMode) View.VISIBLE else View.GONE

        layoutCount?.setBackgroundResource(
            if (INPUT_MODE_COUNT == inputMode) R.drawable.product_shape_keyboard_product_split_rule_select_bg
            else R.drawable.product_shape_keyboard_product_split_rule_un_select_bg
        )

        viewCountFocus?.visibility =
            if (INPUT_MODE_COUNT == inputMode) View.VISIBLE else View.GONE
    }

    /**
     * Turns NONE into COUNT first, then shows each field's hint when its string is empty and its
     * value otherwise. An empty count hides tvCount with INVISIBLE so it keeps its space. Values
     * longer than 6 characters drop from 27 to 19, so "1234.56" (7 characters) shows at 19.
     */
    private fun refreshTextViews() {
        if (inputMode == INPUT_MODE_NONE) {
            inputMode = INPUT_MODE_COUNT
            refreshModeViewsState()
        }
        val showVolumeHint = TextUtils.isEmpty(volumeText)
        tvVolumeHint?.visibility = if (showVolumeHint) View.VISIBLE else View.GONE
        tvVolume?.visibility = if (showVolumeHint) View.GONE else View.VISIBLE
        tvVolume?.textSize = if (volumeText.length > 6) 19f else 27f
        val showCountHint = TextUtils.isEmpty(countText)
        tvCountHint?.visibility = if (showCountHint) View.VISIBLE else View.GONE
        tvCount?.visibility = if (showCountHint) View.INVISIBLE else View.VISIBLE
        tvCount?.textSize = if (countText.length > 6) 19f else 27f
    }

    override fun onCreateShowAnimator(): Animator? {
        return AnimatorHelper.create().withType(AnimatorType.DIALOG).toShow().setDuration(250)
    }

    override fun onCreateDismissAnimator(): Animator? {
        return AnimatorHelper.create().withType(AnimatorType.DIALOG).toDismiss().setDuration(250)
    }

    /**
     * Appends one key to the active field's string, then mirrors that string into its view and
     * refreshes visibility. A rejected key returns early and skips the refresh entirely.
     */
    private fun inputDigit(digit: String) {

        when (inputMode) {
            INPUT_MODE_NONE, INPUT_MODE_COUNT -> {
                // The count takes whole numbers only, so the point key is ignored whenever the
                // count field is active, including in NONE mode.
                if ("." == digit) return
                if (TextUtils.isEmpty(countText)) {
                    countText = if ("." == digit) "0." else digit
                } else if ("." == digit) {
                    if (countText.contains(".")) return
                    countText = countText + digit
                } else if (!countText.contains(".")) {
                    // Appending stops at 4 characters, so typed counts reach at most "9999". A
                    // leading zero is kept: "0" then "7" gives "07".
                    if (countText.length >= 4) return
                    countText = countText + digit
                } else {
                    if (countText.length == 1 && countText == "0") return
                    val dot = countText.split(".")
                    if (dot[dot.size - 1].length >= 4 || countText.length >= 9) return
                    countText = countText + digit
                }
                tvCount?.text = countText
            }
            INPUT_MODE_VOLUME -> {
                // A price that starts with the point becomes "0.", so tapping "." then "5" gives
                // "0.5".
                if (TextUtils.isEmpty(volumeText)) {
                    volumeText = if ("." == digit) "0." else digit
                } else if ("." == digit) {
                    // Only one point is allowed. A point is still accepted after four integer
                    // digits, so "1234" becomes "1234.".
                    if (volumeText.contains(".")) return
                    volumeText = volumeText + digit
                } else if (!volumeText.contains(".")) {
                    if (volumeText.length >= 4) return
                    volumeText = volumeText + digit
                } else {
                    if (volumeText.length == 1 && volumeText == "0") return
                    val dot = volumeText.split(".")
                    // Allows at most 4 digits after the point and 9 characters overall, so
                    // "1234.5678" is the longest price reachable by typing; any further digit is
                    // dropped.
                    if (dot[dot.size - 1].length >= 4 || volumeText.length >= 9) return
                    volumeText = volumeText + digit
                }
                tvVolume?.text = volumeText
            }
            else -> {}
        }
        refreshTextViews()
    }

    companion object {
        const val INPUT_MODE_NONE = 0
        const val INPUT_MODE_COUNT = 1
        const val INPUT_MODE_VOLUME = 2
    }
}
