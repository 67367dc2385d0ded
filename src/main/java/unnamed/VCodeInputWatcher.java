package unnamed;

import com.zenvelix.android.widget.vcodepad.VCodeInputPad;

/**
 * The pad's watcher: BitsInputWatcher shows what the pad's hidden input holds in this pad's boxes
 * and tells its listener.
 */
public class VCodeInputWatcher extends BitsInputWatcher {
    /**
     * Final, so this watcher stays tied to the one pad it was created for.
     */
    final VCodeInputPad pad;

    public VCodeInputWatcher(VCodeInputPad pad) {
        this.pad = pad;
    }
}
