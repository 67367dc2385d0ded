/*
 * Holds two separate checks. The first grants location, accepts the privacy dialog on the splash
 * page, and waits for AppUtils to hold the DeviceLocation values. It then logs in and waits for
 * the city to appear among SensorsHelper's super properties. The second tracks two events through
 * ReportManager, sees them pending in LogDbManager, and advances the main looper twice: the server
 * refuses the first batch, and the second lands in the desk and empties the queue.
 */
package com.zenvelix.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;

import com.zenvelix.account.ui.login.LoginActivity;
import com.zenvelix.android.services.location.entity.RelxLocation;
import com.zenvelix.pos.ui.splash.SplashActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.AnalyticsDesk;
import standin.AppHost;
import standin.DeviceLocation;
import standin.HostApplication;
import unnamed.AppUtils;
import unnamed.LogDbManager;
import unnamed.ReportManager;
import unnamed.SensorsHelper;

/**
 * The location service starts once the user agreed and allowed it, and its fix is kept and goes
 * out with the analytics; the event log is queued in its database and sent to its backend in a
 * batch, leaving the database only once the backend took it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocationAndLogTest {
    private final AppHost host = new AppHost();
    /**
     * Desk of the shared server; the log batches read back below arrive here.
     */
    private final AnalyticsDesk desk = HostApplication.server().analytics();

    @Test
    public void theDevicesFixIsKeptAndTheAnalyticsCarryIt() {
        SensorsHelper.instance().clearSuperProperties(); // the SDK outlives the host's runs in this JVM
        host.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        host.launch(SplashActivity.class);
        // The click is retried on each runUntil pass until the privacy dialog exists and its agree
        // view takes the click.
        assertTrue(host.runUntil(() -> {
            Dialog privacy = ShadowDialog.getLatestDialog();
            return privacy != null && privacy.isShowing() && privacy.findViewById(R.id.tv_agree) != null
                    && privacy.findViewById(R.id.tv_agree).performClick();
        }, 5_000));
        assertTrue(host.runUntil(() -> AppUtils.getLocation() != null, 10_000));
        RelxLocation fix = AppUtils.getLocation();
        // Latitude and city must match the device values. The WGS84 longitude must differ from the
        // raw longitude by more than 0.001, so the stored value is not simply the device's
        // longitude.
        assertEquals(DeviceLocation.LATITUDE, fix.getLatitude(), 1e-9);
        assertEquals(DeviceLocation.CITY, fix.getCity());
        assertTrue(Math.abs(fix.getWgs84Longitude() - DeviceLocation.LONGITUDE) > 0.001);

        assertTrue(host.runUntil(() -> host.current() instanceof LoginActivity, 20_000));
        // The city is expected in the super property pos_user_city only after this login.
        host.confirmShownLogin("U001");
        assertTrue(host.runUntil(() -> DeviceLocation.CITY.equals(
                SensorsHelper.instance().getSuperProperties().optString("pos_user_city")), 20_000));
    }

    @Test
    public void eventsAreQueuedSentInABatchAndRemovedOnceTaken() throws Exception {
        // Exactly one applog upload fails, and that is the first batch below.
        HostApplication.server().failNext("POST applog", 1);
        ReportManager.getInstance().track("Pos_Cart_Add", new JSONObject().put("barcode", "6900000000000"), false);
        ReportManager.getInstance().track("Pos_Cart_Pay", new JSONObject().put("amount", "12.50"), false);
        // Both events are in the log database before anything is sent.
        assertEquals(2, LogDbManager.getInstance().loadPending().size());

        // the first batch is refused, so it stays for the next flush
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(host.runUntil(() -> HostApplication.server().requests().contains("POST applog"), 5_000));
        host.runUntil(() -> false, 300);
        assertEquals(2, LogDbManager.getInstance().loadPending().size());

        // Another fifteen seconds bring the next flush; success needs both events at the desk and
        // the queue empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(host.runUntil(() -> desk.logEvents().size() == 2 && LogDbManager.getInstance().loadPending().isEmpty(), 5_000));
        List<String> names = desk.logEvents().stream().map(e -> (String) e.get("event")).collect(Collectors.toList());
        // Events arrive in the order they were tracked, with their properties intact.
        assertEquals(List.of("Pos_Cart_Add", "Pos_Cart_Pay"), names);
        assertEquals("6900000000000", properties(desk.logEvents().get(0)).get("barcode"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> properties(Map<String, Object> event) {
        return (Map<String, Object>) event.get("properties");
    }
}
