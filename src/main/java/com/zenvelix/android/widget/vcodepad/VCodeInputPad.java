/*
 * A code-entry pad in which one EditText, verifyInput, holds the typed text and a row of bitsNum
 * EditText boxes is built to show it. The constructor runs four steps in order: read the XML
 * attributes, clamp them, inflate the base layout, then build the boxes from the clamped values.
 * Text changes go to a VCodeInputWatcher that holds this pad, and saved state is delegated to
 * verifyInput.
 */
package com.zenvelix.android.widget.vcodepad;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import unnamed.BitsInputtedListener;
import unnamed.VCodeInputWatcher;

/**
 * ***********************************************
 *
 * @className: VCodeInputPad
 * @description: The VCode input pad.
 * 数字验证码输入PAD
 * ***********************************************
 */
public class VCodeInputPad extends FrameLayout {

    /*默认文字尺寸*/
    public static final int DEFAULT_TEXT_SIZE = dpToPx(32f);
    /*默认输入框尺寸*/
    public static final int DEFAULT_BOX_SIZE = dpToPx(56f);
    /*默认横向边距*/
    public static final int DEFAULT_HORIZONTAL_SPACE = dpToPx(24f);

    /*默认背景*/
    public static final int DEFAULT_BG_NORMAL = R.drawable.vcodepad_bg_number_box_normal;
    public static final int DEFAULT_BG_FOCUS = R.drawable.vcodepad_bg_number_box_focused;
    public static final int DEFAULT_BG_INPUT = R.drawable.vcodepad_bg_number_box_input;

    /*总位数*/
    public int bitsNum = 1;

    /*文字尺寸*/
    public int textSize = DEFAULT_TEXT_SIZE;

    /*输入框尺寸*/
    public int boxSize = DEFAULT_BOX_SIZE;

    /*横向边距*/
    public int horizontalSpace = DEFAULT_HORIZONTAL_SPACE;

    /*背景*/
    public int bgNormal = DEFAULT_BG_NORMAL;
    public int bgFocus = DEFAULT_BG_FOCUS;
    public int bgInput = DEFAULT_BG_INPUT;

    public int textColor = Color.BLACK;

    /*测试占位码，如果该值不为-1，会显示该值在输入框上*/
    public int testText = -1;

    /*实时输入回调*/
    public BitsInputtedListener bitsInputtedListener;

    /*输入框*/
    public EditText verifyInput;
    /*需要输入的N位码的容器*/
    public EditText[] bits;

    public VCodeInputPad(Context context) {
        this(context, null);
    }

    public VCodeInputPad(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order is required: initViews sizes and styles the boxes from the already clamped fields,
     * and it finds views that exist only after inflateLayout.
     */
    public VCodeInputPad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //读取属性
        readAttributes(context, attrs);
        //应用默认值
        applyDefaults();
        //填充母层
        inflateLayout();
        //初始化控件
        initViews();
    }

    /**
     * Converts using the system display density and rounds to nearest. At density 2.75, 56dp gives
     * 154 + 0.5, cast to 154, and 32dp gives 88.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 检查并提供默认值
     */
    public final void applyDefaults() {
        // Only negative sizes are reset, so 0 stays valid. bitsNum below 1 becomes 1, so the box
        // array is never empty. Any negative testText, such as -5, becomes -1, meaning no test
        // code.
        if (1 > bitsNum) {
            bitsNum = 1;
        }
        if (0 > textSize) {
            textSize = DEFAULT_TEXT_SIZE;
        }
        if (0 > boxSize) {
            boxSize = DEFAULT_BOX_SIZE;
        }
        if (0 > horizontalSpace) {
            horizontalSpace = DEFAULT_HORIZONTAL_SPACE;
        }
        if (0 > testText) {
            testText = -1;
        }
    }

