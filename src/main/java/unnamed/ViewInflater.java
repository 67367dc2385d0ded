package unnamed;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Inflates a layout with the application context and no parent.
 */
public class ViewInflater {

    public static View inflate(int layoutRes) {
        // With no parent, the root element's layout_ attributes are ignored, and the application
        // theme applies.
        return LayoutInflater.from(AppHolder.getContext()).inflate(layoutRes, null);
    }
}
