/*
 * Walks stock takes through the settings hub for user U001 and store 101. A test opens the stock
 * hub from the settings tiles, goes into the stock-take page, names a take, counts rows on the
 * stock keypad, and submits to the summary. It then commits or discards, and checks the product
 * desk's stock, the stock-take desk's records and the locally saved state. The helpers chain in
 * order: openStockHub, openStockTake, then startTake or name, then count, then submit. Each waits
 * with await for the next activity, so a screen is acted on only once it is current. After a
 * commit or discard, backing out of the settings page must land on the stock-take page.
 */
package com.zenvelix.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.AppHost.dataSize;
import static standin.AppHost.dialogView;
import static standin.AppHost.enterStockCount;
import static standin.AppHost.row;
import static standin.AppHost.tap;
import static standin.AppHost.text;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.account.ui.setting.setting.SettingActivity;
import com.zenvelix.account.ui.stock.StockManageActivity;
import com.zenvelix.account.ui.stock.checksetting.CheckSettingActivity;
import com.zenvelix.pos.R;
import com.zenvelix.product.data.entity.TakeStockProductDBEntity;
import com.zenvelix.product.ui.stock.check.category.TakeStockSelectCategoryActivity;
import com.zenvelix.product.ui.stock.check.details.StockCheckDetailsActivity;
import com.zenvelix.product.ui.stock.check.manage.StockCheckManageActivity;
import com.zenvelix.product.ui.stock.check.name.TakeStockNameActivity;
import com.zenvelix.product.ui.stock.check.product.TakeStockProductActivity;
import com.zenvelix.product.ui.stock.check.scan.CheckScanActivity;
import com.zenvelix.product.ui.stock.check.summary.TakeStockSummaryActivity;
import com.zenvelix.product.ui.stock.check.takestock.TakeStockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import standin.AppHost;
import standin.HostApplication;
import standin.ProductDesk;
import standin.StockTakeDesk;
import unnamed.ProductDbManager;
import unnamed.TakeStockCache;

