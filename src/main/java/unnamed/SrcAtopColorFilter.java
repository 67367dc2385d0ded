package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * <p>SRC_ATOP 显示层上面的Bitmap图像
 */
public class SrcAtopColorFilter extends PorterDuffColorFilter {
    /**
     * Create a color filter that uses the specified color and SRC_ATOP mode.
     */
    public SrcAtopColorFilter(int color) {
        super(color, PorterDuff.Mode.SRC_ATOP);
    }
}
