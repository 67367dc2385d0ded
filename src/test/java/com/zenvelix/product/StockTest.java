/*
 * Drives the stock screens reached from the stock hub under Robolectric and checks them against
 * the server's product and stock desks for store 101. Each test opens the hub through
 * openStockHub, which logs in as U001 and taps the settings hub tile, then moves between screens
 * with tap and host.await. Stock has two counts, boxes and singles, entered with
 * enterStockCount(boxes, singles) and checked on the desks before and after each change. Lists
 * load 20 rows a page, so the paging tests first make the desks hold more than one page.
 */
package com.zenvelix.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.AppHost.dataSize;
import static standin.AppHost.dialogView;
import static standin.AppHost.enterStockCount;
import static standin.AppHost.row;
import static standin.AppHost.tap;
import static standin.AppHost.text;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvelix.account.ui.stock.StockManageActivity;
import com.zenvelix.pos.R;
import com.zenvelix.product.ui.product.add.ProductAddActivity;
import com.zenvelix.product.ui.stock.damaged.DamagedActivity;
import com.zenvelix.product.ui.stock.damaged.history.DamagedHistoryActivity;
import com.zenvelix.product.ui.stock.poster.StockPosterMainActivity;
import com.zenvelix.product.ui.stock.poster.StockPosterViewPageActivity;
import com.zenvelix.product.ui.stock.purchase.confirm.PurchaseConfirmActivity;
import com.zenvelix.product.ui.stock.purchase.history.detail.PurchaseDetailActivity;
import com.zenvelix.product.ui.stock.purchase.history.list.PurchaseListActivity;
import com.zenvelix.product.ui.stock.purchase.main.PurchaseActivity;
import com.zenvelix.product.ui.stock.query.StockQueryActivity;
import com.zenvelix.product.ui.stock.query.scan.QueryScanActivity;
import com.zenvelix.product.ui.stock.query.search.QuerySearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import standin.AppHost;
import standin.HostApplication;
import standin.ProductDesk;
import standin.StockDesk;

