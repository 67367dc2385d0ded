/*
 * Applies the same thread setup that BaseApiRequest.execute uses to any Observable: work on the IO
 * scheduler, delivery on the main thread, and errors passed to ApiErrorConsumer.
 */
package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import com.trello.rxlifecycle3.LifecycleTransformer;

import com.melnovan.core.http.api.ApiErrorConsumer;

public class RequestSchedulers {
    public static <T> Observable<T> applySchedulers(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ApiErrorConsumer.ERROR_CONSUMER);
    }

    /**
     * Also binds the lifecycle, after doOnError; nothing is subscribed here, so the caller still
     * has to subscribe.
     */
    public static <T> Observable<T> applySchedulersAndSubscribe(Observable<T> observable, LifecycleTransformer<T> lifecycle) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ApiErrorConsumer.ERROR_CONSUMER)
                .compose(lifecycle);
    }

}
