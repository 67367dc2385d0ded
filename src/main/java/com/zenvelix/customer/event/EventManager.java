/*
 * Eagerly created singleton that posts AuthenticationEvent objects through EventBusHost and
 * subscribes consumers to that event type, handing back the EventSubscription from subscribeEvent.
 */
package com.zenvelix.customer.event;

import io.reactivex.functions.Consumer;

import unnamed.EventBusHost;
import unnamed.EventSubscription;

public  final class EventManager extends EventBusHost {

    private static EventManager sInstance = new EventManager();

    /**
     * Private, so the instance returned by getInstance is the only one.
     */
    private EventManager() {
    }

    public void postAuthenticationEvent(AuthenticationEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribeAuthenticationEvent(Consumer<AuthenticationEvent> consumer){
        return subscribeEvent(AuthenticationEvent.class, consumer);
    }

    public static EventManager getInstance() {
        return sInstance;
    }

}