/**
 * Stock takes from the stock hub: naming, counting, leaving and resuming, the summary, committing
 * or discarding; the stock-take history with a record's detail.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockTakeTest {
    /**
     * JUnit builds one instance per test method, so the host is not shared between tests.
     */
    private final AppHost host = new AppHost();
    private ProductDesk products;
    private StockTakeDesk takes;
    /**
     * Every desk lookup in these tests uses this store id.
     */
    private final String store = "101";

    @Before
    public void setUp() {
        // Both desks come from the same server, so stock and take records are checked on the
        // server side.
        products = HostApplication.server().product();
        takes = HostApplication.server().stockTake();
    }

    @Test
    public void aFullTakeIsCountedLeftResumedFromTheLocalDatabaseAndCommitted() {
        // Product 1002 is never counted in this take. Committing with tv_no_modify_confirm must
        // leave it exactly as this snapshot.
        ProductDesk.Stock other = products.stock(store, "1002");
        TakeStockActivity take = startTake(openStockTake(), "Month end");
        RecyclerView list = take.findViewById(R.id.recycler_product);
        // With the blind-count setting untouched, the recorded stock is visible on the row.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_stock_num).getVisibility());
        count(list, 0, 10, 5);
        // Leaving the take and answering tv_cancel keeps the count. The local database must then
        // hold one row, whose selectNum is the 10 boxes entered.
        take.onBackPressed();
        tap(dialogView(R.id.tv_cancel));
        StockCheckManageActivity manage = host.await(StockCheckManageActivity.class);
        List<TakeStockProductDBEntity> saved = ProductDbManager.getInstance().getDaoSession().getTakeStockProductDBEntityDao().loadAll();
        assertEquals(1, saved.size());
        assertEquals(10, saved.get(0).selectNum);

        // Choosing a full take again offers to continue. tv_confirm resumes, and the row is
        // restored from the database with its 10 boxes and 5 pieces.
        tap(manage.findViewById(R.id.cl_all));
        tap(dialogView(R.id.tv_confirm)); // continue
        TakeStockActivity resumed = host.await(TakeStockActivity.class);
        RecyclerView rows = resumed.findViewById(R.id.recycler_product);
        assertTrue(host.runUntil(() -> text(row(rows, 0), R.id.tv_take_num).equals("Counted: 10 boxes 5 pieces"), 10_000));
        TakeStockSummaryActivity summary = submit(resumed);
        // The summary puts the single counted row under tv_little_num.
        assertEquals("1", text(summary.getWindow().getDecorView(), R.id.tv_little_num));
        tap(summary.findViewById(R.id.tv_next_step));
        // After the commit the first product holds exactly the counted 10 boxes and 5 singles. One
        // record is added to the seeded takes, and the locally saved state must be gone.
        tap(dialogView(R.id.tv_no_modify_confirm));
        assertTrue(host.runUntil(() -> products.stock(store, ProductDesk.FIRST_PRODUCT).equals(new ProductDesk.Stock(10, 5)), 10_000));
        assertEquals(other, products.stock(store, "1002"));
        assertEquals(StockTakeDesk.SEEDED_TAKES + 1, takes.records(store).size());
        assertTrue(host.runUntil(() -> !TakeStockCache.hasSavedState(), 10_000));
        backFromTheHubLeadsToTheStockTakes();
    }

    @Test
    public void theSummaryClassesTheCountsAndZeroFillSetsTheMissedToZero() {
        StockCheckManageActivity manage = openStockTake();
        tap(manage.findViewById(R.id.cl_part));
        TakeStockSelectCategoryActivity select = host.await(TakeStockSelectCategoryActivity.class);
        RecyclerView categories = select.findViewById(R.id.rcy_category);
        // Category rows arrive from the server, so row 2 is awaited before tapping. It is awaited
        // again after the first selection, so the second tap hits a bound row.
        assertTrue(host.runUntil(() -> row(categories, 2) != null, 10_000));
        tap(row(categories, 1).findViewById(R.id.iv_select)); // Drinks
        assertTrue(host.runUntil(() -> row(categories, 2) != null, 10_000));
        tap(row(categories, 2).findViewById(R.id.iv_select)); // Snacks
        tap(select.findViewById(R.id.tv_next_step));
        TakeStockActivity take = name("Drinks and snacks");
        RecyclerView list = take.findViewById(R.id.recycler_product);
        assertTrue(host.runUntil(() -> row(list, 1) != null, 10_000));
        // Worked example for the summary: Cola counted 8/3 against 8/3 is equal, and Lemon Soda
        // 0/9 against 0/7 is more.
        count(list, 0, 8, 3); // Sparkle Cola, 8 boxes 3 in stock
        count(list, 1, 0, 9); // Lemon Soda, 0 boxes 7 in stock
        RecyclerView tops = take.findViewById(R.id.recycler_category);
        assertTrue(host.runUntil(() -> row(tops, 1) != null, 10_000));
        // Switching the top category to Snacks reloads the product list. The wait on row 0's name
        // makes sure the next count goes to Spicy Peanuts, not to a Drinks row.
        tap(row(tops, 1)); // Snacks
        assertTrue(host.runUntil(() -> "Spicy Peanuts 150g x10".equals(text(row(list, 0), R.id.tv_name)), 10_000));
        // Peanuts counted 3/2 against 4/2 is less. The two products of the chosen categories that
        // were never counted, 1027 and 1029, are the loss class, which gives "1 1 1 2".
        count(list, 0, 3, 2); // 4 boxes 2 in stock

        TakeStockSummaryActivity summary = submit(take);
        View screen = summary.getWindow().getDecorView();
        assertEquals("1 1 1 2", text(screen, R.id.tv_equally_num) + " " + text(screen, R.id.tv_more_num) + " "
                + text(screen, R.id.tv_little_num) + " " + text(screen, R.id.tv_loss_num));
        // ll_loss lists exactly those two uncounted products. Finishing that screen returns to the
        // same summary object, which is tapped next.
        tap(summary.findViewById(R.id.ll_loss));
        TakeStockProductActivity missed = host.await(TakeStockProductActivity.class);
        RecyclerView missedRows = missed.findViewById(R.id.recycle_view);
        assertTrue(host.runUntil(() -> dataSize(missedRows) == 2, 10_000));
        missed.finish();

        host.await(TakeStockSummaryActivity.class);
        tap(summary.findViewById(R.id.tv_next_step));
        // tv_zero_confirm commits, setting the uncounted 1027 and 1029 to 0 boxes 0 singles.
        // Counted products take their counts: 1026 becomes 0/9 and 1028 becomes 3/2.
        tap(dialogView(R.id.tv_zero_confirm));
        assertTrue(host.runUntil(() -> products.stock(store, "1027").equals(new ProductDesk.Stock(0, 0)), 10_000));
        assertEquals(new ProductDesk.Stock(0, 0), products.stock(store, "1029"));
        assertEquals(new ProductDesk.Stock(0, 9), products.stock(store, "1026"));
        assertEquals(new ProductDesk.Stock(3, 2), products.stock(store, "1028"));
    }

    @Test
    public void aBlindTakeHidesTheRecordedStockOfTheCountedProductsToo() {
        StockManageActivity hub = openStockHub();
        tap(hub.findViewById(R.id.layout_stock_setting));
        CheckSettingActivity setting = host.await(CheckSettingActivity.class);
        // The setting row is polled until visible, since it shows only once the page has loaded.
        assertTrue(host.runUntil(() -> setting.findViewById(R.id.cl_dark).getVisibility() == View.VISIBLE, 10_000));
        tap(setting.findViewById(R.id.cl_dark));
        // Selecting cl_dark is what the test relies on to make the next take blind. It waits until
        // the row reports selected before going back.
        assertTrue(host.runUntil(() -> setting.findViewById(R.id.cl_dark).isSelected(), 10_000));
        setting.onBackPressed();
        tap(host.await(StockManageActivity.class).findViewById(R.id.layout_stock_check));
        TakeStockActivity take = startTake(host.await(StockCheckManageActivity.class), "Blind count");
        RecyclerView list = take.findViewById(R.id.recycler_product);
        // In a blind take the row's recorded stock, tv_stock_num, is GONE.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_stock_num).getVisibility());
        tap(take.findViewById(R.id.layout_scan)); // a scanned product is counted too
        CheckScanActivity scan = host.await(CheckScanActivity.class);
        // Gives the scan screen half a second to start spotting; before that, deliverResult drops
        // the code.
        host.runUntil(() -> false, 500);
        ((QRCodeView) scan.findViewById(R.id.scan_view)).deliverResult(products.code(ProductDesk.FIRST_PRODUCT));
        // A recognised code opens the keypad dialog, detected by its tv_number_0 key. 1 box and 0
        // singles are entered there, and closing the scan screen returns to the take list.
        assertTrue(host.runUntil(() -> dialogView(R.id.tv_number_0) != null, 10_000));
        enterStockCount(1, 0);
        scan.finish();
        assertTrue(host.runUntil(() -> text(row(list, 0), R.id.tv_take_num).startsWith("Counted: 1 boxes"), 10_000));
        // Counting through the scanner must not reveal the recorded stock either.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_stock_num).getVisibility());
    }

    @Test
    public void aDiscardedTakeLeavesTheStockAsItWas() {
        ProductDesk.Stock before = products.stock(store, ProductDesk.FIRST_PRODUCT);
        TakeStockActivity take = startTake(openStockTake(), "Wrong count");
        count(take.findViewById(R.id.recycler_product), 0, 3, 0);
        TakeStockSummaryActivity summary = submit(take);
        // Submitting to the summary opens a take on the server. Discarding through the title bar's
        // right text and confirming must close it.
        assertTrue(takes.hasOpenTake(store));
        tap(((CommonTitleBar) summary.findViewById(R.id.title_bar)).getRightTextView());
        tap(dialogView(R.id.tv_confirm));
        assertTrue(host.runUntil(() -> !takes.hasOpenTake(store), 10_000));
        // After the discard, stock, the record count and the local save state all stay as they
        // were before the take.
        assertEquals(before, products.stock(store, ProductDesk.FIRST_PRODUCT));
        assertEquals(StockTakeDesk.SEEDED_TAKES, takes.records(store).size());
        assertFalse(TakeStockCache.hasSavedState());
        backFromTheHubLeadsToTheStockTakes();
    }

    @Test
    public void theHistoryOpensARecordWithItsProductsByClass() {
        StockCheckManageActivity manage = openStockTake();
        // The tab layout's first child holds the tabs, and child 1 of it is tapped to show the
        // history list.
        tap(((ViewGroup) ((ViewGroup) manage.findViewById(R.id.commonTabLayout)).getChildAt(0)).getChildAt(1));
        RecyclerView history = manage.findViewById(R.id.recyclerView);
        assertTrue(host.runUntil(() -> row(history, 0) != null, 10_000));
        // The newest seeded record is named Drinks shelf, and the list shows that name in tv_date.
        assertEquals("Drinks shelf", text(row(history, 0), R.id.tv_date));
        tap(row(history, 0));
        StockCheckDetailsActivity detail = host.await(StockCheckDetailsActivity.class);
        View screen = detail.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> "Drinks shelf".equals(text(screen, R.id.tv_date)), 10_000));
        // The detail screen shows the record's counts exactly as seeded.
        assertEquals("2件/3件", text(screen, R.id.tv_actual));
        RecyclerView items = detail.findViewById(R.id.recycle_view);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.tab_layout)).getChildAt(0);
        // Tab positions are 0-based, while LOSS and MISSED are each one more than their tab's
        // index.
        tap(tabs.getChildAt(StockTakeDesk.LOSS - 1));
        assertTrue(host.runUntil(() -> row(items, 0) != null && text(row(items, 0), R.id.tv_name).startsWith("Sparkle Cola"), 10_000));
        tap(tabs.getChildAt(StockTakeDesk.MISSED - 1));
        assertTrue(host.runUntil(() -> row(items, 0) != null && text(row(items, 0), R.id.tv_name).startsWith("Lemon Soda"), 10_000));
        // The missed tab holds exactly one product, Lemon Soda.
        assertEquals(1, dataSize(items));
    }

    /** Chooses a take of all products on the stock-take page and names the take. */
    private TakeStockActivity startTake(StockCheckManageActivity manage, String takeName) {
        // cl_all picks a take of every product. The list is awaited until row 0 is bound, so
        // callers can count it at once.
        tap(manage.findViewById(R.id.cl_all));
        TakeStockActivity take = name(takeName);
        RecyclerView list = take.findViewById(R.id.recycler_product);
        assertTrue(host.runUntil(() -> row(list, 0) != null, 10_000));
        return take;
    }

    private TakeStockActivity name(String takeName) {
        // Types the take name on the naming screen and moves on. It returns only once the take
        // screen is current.
        TakeStockNameActivity name = host.await(TakeStockNameActivity.class);
        ((EditText) name.findViewById(R.id.et_name)).setText(takeName);
        tap(name.findViewById(R.id.tv_next_step));
        return host.await(TakeStockActivity.class);
    }

    private TakeStockSummaryActivity submit(TakeStockActivity take) {
        // The title bar's right text submits, and tv_confirm confirms before the summary opens.
        tap(((CommonTitleBar) take.findViewById(R.id.title_bar)).getRightTextView());
        tap(dialogView(R.id.tv_confirm));
        return host.await(TakeStockSummaryActivity.class);
    }

    private StockCheckManageActivity openStockTake() {
        // Goes through the hub's stock-check entry and waits for the stock-take page.
        tap(openStockHub().findViewById(R.id.layout_stock_check));
        return host.await(StockCheckManageActivity.class);
    }

    /** The hub that a committed or discarded take opens leads back to the stock takes, not into the finished take. */
    private void backFromTheHubLeadsToTheStockTakes() {
        // After a commit or discard, the settings page is current. Backing out of it must reach
        // StockCheckManageActivity, not the finished take.
        host.await(SettingActivity.class).onBackPressed();
        host.await(StockCheckManageActivity.class);
    }

    private StockManageActivity openStockHub() {
        // Opens the settings hub for U001 and clicks the tile labelled Stock management.
        host.tile(host.openSettingsHub("U001"), "Stock management").performClick();
        return host.await(StockManageActivity.class);
    }

    /** Taps a product row and enters boxes and singles on the stock keypad. */
    private void count(RecyclerView list, int position, int boxes, int singles) {
        // The row must be bound before it is tapped. The tap opens the keypad that enterStockCount
        // fills.
        assertTrue(host.runUntil(() -> row(list, position) != null, 10_000));
        tap(row(list, position));
        enterStockCount(boxes, singles);
    }
}
