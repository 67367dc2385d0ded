/*
 * Single shared entry point for posting and subscribing to the account module's events. Each post
 * method forwards its event to the inherited postEvent. Each subscribe method passes that event's
 * class and the consumer to the inherited subscribeEvent and returns the resulting
 * EventSubscription. Five event types are covered this way, one post and one subscribe method for
 * each.
 */
package com.zenvelix.account.event;

import io.reactivex.functions.Consumer;
import unnamed.EventBusHost;
import unnamed.EventSubscription;

public final class EventManager extends EventBusHost {
    /**
     * Created eagerly when the class loads, and the private constructor prevents other instances,
     * so every caller of getInstance shares this one bus.
     */
    private static EventManager sInstance = new EventManager();

    private EventManager() {
    }

    public void postDashboardEvent(DashboardEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribeDashboardEvent(Consumer<DashboardEvent> consumer) {
        return subscribeEvent(DashboardEvent.class, consumer);
    }


    public void postDashboardCustomEvent(DashboardCustomEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribeDashboardCustomEvent(Consumer<DashboardCustomEvent> consumer) {
        return subscribeEvent(DashboardCustomEvent.class, consumer);
    }


    public void postMessageRefreshEvent(MessageRefreshEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribeMessageRefreshEvent(Consumer<MessageRefreshEvent> consumer) {
        return subscribeEvent(MessageRefreshEvent.class, consumer);
    }

    public void postDashboardAllCustomEvent(DashboardAllCustomEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribeDashboardAllCustomEvent(Consumer<DashboardAllCustomEvent> consumer) {
        return subscribeEvent(DashboardAllCustomEvent.class, consumer);
    }


    public void postRefreshQrCodeEvent(RefreshQrCodeEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribeRefreshQrCodeEvent(Consumer<RefreshQrCodeEvent> consumer) {
        return subscribeEvent(RefreshQrCodeEvent.class, consumer);
    }

    public static EventManager getInstance() {
        return sInstance;
    }
}
