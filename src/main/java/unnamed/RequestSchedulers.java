package unnamed;

import com.melnovan.core.http.api.ApiErrorConsumer;

public class RequestSchedulers {
    /**
     * Runs the call on the IO scheduler, delivers on the main thread, and passes errors to the
     * shared error consumer before the subscriber.
     */
    public static <T> ApiCall<T> applySchedulers(ApiCall<T> observable) {
        return observable.subscribeOn(IoScheduler.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ApiErrorConsumer.ERROR_CONSUMER);
    }

    /**
     * The lifecycle transformer is applied last, so it can end the stream after the error consumer
     * has run.
     */
    public static <T> ApiCall<T> applySchedulersAndSubscribe(ApiCall<T> observable, LifecycleTransformer<T> lifecycle) {
        return observable.subscribeOn(IoScheduler.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ApiErrorConsumer.ERROR_CONSUMER)
                .compose(lifecycle);
    }

}
