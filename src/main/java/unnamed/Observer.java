/*
 * Receives pushed values, plus a completion signal or an error.
 */
package unnamed;

public interface Observer<T> {
    void onComplete();

    void onError(Throwable throwable);

    void onNext(T value);
}
