package unnamed;

public abstract class SimpleObserver<T> extends DisposableObserver<T> {

    @Override
    public void onComplete() {

    }
}
