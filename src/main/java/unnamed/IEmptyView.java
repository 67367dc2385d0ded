package unnamed;

import android.view.View;

/**
 * A view shown in place of content when there is no data or the network failed.
 */
public interface IEmptyView {

    void showNetworkError(int iconRes, String tipText);

    void showEmptyData(int iconRes, String tipText);

    void hide();

    View getView();

    /**
     * Same as showEmptyData.
     */
    default void showEmpty(int iconRes, String tipText) {
        showEmptyData(iconRes, tipText);
    }

    /**
     * Same as showNetworkError.
     */
    default void showFailed(int iconRes, String tipText) {
        showNetworkError(iconRes, tipText);
    }
}