    /**
     * 读取属性并填充属性变量
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VCodeInputPad);
        // On null the fields keep their initial defaults.
        if (null == ta) {
            return;
        }
        bitsNum = ta.getInt(R.styleable.VCodeInputPad_vcpad_bitsNum, 1);
        // The hasValue checks leave field defaults untouched when an attribute is missing from the
        // XML.
        if (ta.hasValue(R.styleable.VCodeInputPad_vcpad_bits_textSize)) {
            textSize = ta.getDimensionPixelSize(R.styleable.VCodeInputPad_vcpad_bits_textSize, DEFAULT_TEXT_SIZE);
        }
        if (ta.hasValue(R.styleable.VCodeInputPad_vcpad_bits_boxSize)) {
            boxSize = ta.getDimensionPixelSize(R.styleable.VCodeInputPad_vcpad_bits_boxSize, DEFAULT_BOX_SIZE);
        }
        if (ta.hasValue(R.styleable.VCodeInputPad_vcpad_bits_horizontalSpace)) {
            horizontalSpace = ta.getDimensionPixelSize(R.styleable.VCodeInputPad_vcpad_bits_horizontalSpace, DEFAULT_HORIZONTAL_SPACE);
        }
        if (ta.hasValue(R.styleable.VCodeInputPad_vcpad_bits_background_normal)) {
            bgNormal = ta.getResourceId(R.styleable.VCodeInputPad_vcpad_bits_background_normal, DEFAULT_BG_NORMAL);
        }
        if (ta.hasValue(R.styleable.VCodeInputPad_vcpad_bits_background_focus)) {
            bgFocus = ta.getResourceId(R.styleable.VCodeInputPad_vcpad_bits_background_focus, DEFAULT_BG_FOCUS);
        }
        if (ta.hasValue(R.styleable.VCodeInputPad_vcpad_bits_background_input)) {
            bgInput = ta.getResourceId(R.styleable.VCodeInputPad_vcpad_bits_background_input, DEFAULT_BG_INPUT);
        }
        if (ta.hasValue(R.styleable.VCodeInputPad_vcpad_bits_textColor)) {
            textColor = ta.getColor(R.styleable.VCodeInputPad_vcpad_bits_textColor, Color.BLACK);
        }
        if (ta.hasValue(R.styleable.VCodeInputPad_vcpad_bits_testText)) {
            testText = ta.getInt(R.styleable.VCodeInputPad_vcpad_bits_testText, -1);
        }
    }

    /**
     * 填充母层
     */
    public final void inflateLayout() {
        // Attaching to this pad is what lets initViews find et_verify_code and bits_container.
        LayoutInflater.from(getContext()).inflate(R.layout.vcodepad_layout_pwd_pad, this, true);
    }

    /**
     * 应用初始化控件
     */
    public final void initViews() {
        verifyInput = findViewById(R.id.et_verify_code);

        // The array is sized once here, so changing bitsNum later does not rebuild the boxes.
        bits = new EditText[bitsNum];
        ViewGroup.MarginLayoutParams lineParam;
        LinearLayout bitsContainer = findViewById(R.id.bits_container);
        for (int i = 0; i < bitsNum; i++) {
            // Inflated with no parent, so the box gets its size only from the params passed to
            // addView.
            LinearLayout line = ((LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.vcodepad_layout_pwd_pad_bit, null));
            EditText etBit = line.findViewById(R.id.et_verify_code_bit1);
            etBit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            etBit.setTextColor(textColor);
            // The first box starts with the focus background and the others with the normal one.
            etBit.setBackgroundResource(0 == i ? bgFocus : bgNormal);
            // The boxes are square, and only boxes after the first get a left gap. With 4 boxes,
            // 56dp each and 24dp spacing, the row is 4×56 + 3×24 = 296dp.
            lineParam = new MarginLayoutParams(boxSize, boxSize);
            if (0 != i) {
                lineParam.leftMargin = horizontalSpace;
            }
            bitsContainer.addView(line, lineParam);
            bits[i] = etBit;
        }
        // Limits typed input to bitsNum characters.
        verifyInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(bitsNum)});
        verifyInput.addTextChangedListener(new VCodeInputWatcher(this));
        // Runs after the watcher is attached, so the test code goes through the same text-change
        // path as typed input.
        if (-1 != testText) {
            setVerifyCode(String.valueOf(testText));
        }
    }

    /**
     * 清空输入内容
     */
    public void clearBits() {
        if (null != verifyInput) {
            verifyInput.setText("");
        }
    }

    public BitsInputtedListener getBitsInputtedListener() {
        return bitsInputtedListener;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        if (null != verifyInput) {
            verifyInput.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The super call is needed even when its result is dropped, because View throws if a
        // subclass skips it. The returned state is verifyInput's state, which
        // onRestoreInstanceState passes to both super and verifyInput.
        final Parcelable superState = super.onSaveInstanceState();
        if (null != verifyInput) {
            return verifyInput.onSaveInstanceState();
        }
        return superState;
    }

    /**
     * 设置实时输入回调
     *
     * @param bitsInputtedListener 实时输入回调
     */
    public void setBitsInputtedListener(BitsInputtedListener bitsInputtedListener) {
        this.bitsInputtedListener = bitsInputtedListener;
    }

    /**
     * 设置输入内容
     *
     * @param verifyCode 输入内容
     */
    public void setVerifyCode(String verifyCode) {
        // Null or empty input clears the pad instead of setting text.
        if (TextUtils.isEmpty(verifyCode)) {
            clearBits();
            return;
        }
        int len = verifyCode.length();
        // Longer input is cut to the first bitsNum characters with a warning. For example, with
        // bitsNum 4, "123456" becomes "1234".
        if (len > bitsNum) {
            String origin = verifyCode;
            verifyCode = verifyCode.substring(0, bitsNum);
            Log.w("VCodeInputPad >>>", "input [" + origin + "], but [" + verifyCode + "] will be filled.");
        }
        verifyInput.setText(verifyCode);
    }
}
