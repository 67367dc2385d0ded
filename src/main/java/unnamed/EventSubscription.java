/*
 * Wraps the Disposable of one event subscription so the subscriber can hand it to a
 * CompositeDisposable and release it with the rest.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 观察者与订阅者模块，创建事件订阅
 */
public class EventSubscription {
    private Disposable disposable;

    public EventSubscription(Disposable disposable) {
        this.disposable = disposable;
    }

    // 通过订阅事件集合添加订阅事件(由观察者维护)
    public void addTo(CompositeDisposable cd) {
        // A null container is ignored and the subscription stays active.
        if (cd != null) {
            cd.add(this.disposable);
        }
    }

    public Disposable getDisposable() {
        return disposable;
    }
}
