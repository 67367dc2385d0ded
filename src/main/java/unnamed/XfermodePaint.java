/*
 * Paint subclass whose mode constructors set a PorterDuffXfermode, so drawing with it blends by
 * that Porter-Duff mode.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

public class XfermodePaint extends Paint {

    public XfermodePaint() {
    }

    public XfermodePaint(int flags) {
        super(flags);
    }

    public XfermodePaint(PorterDuff.Mode mode) {
        super();

        setXfermode(new PorterDuffXfermode(mode));

    }

    public XfermodePaint(int flags, PorterDuff.Mode mode) {
        super(flags);

        setXfermode(new PorterDuffXfermode(mode));
    }

    /**
     * Ignores the given locales and leaves the paint's text locales unchanged.
     */
    @Override
    public void setTextLocales(LocaleList locales) {

    }
}
