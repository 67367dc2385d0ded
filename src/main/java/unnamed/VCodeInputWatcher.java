package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenvelix.android.widget.vcodepad.VCodeInputPad;

/**
 * Shows what the pad's hidden input holds in its boxes, one character each: filled boxes get the
 * input background, the next box the focus background, the rest the normal one; then tells the
 * pad's listener.
 */
public class VCodeInputWatcher implements TextWatcher {
    private final VCodeInputPad pad;

    public VCodeInputWatcher(VCodeInputPad pad) {
        this.pad = pad;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        for (int i = 0; i < pad.bits.length; i++) {
            pad.bits[i].setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
            pad.bits[i].setBackgroundResource(i < text.length() ? pad.bgInput
                    : i == text.length() ? pad.bgFocus : pad.bgNormal);
        }
        if (pad.bitsInputtedListener != null) {
            pad.bitsInputtedListener.onBitsInputted(text);
        }
    }
}
