/*
 * Declares a sink for completion, failure and an attached Disposable.
 */
package unnamed;

public interface Emitter {
    void complete();

    void setDisposable(Disposable disposable);

    void fail(Throwable error);
}
