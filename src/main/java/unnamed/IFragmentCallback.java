package unnamed;

import android.os.Bundle;

/**
 * Visibility callbacks LazyInitDelegate sends to its fragment.
 */
public interface IFragmentCallback {

    /**
     * Called once per view, the first time the fragment becomes visible.
     */
    void onLazyInitView(Bundle savedInstanceState);

    /**
     * Called right after onLazyInitView, to load the fragment's data.
     */
    void onInitData();

    void onFragmentVisible();

    /**
     * Alternates with onFragmentVisible; neither comes twice in a row.
     */
    void onFragmentInvisible();
}
