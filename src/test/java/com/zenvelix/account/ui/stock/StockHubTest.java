package com.zenvelix.account.ui.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.AppHost.tap;

import android.app.Activity;
import android.view.View;

import com.zenvelix.account.ui.stock.checksetting.CheckSettingActivity;
import com.zenvelix.pos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.AppHost;
import standin.HostApplication;
import standin.HostDegradeService;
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
        assertTrue(host.runUntil(() -> hub.findViewById(R.id.layout_product_transfer).getVisibility() == View.VISIBLE, 10_000));
        opens(hub, R.id.layout_stock_manage, "/stock/query");
        opens(hub, R.id.layout_stock_transfer, "/stock/purchase");
        opens(hub, R.id.layout_stock_removal_history, "/stock/purchase/list");
        opens(hub, R.id.layout_loss_report_manage, "/stock/Damaged");
        opens(hub, R.id.layout_stock_check, "/stock/checkManage");
        opens(hub, R.id.layout_product_transfer, "/stock/product/transfer");
        opens(hub, R.id.layout_stock_poster, "/account/stockPosterMain");
    }

    @Test
    public void withoutThePermissionsTheCheckedRowsStayClosed() {
        server.stock().setDamageReports("U001", false);
        server.stock().setTransfers("101", false);
        server.product().setPurchasePermission("101", false);
        StockManageActivity hub = openStockHub();
        tap(hub.findViewById(R.id.layout_loss_report_manage));
        tap(hub.findViewById(R.id.layout_stock_transfer));
        host.runUntil(() -> false, 2_000);
        assertFalse(HostDegradeService.LOST.contains("/stock/Damaged"));
        assertFalse(HostDegradeService.LOST.contains("/stock/purchase"));
        assertEquals(View.GONE, hub.findViewById(R.id.layout_product_transfer).getVisibility());
    }

    @Test
    public void theStockTakeModeIsSavedOnTheServer() {
        StockManageActivity hub = openStockHub();
        tap(hub.findViewById(R.id.layout_stock_setting));
        assertTrue(host.runUntil(() -> host.current() instanceof CheckSettingActivity, 10_000));
        Activity setting = host.current();
        assertTrue(host.runUntil(() -> setting.findViewById(R.id.cl_dark).getVisibility() == View.VISIBLE, 10_000));
        tap(setting.findViewById(R.id.cl_dark));
        assertTrue(host.runUntil(() -> server.stock().takeStockType("101") == StockDesk.BLIND, 10_000));
        tap(setting.findViewById(R.id.cl_light));
        assertTrue(host.runUntil(() -> server.stock().takeStockType("101") == StockDesk.OPEN, 10_000));
    }

    private StockManageActivity openStockHub() {
        host.tile(host.openSettingsHub("U001"), "Stock management").performClick();
        assertTrue(host.runUntil(() -> host.current() instanceof StockManageActivity, 10_000));
        return (StockManageActivity) host.current();
    }

    private void opens(StockManageActivity hub, int row, String route) {
        tap(hub.findViewById(row));
        assertTrue(route, host.runUntil(() -> HostDegradeService.LOST.contains(route), 10_000));
    }
}
