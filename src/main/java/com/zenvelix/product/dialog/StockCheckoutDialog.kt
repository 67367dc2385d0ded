/*
 * Shows a bottom sheet where the user enters two whole-number quantities for one product, using an
 * on-screen digit keypad instead of the system keyboard. One quantity goes in the count field,
 * labelled 盒, and one in the volume field, labelled 颗. Tapping a field sets inputState, which
 * decides whether keypad digits go to heInput or keInput. inputDigit appends each digit,
 * updateHints swaps the hint text for the value text, and updateSelection repaints which field is
 * active. On submit the strings are parsed, checked against the product's stock in modes 3 and 7,
 * and written back to productEntity. They are then passed to ConfirmListener along with the
 * caller's position, and the dialog closes.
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.math.BigDecimal
import kotlin.math.max
import unnamed.AnimatorType
import unnamed.AnimatorHelper
import unnamed.ImageLoader
import unnamed.StringResUtils
import unnamed.DelayUtils

/**
 * Built for one product row. position is only echoed back through ConfirmListener.onConfirm, mode
 * picks which stock check the submit button runs, and productEntity is read for display and then
 * overwritten with the chosen counts on submit.
 */
class StockCheckoutDialog(
    context: Context,
    val position: Int,
    val productEntity: ProductEntity,
    val mode: Int,
    var listener: ConfirmListener
) : BusinessPopDialog(context) {

    private var closeButton: ImageView? = null
    private var stockNumText: TextView? = null
    private var nameText: TextView? = null
    private var iconImage: ImageView? = null
    private var countUnitText: TextView? = null
    private var countHintText: TextView? = null
    /**
     * Readable by callers but only assigned in bindViews; it displays keInput next to the unit 颗.
     */
    var volumeText: TextView? = null
        private set
    private var volumeHintText: TextView? = null
    private var volumeUnitText: TextView? = null
    private var countFocusView: View? = null
    private var volumeFocusView: View? = null
    /**
     * Readable by callers but only assigned in bindViews; it displays heInput next to the unit 盒.
     */
    var countText: TextView? = null
        private set
    private var countErrorText: TextView? = null
    private var volumeErrorText: TextView? = null
    private var volumeLayout: ConstraintLayout? = null
    private var countLayout: ConstraintLayout? = null
    private var confirmText: TextView? = null
    // Main keypad views
    private var number1Text: TextView? = null
    private var number2Text: TextView? = null
    private var number3Text: TextView? = null
    private var number4Text: TextView? = null
    private var number5Text: TextView? = null
    private var number6Text: TextView? = null
    private var number7Text: TextView? = null
    private var number8Text: TextView? = null
    private var number9Text: TextView? = null
    private var number0Text: TextView? = null
    private var pointText: TextView? = null
    /**
     * Clear key; its listener empties only the field selected by inputState.
     */
    private var clearLayoutBackup: LinearLayout? = null
    /**
     * keypadPointText and keypadClearLayout are looked up by the same ids as pointText and
     * clearLayoutBackup, so each pair points at one view; listeners are attached only through
     * pointText and clearLayoutBackup.
     */
    private var keypadPointText: TextView? = null
    private var keypadClearLayout: LinearLayout? = null
    /**
     * 0-初始状态 1-盒 2-颗
     */
    private var inputState = 0

    /**
     * Digits typed into the volume field, empty when nothing is entered. init seeds it from
     * selectKeNum only when that is above zero, so a stored 0 shows the hint rather than the text
     * 0.
     */
    private var keInput = ""
    /**
     * Digits typed into the count field, seeded the same way from selectHeNum.
     */
    private var heInput = ""

    init {
        // The base constructor bound the views before the property initializers above reset them
        // to null, so they are bound again here.
        bindViews(contentView)
        // The image load is skipped when productEntity.image is null.
        productEntity.image?.let { ImageLoader.with(iconImage).load(it, R.drawable.picture_send_button_default_bg) }
        nameText?.setText(productEntity.product_name)
        stockNumText?.visibility = View.VISIBLE
        // For example, stock 5 and single_stock_num 3 display as 库存：5盒3颗.
        stockNumText?.setText("库存：" + productEntity.stock + "盒" + productEntity.single_stock_num + "颗")
        if (productEntity.selectHeNum > 0) {
            heInput = productEntity.selectHeNum.toString()
        }
        if (productEntity.selectKeNum > 0) {
            keInput = productEntity.selectKeNum.toString()
        }
        countText?.setText(heInput)
        volumeText?.setText(keInput)
        countUnitText?.setText("盒")
        volumeUnitText?.setText("颗")
        countHintText?.setText("输入数量")
        volumeHintText?.setText("输入数量")
        // inputState is still 0 here, so updateHints switches it to TYPE_HE and the count field
        // opens selected.
        updateHints()
        // With TYPE_HE now set, this repaint hides both error texts and highlights the count
        // field.
        updateSelection()
        confirmText?.setText("提交")
    }

    override fun getLayoutId(): Int {
        return R.layout.product_dialog_stock_checkout
    }

    /**
     * Override hook of BusinessPopDialog; it is the only place keypad and field listeners are
     * attached, so taps do nothing until it has run.
     */
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setPopupGravity(Gravity.BOTTOM)
        bindViews(contentView)
        bindListeners()
    }

    /**
     * Looks up each view by id and casts it to a nullable type. A missing id leaves that field
     * null, and every later use goes through ?., so that view is then skipped rather than
     * crashing.
     */
    private fun bindViews(view: View) {
        closeButton = view.findViewById<View?>(R.id.iv_close) as ImageView?
        stockNumText = view.findViewById<View?>(R.id.tv_stock_num) as TextView?
        nameText = view.findViewById<View?>(R.id.tv_name) as TextView?
        iconImage = view.findViewById<View?>(R.id.iv_icon) as ImageView?
        countUnitText = view.findViewById<View?>(R.id.tv_count_unit) as TextView?
        countHintText = view.findViewById<View?>(R.id.tv_count_hint) as TextView?
        volumeText = view.findViewById<View?>(R.id.tv_volume) as TextView?
        volumeHintText = view.findViewById<View?>(R.id.tv_volume_hint) as TextView?
        volumeUnitText = view.findViewById<View?>(R.id.tv_volume_unit) as TextView?
        countFocusView = view.findViewById<View?>(R.id.view_count_focus)
        volumeFocusView = view.findViewById<View?>(R.id.view_volume_focus)
        countText = view.findViewById<View?>(R.id.tv_count) as TextView?
        countErrorText = view.findViewById<View?>(R.id.tv_count_error) as TextView?
        volumeErrorText = view.findViewById<View?>(R.id.tv_volume_error) as TextView?
        volumeLayout = view.findViewById<View?>(R.id.layout_volume) as ConstraintLayout?
        countLayout = view.findViewById<View?>(R.id.layout_count) as ConstraintLayout?
        confirmText = view.findViewById<View?>(R.id.tv_confirm) as TextView?
        pointText = view.findViewById<View?>(R.id.tv_number_point) as TextView?
        clearLayoutBackup = view.findViewById<View?>(R.id.layout_clear) as LinearLayout?
        number1Text = view.findViewById<View?>(R.id.tv_number_1) as TextView?
        number2Text = view.findViewById<View?>(R.id.tv_number_2) as TextView?
        number3Text = view.findViewById<View?>(R.id.tv_number_3) as TextView?
        number4Text = view.findViewById<View?>(R.id.tv_number_4) as TextView?
        number5Text = view.findViewById<View?>(R.id.tv_number_5) as TextView?
        number6Text = view.findViewById<View?>(R.id.tv_number_6) as TextView?
        number7Text = view.findViewById<View?>(R.id.tv_number_7) as TextView?
        number8Text = view.findViewById<View?>(R.id.tv_number_8) as TextView?
        number9Text = view.findViewById<View?>(R.id.tv_number_9) as TextView?
        number0Text = view.findViewById<View?>(R.id.tv_number_0) as TextView?
        keypadPointText = view.findViewById<View?>(R.id.tv_number_point) as TextView?
        keypadClearLayout = view.findViewById<View?>(R.id.layout_clear) as LinearLayout?
    }

    /**
     * Each return path in these handlers calls trackViewOnClick before leaving, including the
     * early returns, so a tap is recorded whichever branch it takes.
     */
    private fun bindListeners() {
        closeButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // Tapping the volume field while it is already active only tracks the click. Otherwise
        // input switches to TYPE_KE and the repaint also hides any shown errors.
        volumeLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (Companion.TYPE_KE == inputState) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                inputState = Companion.TYPE_KE
                updateSelection()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // Same switch for the count field, moving inputState to TYPE_HE.
        countLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (Companion.TYPE_HE == inputState) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                inputState = Companion.TYPE_HE
                updateSelection()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // Each digit key forwards its character to inputDigit, which picks the target string from
        // inputState.
        number0Text?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                inputDigit("0")
                DelayUtils.delay(100L)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        number1Text?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                inputDigit("1")
                DelayUtils.delay(100L)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        number2Text?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                inputDigit("2")
                DelayUtils.delay(100L)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        number3Text?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                inputDigit("3")
                DelayUtils.delay(100L)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        number4Text?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                inputDigit("4")
                DelayUtils.delay(100L)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        number5Text?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                inputDigit("5")
                DelayUtils.delay(100L)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        number6Text?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                inputDigit("6")
                DelayUtils.delay(100L)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        number7Text?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                inputDigit("7")
                DelayUtils.delay(100L)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        number8Text?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                inputDigit("8")
                DelayUtils.delay(100L)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        number9Text?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                inputDigit("9")
                DelayUtils.delay(100L)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        pointText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                inputDigit(".")
                DelayUtils.delay(100L)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // Submit validates both fields, stores the result on productEntity and closes; any failed
        // check shows an error and keeps the dialog open.
        confirmText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                DelayUtils.delay(100L)
                // When both fields are empty, the same message appears under both fields.
                if (TextUtils.isEmpty(keInput) && TextUtils.isEmpty(heInput)) {
                    showError("请输入数量", "请输入数量")
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // -1 marks a field left empty, so it stays distinct from a typed 0 until the max
                // calls below.
                var heNum = -1
                var keNum = -1
                if (!StringResUtils.isEmpty(heInput)) {
                    // The strings hold digits only, so intValueExact sees a whole number; four
                    // keypad digits give at most 9999.
                    heNum = BigDecimal(heInput).intValueExact()
                }
                if (!StringResUtils.isEmpty(keInput)) {
                    keNum = BigDecimal(keInput).intValueExact()
                }
                // Guard for when neither string was parsed; it shows the same message under both
                // fields.
                if (heNum == -1 && keNum == -1) {
                    showError("请输入数量", "请输入数量")
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // Modes 3 and 7 apply the same caps with different messages, and any other mode
                // accepts any count. An empty field keeps -1, so it passes whenever the stock is
                // zero or more, and only typed values can fail.
                if (mode == 3) {
                    // 报损：数量不能超过库存
                    if (heNum > productEntity.stock) {
                        // Example: stock 10 and heNum 12 show 报损数量大于10 under the count field only,
                        // because the empty second argument leaves the volume field untouched.
                        showError("报损数量大于" + productEntity.stock, "")
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    if (keNum > productEntity.single_stock_num) {
                        showError("", "报损数量大于" + productEntity.single_stock_num)
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                } else if (mode == 7) {
                    // 出库
                    if (heNum > productEntity.stock) {
                        showError("出库数量大于" + productEntity.stock, "")
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    if (keNum > productEntity.single_stock_num) {
                        showError("", "出库数量大于" + productEntity.single_stock_num)
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                }
                // Empty fields turn from -1 into 0 here. For example, heNum 12 and keNum -1 with
                // stock 20 store 12 and 0 and call onConfirm(position, 12, 0).
                productEntity.selectHeNum = max(heNum, 0)
                productEntity.selectKeNum = max(keNum, 0)
                // The listener runs before dismiss, while the dialog is still showing.
                listener.onConfirm(position, productEntity.selectHeNum, productEntity.selectKeNum)
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // Clears only the field matching inputState, so in TYPE_INIT nothing is cleared.
        // updateSelection runs first to hide errors, then updateHints brings back the hint for the
        // emptied field.
        clearLayoutBackup?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (Companion.TYPE_KE == inputState) {
                    keInput = ""
                    volumeText?.setText("")
                    updateSelection()
                    updateHints()
                } else if (Companion.TYPE_HE == inputState) {
                    heInput = ""
                    countText?.setText("")
                    updateSelection()
                    updateHints()
                }
                DelayUtils.delay(100L)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    /**
     * An empty string leaves that field as it is, which lets callers flag just one side. Errors
     * stay visible while typing and are hidden only by updateSelection, on a field switch or a
     * clear.
     */
    private fun showError(countError: String, volumeError: String) {
        if (!StringResUtils.isEmpty(countError)) {
            countLayout?.setBackgroundResource(R.drawable.product_shape_input_error_bg)
            countErrorText?.setVisibility(View.VISIBLE)
            countErrorText?.setText(countError)
        }
        if (!StringResUtils.isEmpty(volumeError)) {
            volumeLayout?.setBackgroundResource(R.drawable.product_shape_input_error_bg)
            volumeErrorText?.setVisibility(View.VISIBLE)
            volumeErrorText?.setText(volumeError)
        }
    }

    /**
     * Repaints both fields from inputState. The active field gets the select background and its
     * focus view, and the other gets the unselected background. It also hides both error texts and
     * replaces any error background set by showError.
     */
    private fun updateSelection() {
        volumeErrorText?.setVisibility(View.GONE)
        countErrorText?.setVisibility(View.INVISIBLE)
        volumeLayout?.setBackgroundResource(
            if (Companion.TYPE_KE == inputState) R.drawable.product_shape_keyboard_product_split_rule_select_bg
            else R.drawable.product_shape_keyboard_product_split_rule_un_select_bg
        )
        volumeFocusView?.setVisibility(if (Companion.TYPE_KE == inputState) View.VISIBLE else View.GONE)
        countLayout?.setBackgroundResource(
            if (Companion.TYPE_HE == inputState) R.drawable.product_shape_keyboard_product_split_rule_select_bg
            else R.drawable.product_shape_keyboard_product_split_rule_un_select_bg
        )
        countFocusView?.setVisibility(if (Companion.TYPE_HE == inputState) View.VISIBLE else View.GONE)
    }

    /**
     * On its first call it promotes TYPE_INIT to TYPE_HE, so a field is always chosen after
     * construction. Then, for each field, an empty string shows the hint and hides the value, and
     * a value longer than six characters, such as seven seeded digits, gets the smaller text size.
     */
    private fun updateHints() {
        if (inputState == 0) {
            inputState = Companion.TYPE_HE
            updateSelection()
        }
        volumeHintText?.setVisibility(if (TextUtils.isEmpty(keInput)) View.VISIBLE else View.GONE)
        volumeText?.setVisibility(if (TextUtils.isEmpty(keInput)) View.GONE else View.VISIBLE)
        volumeText?.setTextSize(if (keInput.length > 6) 19f else 27f) // 19sp : 27sp

        countHintText?.setVisibility(if (TextUtils.isEmpty(heInput)) View.VISIBLE else View.GONE)
        countText?.setVisibility(if (TextUtils.isEmpty(heInput)) View.INVISIBLE else View.VISIBLE)
        countText?.setTextSize(if (heInput.length > 6) 19f else 27f) // 19sp : 27sp
    }

    /**
     * The show and dismiss animators share the same type and duration and differ only in toShow
     * versus toDismiss.
     */
    override fun onCreateShowAnimator(): Animator {
        return AnimatorHelper.create().withType(AnimatorType.SLIDE_UP).toShow().setDuration(250)
    }

    override fun onCreateDismissAnimator(): Animator {
        return AnimatorHelper.create().withType(AnimatorType.SLIDE_UP).toDismiss().setDuration(250)
    }

    /**
     * Receives the constructor's position and the counts just stored on productEntity, with empty
     * fields reported as 0.
     */
    interface ConfirmListener {
        fun onConfirm(position: Int, heNum: Int, keNum: Int)
    }

    /**
     * Appends one key to the string picked by inputState: TYPE_INIT or TYPE_HE goes to heInput and
     * countText, and TYPE_KE goes to keInput and volumeText. Leading zeros are kept, so 0 then 7
     * gives 07, which parses to 7 on submit.
     */
    private fun inputDigit(digit: String) {
        // The point key stops here, so both strings only ever gain digits.
        if ("." == digit) return
        if (inputState == Companion.TYPE_INIT || inputState == Companion.TYPE_HE) {
            if (TextUtils.isEmpty(heInput)) {
                heInput = if ("." == digit) "0." else digit
            } else {
                if ("." == digit) {
                    if (heInput.contains(".")) return
                    heInput = heInput + digit
                } else {
                    if (!heInput.contains(".")) {
                        // Four-digit cap: once heInput is 1234, any further digit is dropped and
                        // the display is left unchanged.
                        if (heInput.length >= 4) return
                        heInput = heInput + digit
                    } else {
                        if (heInput.length == 1 && "0" == heInput) return
                        val inputList = heInput.split(".")
                        if (inputList[inputList.size - 1].length >= 4 || heInput.length >= 9) return
                        heInput = heInput + digit
                    }
                }
            }
            countText?.setText(heInput)
        } else if (inputState == Companion.TYPE_KE) {
            if (TextUtils.isEmpty(keInput)) {
                keInput = if ("." == digit) "0." else digit
            } else {
                if ("." == digit) {
                    if (keInput.contains(".")) return
                    keInput = keInput + digit
                } else {
                    if (!keInput.contains(".")) {
                        // The same four-digit cap applies to keInput.
                        if (keInput.length >= 4) return
                        keInput = keInput + digit
                    } else {
                        if (keInput.length == 1 && "0" == keInput) return
                        val inputList = keInput.split(".")
                        if (inputList[inputList.size - 1].length >= 4 || keInput.length >= 9) return
                        keInput = keInput + digit
                    }
                }
            }
            volumeText?.setText(keInput)
        }
        // Runs after every accepted key to update hint and value visibility and text size; a
        // rejected key returns earlier and skips it.
        updateHints()
    }

    companion object {

        /**
         * TYPE_INIT matches the starting value of inputState and lasts only until updateHints
         * first runs in init.
         */
        private const val TYPE_INIT = 0
        private const val TYPE_HE = 1
        private const val TYPE_KE = 2
    }
}
