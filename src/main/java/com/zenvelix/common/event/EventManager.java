/*
 * Process-wide singleton carrying update-prompt and print-failure events. Each post method passes
 * the event to the inherited postEvent, and each subscribe method registers a consumer keyed by
 * that event's class.
 */
package com.zenvelix.common.event;

import unnamed.EventBusHost;
import unnamed.EventSubscription;
import io.reactivex.functions.Consumer;

/**
 * 全局事件总线封装
 */

public final class EventManager extends EventBusHost {

    private EventManager() {
        super();
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static EventManager sInstance = new EventManager();

    public void postVersionEvent(VersionEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribeVersionEvent(Consumer<VersionEvent> eventConsumer) {
        return subscribeEvent(VersionEvent.class, eventConsumer);
    }

    public void postPrintFailEvent(PrintFailEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribePrintFailEvent(Consumer<PrintFailEvent> eventConsumer) {
        return subscribeEvent(PrintFailEvent.class, eventConsumer);
    }

    public static EventManager getInstance() {
        return sInstance;
    }
}
