/*
 * Mirrors an EditText's text into the separate digit cells of a VCodeInputPad after each change.
 * Each cell shows one character with the input background or is cleared to the normal one. The
 * next empty cell gets the focus background, and the pad's listener receives the whole text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zenvelix.android.widget.vcodepad.VCodeInputPad;

public abstract class BitsInputWatcher implements TextWatcher {
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        String inputStr = s == null ? "" : s.toString();
        // Because of this cast, only a VCodeInputWatcher instance can run this method; its pad
        // supplies the cells, their count and the backgrounds.
        VCodeInputPad pad = ((VCodeInputWatcher) this).pad;
        if (inputStr == null) {
            inputStr = "";
        }
        // 逐位填充输入框并切换背景
        for (int i = 0; i < pad.bitsNum; i++) {
            EditText bitView;
            int background;
            // Characters beyond bitsNum are ignored.
            if (i < inputStr.length()) {
                pad.bits[i].setText(String.valueOf(inputStr.charAt(i)));
                bitView = pad.bits[i];
                background = pad.bgInput;
            } else {
                pad.bits[i].setText("");
                bitView = pad.bits[i];
                background = pad.bgNormal;
            }
            bitView.setBackgroundResource(background);
        }
        // 标记下一个待输入的位
        int length = inputStr.length();
        // Example: with 4 cells and the text "12", cells 0 and 1 are filled, cells 2 and 3 are
        // cleared, and cell 2 gets the focus background; at 4 or more characters no cell is
        // focused.
        if (length < pad.bitsNum) {
            pad.bits[length].setBackgroundResource(pad.bgFocus);
        }
        // The pad's listener is told after every change, from "" up to all the digits.
        if (pad.getBitsInputtedListener() != null) {
            pad.getBitsInputtedListener().onBitsInputted(inputStr);
        }
    }
}
