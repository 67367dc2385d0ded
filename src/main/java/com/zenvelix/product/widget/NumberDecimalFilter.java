package com.zenvelix.product.widget;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * Accepts non-negative decimals with at most `digits` places after the point (default 2). Also,
 * the only input accepted after a lone "0" is a point.
 */
public class NumberDecimalFilter extends DigitsKeyListener {
    private int digits = 2;


    public NumberDecimalFilter setDigits(int digitNUm) {
        this.digits = digitNUm;
        return this;
    }

    public NumberDecimalFilter() {
        //允许小数点

        /** 也不允许输入负数 */
        super(false, true);
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The base filter returns null when it accepts the input unchanged, and otherwise returns
        // the filtered text.
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);
        // if changed, replace the source
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }

        int len = end - start;

        // if deleting, source is empty
        // and deleting can't break anything
        if (len == 0) {
            return source;
        }

        // 如果首字符为小数点，补0
        if (source.toString().equals(".") && dstart == 0) {
            // For example, typing "." into an empty field gives "0.".
            return "0.";
        }

        // 0后面只能输入小数点
        if (!source.toString().equals(".") && dest.toString().equals("0")) {
            return "";
        }

        int dlen = dest.length();

        // Find the position of the decimal .
        for (int i = 0; i < dstart; i++) {
            if (dest.charAt(i) == '.') {
                // being here means, that a number has
                // been inserted after the dot
                // check if the amount of digits is right
                return (dlen - (i + 1) + len > digits) ? "" : new SpannableStringBuilder(source, start, end);
            }
        }

        for (int i = start; i < end; ++i) {
            if (source.charAt(i) == '.') {
                // being here means, dot has been inserted
                // check if the amount of digits is right
                if ((dlen - dend) + (end - (i + 1)) > digits)
                    return "";
                else
                    break;
            }
        }

        // if the dot is after the inserted part,
        // nothing can break
        return new SpannableStringBuilder(source, start, end);
    }

}
