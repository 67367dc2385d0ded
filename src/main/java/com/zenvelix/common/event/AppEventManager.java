/*
 * Process-wide singleton for screen-saver events: posting and subscribing go through the inherited
 * postEvent and subscribeEvent, with subscriptions keyed by ScreenSaverEvent.class so each
 * consumer receives only that type.
 */
package com.zenvelix.common.event;

import unnamed.EventBusHost;
import unnamed.EventSubscription;
import io.reactivex.functions.Consumer;

/**
 * 全局事件总线封装
 */

public final class AppEventManager extends EventBusHost {

    private AppEventManager() {
        super();
    }

    private static AppEventManager sInstance = new AppEventManager();

    public void postScreenSaverEvent(ScreenSaverEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribeScreenSaverEvent(Consumer<ScreenSaverEvent> eventConsumer) {
        return subscribeEvent(ScreenSaverEvent.class, eventConsumer);
    }

    public static AppEventManager getInstance() {
        return sInstance;
    }
}
