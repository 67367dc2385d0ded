/*
 * Wraps the analytics SDK behind static calls. init starts the SDK once with a fixed
 * configuration, and the pass-through methods reach the SDK's shared instance. event() and
 * superProperties() return fluent builders that collect properties in a JSONObject and hand it to
 * the SDK when track, endTimer or register is called.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public class SensorsHelper {
    /**
     * Guards init, so repeated calls are ignored and only the first URL and debug flag take
     * effect.
     */
    private static boolean initialized = false;

    public static void init(Context context, String serverUrl, boolean debug) {
        if (initialized) return;

        SAConfigOptions configOptions = buildConfig(serverUrl, debug);
        // The JavaScript bridge is enabled on top of buildConfig's options.
        configOptions.enableJavaScriptBridge(true);

        SensorsDataAPI.startWithConfigOptions(context, configOptions);
        initialized = true;
    }

    private static SAConfigOptions buildConfig(String serverUrl, boolean debug) {
        SAConfigOptions saConfigOptions = new SAConfigOptions(serverUrl);
        // Auto-tracking covers app start and end only, and enableLog follows debug. The flush
        // interval is 5 * 1000 = 5000 ms with the bulk size set to 0, and crash tracking is on.
        saConfigOptions.setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START | SensorsAnalyticsAutoTrackEventType.APP_END)
                .enableLog(debug) //打开调试开关
                .setFlushBulkSize(0)
                .setFlushInterval(5 * 1000)
                .enableTrackAppCrash();
        return saConfigOptions;
    }

    public static SensorsDataAPI instance() {
        return SensorsDataAPI.sharedInstance();
    }

    public static String getAnonymousId() {
        return instance().getAnonymousId();
    }

    public static void login(String accountId) {
        instance().login(accountId);
    }

    public static void logout() {
        instance().logout();
    }

    public static EventBuilder event() {
        return EventBuilder.create();
    }

    public static SuperPropertiesBuilder superProperties() {
        return SuperPropertiesBuilder.create();
    }

    public static void setLocation(double lat, double lng){
        SensorsDataAPI.sharedInstance().setGPSLocation(lat, lng);
    }

    public static class EventBuilder extends SensorsPropertyBuilder<EventBuilder> {
        /**
         * self returns chainSelf, so the base class's chain points at this concrete builder and
         * put returns EventBuilder rather than the raw base type.
         */
        @Override
        public EventBuilder self() {
            return chainSelf();
        }

        EventBuilder(JSONObject properties) {
            super(properties);
        }

        public static EventBuilder create() {
            // create sets chain straight away, so put returns this instance without calling self.
            return new EventBuilder(new JSONObject()).chainSelf();
        }

        public EventBuilder chainSelf() {
            chain = this;
            return this;
        }

        /**
         * track2 and track send the same collected properties. Tracking again after more puts
         * resends the earlier properties as well.
         */
        public void track2(String event) {
            instance().track(event, properties);
        }

        public void track(String event) {
            track2(event);
        }

        public void trackInstallation(String event) {
            instance().trackInstallation(event, properties);
        }

        /**
         * startTimer ignores the collected properties; they are sent only with endTimer.
         */
        public void startTimer(String event) {
            instance().trackTimerStart(event);
        }

        public void endTimer(String event) {
            instance().trackTimerEnd(event, properties);
        }
    }

    public static class SuperPropertiesBuilder extends SensorsPropertyBuilder<SuperPropertiesBuilder> {
        @Override
        public SuperPropertiesBuilder self() {
            return chainSelf();
        }

        SuperPropertiesBuilder(JSONObject superProperties) {
            super(superProperties);
        }

        public static SuperPropertiesBuilder create() {
            return new SuperPropertiesBuilder(new JSONObject()).chainSelf();
        }

        public SuperPropertiesBuilder chainSelf() {
            chain = this;
            return this;
        }

        /**
         * register sends the current properties as super properties. Later puts on this builder
         * need another register call to take effect.
         */
        public SuperPropertiesBuilder register() {
            instance().registerSuperProperties(properties);
            return this;
        }
    }
}
