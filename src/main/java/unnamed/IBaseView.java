package unnamed;

import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * What every screen offers its presenter: a lifecycle binding for streams and a loading
 * indicator.
 */
public interface IBaseView {

    /**
     * Ends a stream when the screen is destroyed.
     */
    <T> LifecycleTransformer<T> bindUntilDestroy();

    void showLoading();

    void hideLoading();
}