/**
 * The stock screens from the stock hub: stock query, purchase in and stock out with their history,
 * damaged stock with its history, and the stock poster.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockTest {
    private final AppHost host = new AppHost();
    /**
     * The server's product desk, read for stock levels before and after a change.
     */
    private ProductDesk products;
    /**
     * The server's stock desk, read for bills and damage reports and filled with extra history.
     */
    private StockDesk stock;
    /**
     * The store whose stock and bills the desks are asked about.
     */
    private final String store = "101";

    @Before
    public void setUp() {
        // Both desks are fetched again before each test from the app's server.
        products = HostApplication.server().product();
        stock = HostApplication.server().stock();
    }

    @Test
    public void stockIsQueriedByCategorySearchAndScanAndAnUnknownCodeOffersToAddIt() {
        // The stock manage tile opens the stock query screen.
        tap(openStockHub().findViewById(R.id.layout_stock_manage));
        StockQueryActivity query = host.await(StockQueryActivity.class);
        RecyclerView list = query.findViewById(R.id.recycler_product);
        // The server's stock of the first product; the first row must show its box count.
        ProductDesk.Stock first = products.stock(store, ProductDesk.FIRST_PRODUCT);
        assertTrue(host.runUntil(() -> row(list, 0) != null, 10_000));
        // contains() because the row text may hold more than the bare number.
        assertTrue(text(row(list, 0), R.id.tv_product_stock_count).contains(String.valueOf(first.boxes())));

        tap(query.findViewById(R.id.layout_search));
        QuerySearchActivity search = host.await(QuerySearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search_key)).setText("Oolong");
        tap(search.findViewById(R.id.tv_search));
        RecyclerView results = search.findViewById(R.id.recycle_view);
        // The adapter may still be null before the first search answer arrives.
        assertTrue(host.runUntil(() -> results.getAdapter() != null && row(results, 0) != null
                && text(row(results, 0), R.id.tv_name).startsWith("Oolong"), 10_000));
        // Finishing the search screen returns to the same query screen, used again below.
        search.finish();

        host.await(StockQueryActivity.class);
        tap(query.findViewById(R.id.layout_scan));
        QueryScanActivity scan = host.await(QueryScanActivity.class);
        // Half a second for the scan view to set up before a code is delivered.
        host.runUntil(() -> false, 500);
        ((QRCodeView) scan.findViewById(R.id.scan_view)).deliverResult("6900000000000");
        // The scan screen closes back to the query screen, which shows a dialog offering to add
        // the product for this code.
        assertTrue(host.runUntil(() -> dialogView(R.id.tv_confirm) != null && host.current() == query, 10_000));
        tap(dialogView(R.id.tv_confirm));
        // Confirming that dialog opens the product add screen.
        host.await(ProductAddActivity.class);
    }

    @Test
    public void aFailedStockQueryPageIsAskedForAgainOnTheNextLoadMore() {
        tap(openStockHub().findViewById(R.id.layout_stock_manage));
        StockQueryActivity query = host.await(StockQueryActivity.class);
        RecyclerView list = query.findViewById(R.id.recycler_product);
        SmartRefreshLayout refresh = query.findViewById(R.id.refresh_layout);
        // The first page holds 20 rows.
        assertTrue(host.runUntil(() -> dataSize(list) == 20, 10_000));

        // Only the next product list request fails.
        HostApplication.server().failNext("GET product/product/list", 1);
        refresh.autoLoadMore();
        assertTrue(host.runUntil(() -> ShadowToast.showedCustomToast("server busy", R.id.tv_msg), 10_000));
        // The failed page adds no rows.
        assertEquals(20, dataSize(list));
        refresh.autoLoadMore();
        // The retried load brings the remaining 2 rows, so the failed page was asked for again.
        assertTrue(host.runUntil(() -> dataSize(list) == 22, 10_000)); // all domestic cigarettes
    }

    @Test
    public void aPurchaseInAddsStockAndMakesABillThatTheHistoryShows() {
        // Stock before the purchase, for comparing the changed counts below.
        ProductDesk.Stock before = products.stock(store, ProductDesk.FIRST_PRODUCT);
        tap(openStockHub().findViewById(R.id.layout_stock_transfer));
        PurchaseActivity purchase = host.await(PurchaseActivity.class);
        // Purchase in first shows a code entry dialog, where the product code is entered and
        // confirmed.
        assertTrue(host.runUntil(() -> dialogView(R.id.edit_num) != null, 10_000));
        ((EditText) dialogView(R.id.edit_num)).setText("ECIG0001");
        tap(dialogView(R.id.tv_confirm));

        RecyclerView list = purchase.findViewById(R.id.recycler_product);
        assertTrue(host.runUntil(() -> row(list, 0) != null, 10_000));
        tap(row(list, 0));
        // Enters 3 boxes and 5 singles for the tapped row.
        enterStockCount(3, 5);
        tap(purchase.findViewById(R.id.tv_purchase));
        PurchaseConfirmActivity confirm = host.await(PurchaseConfirmActivity.class);
        tap(confirm.findViewById(R.id.tv_purchase));
        // text() looks up tv_content inside the dialog view found by the same id.
        assertTrue(text(dialogView(R.id.tv_content), R.id.tv_content).contains(", 8 items in stock")); // 3 boxes and 5 singles
        tap(dialogView(R.id.tv_confirm));
        PurchaseDetailActivity detail = host.await(PurchaseDetailActivity.class);
        // Boxes and singles rise separately, by 3 and by 5, with no conversion between them.
        assertTrue(host.runUntil(() -> products.stock(store, ProductDesk.FIRST_PRODUCT).boxes() == before.boxes() + 3, 10_000));
        assertEquals(before.singles() + 5, products.stock(store, ProductDesk.FIRST_PRODUCT).singles());
        // The first bill the desk lists is the one whose number the detail screen must show.
        String billNo = (String) stock.bills(store).get(0).get("receive_bill_no");
        // The detail screen fills its bill number after loading, hence the wait.
        assertTrue(host.runUntil(() -> billNo.equals(text(detail.getWindow().getDecorView(), R.id.tv_purchase_no)), 10_000));
    }

    @Test
    public void stockOutAboveTheStockIsRefusedAndWithinItTakesStock() {
        ProductDesk.Stock before = products.stock(store, ProductDesk.FIRST_PRODUCT);
        // Stock out opens the same purchase screen as purchase in.
        tap(openStockHub().findViewById(R.id.layout_stock_removal));
        PurchaseActivity removal = host.await(PurchaseActivity.class);
        RecyclerView list = removal.findViewById(R.id.recycler_product);
        assertTrue(host.runUntil(() -> row(list, 0) != null, 10_000));
        tap(row(list, 0));
        // One box more than the stock shows the count error in the dialog.
        enterStockCount(before.boxes() + 1, 0);
        assertEquals(View.VISIBLE, dialogView(R.id.tv_count_error).getVisibility());
        // Reopens the count, clears it and enters 1, which is within the stock.
        tap(dialogView(R.id.layout_count));
        tap(dialogView(R.id.layout_clear));
        tap(dialogView(R.id.tv_number_1));
        tap(dialogView(R.id.tv_confirm));

        tap(removal.findViewById(R.id.tv_purchase));
        PurchaseConfirmActivity confirm = host.await(PurchaseConfirmActivity.class);
        tap(confirm.findViewById(R.id.tv_purchase));
        tap(dialogView(R.id.tv_confirm));
        host.await(PurchaseDetailActivity.class);
        // Confirming the stock out takes exactly one box from the server's stock.
        assertTrue(host.runUntil(() -> products.stock(store, ProductDesk.FIRST_PRODUCT).boxes() == before.boxes() - 1, 10_000));
    }

    @Test
    public void theHistoriesLoadPageByPage() {
        // Adds history to the desk so both lists run past one page of 20 rows.
        stock.addHistory(store, 20, 20);
        StockManageActivity hub = openStockHub();
        tap(hub.findViewById(R.id.layout_stock_transfer_history));
        PurchaseListActivity bills = host.await(PurchaseListActivity.class);
        RecyclerView billRows = bills.findViewById(R.id.recycle_view);
        // The purchase list holds only purchase-in bills, so only those are counted for the full
        // list.
        int inBills = (int) stock.bills(store).stream().filter(b -> Integer.valueOf(StockDesk.IN).equals(b.get("query_type"))).count();
        assertTrue(host.runUntil(() -> dataSize(billRows) == 20, 10_000));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) bills.findViewById(R.id.refresh_layout)).autoLoadMore();
        // After one more page the list holds every purchase-in bill.
        assertTrue(host.runUntil(() -> dataSize(billRows) == inBills, 10_000));
        bills.finish();

        host.await(StockManageActivity.class);
        tap(hub.findViewById(R.id.layout_loss_report_manage));
        DamagedActivity damaged = host.await(DamagedActivity.class);
        // The damage history opens from the right text of the damaged screen's title bar.
        tap(((com.melnovan.coreui.ui.widget.CommonTitleBar) damaged.findViewById(R.id.title_bar)).getRightTextView());
        DamagedHistoryActivity history = host.await(DamagedHistoryActivity.class);
        RecyclerView reports = history.findViewById(R.id.recyclerView);
        assertTrue(host.runUntil(() -> dataSize(reports) == 20, 10_000));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) history.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        // After one more page the list holds every damage report of the store.
        assertTrue(host.runUntil(() -> dataSize(reports) == stock.damageReports(store).size(), 10_000));
    }

    @Test
    public void damagedStockNeedsAReasonAndThenTakesStock() {
        ProductDesk.Stock before = products.stock(store, ProductDesk.FIRST_PRODUCT);
        // Report count before, so exactly one new report can be checked.
        int reports = stock.damageReports(store).size();
        tap(openStockHub().findViewById(R.id.layout_loss_report_manage));
        DamagedActivity damaged = host.await(DamagedActivity.class);
        RecyclerView list = damaged.findViewById(R.id.recycler_product);
        assertTrue(host.runUntil(() -> row(list, 0) != null, 10_000));
        tap(row(list, 0));
        // Enters 0 boxes and 2 singles.
        enterStockCount(0, 2);
        tap(damaged.findViewById(R.id.tv_submit));
        tap(dialogView(R.id.tv_confirm));
        // Confirming without a reason is refused with this toast.
        assertTrue(host.runUntil(() -> ShadowToast.showedCustomToast("Please enter a damage reason", R.id.tv_msg), 5_000));

        ((EditText) dialogView(R.id.et_reason)).setText("Torn packs");
        // The second confirm, now with a reason, submits the report.
        tap(dialogView(R.id.tv_confirm));
        assertTrue(host.runUntil(() -> stock.damageReports(store).size() == reports + 1, 10_000));
        // Only singles change, dropping by the 2 entered.
        assertEquals(before.singles() - 2, products.stock(store, ProductDesk.FIRST_PRODUCT).singles());
    }

    @Test
    public void aPosterOfTheProductsInStockIsSavedToTheGallery() {
        tap(openStockHub().findViewById(R.id.layout_stock_poster));
        StockPosterMainActivity main = host.await(StockPosterMainActivity.class);
        RecyclerView list = main.findViewById(R.id.recycler_product);
        assertTrue(host.runUntil(() -> row(list, 0) != null, 10_000));
        // the select-all box of the bottom bar (each row has a box with the same id)
        tap(((View) main.findViewById(R.id.tv_total_num).getParent()).findViewById(R.id.cb_product_isSelected));
        // Generates a poster from the selected products.
        tap(main.findViewById(R.id.tv_generate_poster));
        StockPosterViewPageActivity poster = host.await(StockPosterViewPageActivity.class);
        tap(poster.findViewById(R.id.tv_save_poster));
        Application app = RuntimeEnvironment.getApplication();
        // The saved poster shows up as a media scanner broadcast for the new file.
        assertTrue(host.runUntil(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())), 10_000));
        Intent saved = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        // The broadcast's data holds the path of the saved file.
        File png = new File(saved.getData().getPath());
        // The saved file must be a non-empty PNG.
        assertTrue(png.getName().endsWith(".png") && png.length() > 0);
    }

    private StockManageActivity openStockHub() {
        // Opens the settings hub as U001 and clicks the tile labelled Stock management.
        host.tile(host.openSettingsHub("U001"), "Stock management").performClick();
        return host.await(StockManageActivity.class);
    }
}
