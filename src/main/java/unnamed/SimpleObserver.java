/*
 * Observer base that ignores completion, so subclasses implement only onNext and onError.
 */
package unnamed;

import io.reactivex.observers.DisposableObserver;

public abstract class SimpleObserver<T> extends DisposableObserver<T> {

    @Override
    public void onComplete() {

    }
}
