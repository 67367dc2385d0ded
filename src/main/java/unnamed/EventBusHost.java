/*
 * In-process publish/subscribe keyed by event class. Each host instance keeps its own map with one
 * relay per class, created on first subscription. postEvent pushes to the relay registered for the
 * event's exact runtime class.
 */
package unnamed;

import com.jakewharton.rxrelay2.PublishRelay;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import com.jakewharton.rxrelay2.Relay;

import java.util.HashMap;

/**
 * 观察者与订阅者模块
 */
public abstract class EventBusHost {
    private HashMap<Class, Relay> mObservableMap = new HashMap<>();

    // 订阅模块
    protected <T> EventSubscription subscribeEvent(Class<T> clazz, Consumer<T> consumer) {
        Disposable disposable = getObservable(clazz).subscribe(consumer);
        return new EventSubscription(disposable);
    }

    protected synchronized <T> Relay<T> getObservable(Class<T> clazz) {
        Relay<T> subject;
        if (mObservableMap.get(clazz) == null) {
            // Serialized so accept can be called from several threads without overlapping
            // emissions.
            subject = PublishRelay.<T>create().toSerialized();
            mObservableMap.put(clazz, subject);
        } else {
            subject = mObservableMap.get(clazz);
        }

        return subject;
    }

    // 通报模块
    protected <T> void postEvent(T event) {
        // Exact class lookup: subscribers of a supertype receive nothing, an event with no relay
        // yet is dropped, and a null event throws.
        Relay subject = mObservableMap.get(event.getClass());

        if (subject != null) {
            subject.accept(event);
        }
    }

}
