/*
 * Tests the stock hub opened from the settings hub's "Stock management" tile. One test taps each
 * row in turn and waits for its screen, finishing that screen so the next tap starts from the hub
 * again. Another turns off permissions on the server's stock and product desks and checks that the
 * damage-report and stock-transfer rows open nothing and that the product-transfer row stays GONE.
 * The last test changes the stock-take mode on the check-setting screen and reads the saved type
 * back from the server.
 */
package com.zenvelix.account.ui.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.AppHost.tap;

import android.app.Activity;
import android.view.View;

import com.zenvelix.account.ui.stock.checksetting.CheckSettingActivity;
import com.zenvelix.pos.R;
import com.zenvelix.product.ui.stock.check.manage.StockCheckManageActivity;
import com.zenvelix.product.ui.stock.damaged.DamagedActivity;
import com.zenvelix.product.ui.stock.poster.StockPosterMainActivity;
import com.zenvelix.product.ui.stock.purchase.history.list.PurchaseListActivity;
import com.zenvelix.product.ui.stock.purchase.main.PurchaseActivity;
import com.zenvelix.product.ui.stock.query.StockQueryActivity;
import com.zenvelix.product.ui.stock.transfer.entrance.TransferActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.AppHost;
import standin.HostApplication;
import standin.PosServer;
import standin.StockDesk;

/**
 * The stock hub from the settings hub: each row opens its stock screen once the server allows it,
 * and the stock-take mode is saved on the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockHubTest {
    private final AppHost host = new AppHost();
    private PosServer server;

    @Before
    public void setUp() {
        server = HostApplication.server();
    }

    @Test
    public void eachRowOpensItsStockScreen() {
        StockManageActivity hub = openStockHub();
        // The product-transfer row becomes visible only after the hub has its permissions, so
        // waiting here keeps the taps below from racing the load.
        assertTrue(host.runUntil(() -> hub.findViewById(R.id.layout_product_transfer).getVisibility() == View.VISIBLE, 10_000));
        opens(hub, R.id.layout_stock_manage, StockQueryActivity.class);
        // Rows are mapped by id to the screen each must open, as the hub wires them.
        opens(hub, R.id.layout_stock_transfer, PurchaseActivity.class);
        opens(hub, R.id.layout_stock_removal_history, PurchaseListActivity.class);
        opens(hub, R.id.layout_loss_report_manage, DamagedActivity.class);
        opens(hub, R.id.layout_stock_check, StockCheckManageActivity.class);
        opens(hub, R.id.layout_product_transfer, TransferActivity.class);
        opens(hub, R.id.layout_stock_poster, StockPosterMainActivity.class);
    }

    @Test
    public void withoutThePermissionsTheCheckedRowsStayClosed() {
        // Damage reports are switched off for the staff member, while transfers and purchases are
        // switched off for store 101.
        server.stock().setDamageReports("U001", false);
        server.stock().setTransfers("101", false);
        server.product().setPurchasePermission("101", false);
        StockManageActivity hub = openStockHub();
        tap(hub.findViewById(R.id.layout_loss_report_manage));
        tap(hub.findViewById(R.id.layout_stock_transfer));
        // Two seconds with a condition that is never true, giving a wrongly opened screen time to
        // appear.
        host.runUntil(() -> false, 2_000);
        assertTrue(host.current() instanceof StockManageActivity);
        // GONE, not INVISIBLE, so the row takes no space in the hub.
        assertEquals(View.GONE, hub.findViewById(R.id.layout_product_transfer).getVisibility());
    }

    @Test
    public void theStockTakeModeIsSavedOnTheServer() {
        StockManageActivity hub = openStockHub();
        tap(hub.findViewById(R.id.layout_stock_setting));
        assertTrue(host.runUntil(() -> host.current() instanceof CheckSettingActivity, 10_000));
        Activity setting = host.current();
        // The options show only after the current mode loads, so the tap waits for them.
        assertTrue(host.runUntil(() -> setting.findViewById(R.id.cl_dark).getVisibility() == View.VISIBLE, 10_000));
        tap(setting.findViewById(R.id.cl_dark));
        // Both the server's saved type and the selected state on screen must change to blind.
        assertTrue(host.runUntil(() -> server.stock().takeStockType("101") == StockDesk.BLIND
                && setting.findViewById(R.id.cl_dark).isSelected(), 10_000));
        tap(setting.findViewById(R.id.cl_light));
        // Switching back must save the open type on the server.
        assertTrue(host.runUntil(() -> server.stock().takeStockType("101") == StockDesk.OPEN, 10_000));
    }

    private StockManageActivity openStockHub() {
        // Signs in and opens the hub, then goes through the tile, as a user would.
        host.tile(host.openSettingsHub("U001"), "Stock management").performClick();
        assertTrue(host.runUntil(() -> host.current() instanceof StockManageActivity, 10_000));
        return (StockManageActivity) host.current();
    }

    private void opens(StockManageActivity hub, int row, Class<? extends Activity> screen) {
        tap(hub.findViewById(row));
        // The screen's class name becomes the failure message, so a failed wait names the row's
        // screen.
        assertTrue(screen.getSimpleName(), host.runUntil(() -> screen.isInstance(host.current()), 10_000));
        host.current().finish();
        // Returns to the same hub instance before the next row is tapped.
        assertTrue(host.runUntil(() -> host.current() == hub, 10_000));
    }
}
