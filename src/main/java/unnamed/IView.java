package unnamed;

import android.content.Context;

/**
 * MVP view: a screen with a presenter, which reaches the screen's Context through it.
 */
public interface IView extends IBaseView {

    Context getUIContext();
}
