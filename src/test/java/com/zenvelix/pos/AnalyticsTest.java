/*
 * Walks the settings hub along two paths, the receipt settings and then a damaged-stock scan fed a
 * barcode, while AnalyticsDesk collects what the analytics SDK sends. Events are found by name in
 * the desk, and their properties map is checked for the store id and the scanned code.
 */
package com.zenvelix.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.AppHost.tap;

import android.app.Activity;

import com.zenvelix.account.ui.setting.receipt.ReceiptSetActivity;
import com.zenvelix.account.ui.setting.setting.SettingActivity;
import com.zenvelix.account.ui.setting.system.SystemSettingActivity;
import com.zenvelix.account.ui.stock.StockManageActivity;
import com.zenvelix.product.ui.stock.damaged.DamagedActivity;
import com.zenvelix.product.ui.stock.damaged.scan.DamagedScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import standin.AnalyticsDesk;
import standin.AppHost;
import standin.HostApplication;

/**
 * The analytics SDK reports to the stand-in collector: the app's events, and its error reports
 * with the keys of the store and staff member, carry the store that the staff member signed in to.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalyticsTest {
    private final AppHost host = new AppHost();

    @Test
    public void eventsAndErrorReportsReachTheCollectorWithTheStore() {
        AnalyticsDesk analytics = HostApplication.server().analytics();
        // Opening the receipt settings is expected to produce the Pos_Setup_Print event; both
        // activities are finished so that the hub becomes current again.
        SettingActivity hub = host.openSettingsHub("U001");
        tap(host.tile(hub, "System settings"));
        Activity system = host.await(SystemSettingActivity.class);
        tap(system.findViewById(R.id.ll_print));
        host.await(ReceiptSetActivity.class).finish();
        system.finish();

        assertTrue(host.runUntil(() -> host.current() == hub, 10_000));
        tap(host.tile(hub, "Stock management"));
        tap(host.await(StockManageActivity.class).findViewById(R.id.layout_loss_report_manage));
        tap(host.await(DamagedActivity.class).findViewById(R.id.layout_scan));
        DamagedScanActivity scan = host.await(DamagedScanActivity.class);
        // Half a second lets the scanner view start before the result is delivered.
        host.runUntil(() -> false, 500);
        ((QRCodeView) scan.findViewById(R.id.scan_view)).deliverResult("6900000000000");

        // The scanned code must raise app_error_product_code with the code in its error_params,
        // and both events must carry store 101.
        assertTrue(host.runUntil(() -> event(analytics, "app_error_product_code") != null, 20_000));
        Map<String, Object> error = properties(event(analytics, "app_error_product_code"));
        assertEquals("101", error.get("pos_store_id"));
        assertTrue(String.valueOf(error.get("error_params")).contains("6900000000000"));
        assertEquals("101", properties(event(analytics, "Pos_Setup_Print")).get("pos_store_id"));
    }

    /**
     * Returns the first event with that name, or null, so it also serves as the runUntil
     * condition.
     */
    private static Map<String, Object> event(AnalyticsDesk analytics, String name) {
        return analytics.events().stream().filter(e -> name.equals(e.get("event"))).findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> properties(Map<String, Object> event) {
        return (Map<String, Object>) event.get("properties");
    }
}
