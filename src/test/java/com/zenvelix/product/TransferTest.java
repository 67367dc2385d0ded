/*
 * Drives the stock transfer screens under Robolectric by tapping real views and then checking the
 * server-side desks behind them. Each test starts from the stock hub as user U001 through
 * openTransfers, and reaches deeper pages through confirmPage, chooseRiverside or openOutgoing.
 * Every wait goes through host.runUntil or host.await with a timeout, so the UI and background
 * work can settle before a result is read. Stock is compared as deltas read through boxes, and
 * transfer state through status, so the checks do not depend on fixed seed numbers.
 */
package com.zenvelix.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.AppHost.dialogView;
import static standin.AppHost.row;
import static standin.AppHost.tap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.account.ui.stock.StockManageActivity;
import com.zenvelix.pos.R;
import com.zenvelix.product.ui.stock.transfer.confirm.TransferConfirmActivity;
import com.zenvelix.product.ui.stock.transfer.create.TransferCreateActivity;
import com.zenvelix.product.ui.stock.transfer.details.TransferDetailsActivity;
import com.zenvelix.product.ui.stock.transfer.entrance.TransferActivity;
import com.zenvelix.product.ui.stock.transfer.entrance.TransferListFragment;
import com.zenvelix.product.ui.stock.transfer.product.TransferProductActivity;
import com.zenvelix.product.ui.stock.transfer.remark.TransferRemarkActivity;
import com.zenvelix.product.ui.stock.transfer.store.TransferStoreSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.AnalyticsDesk;
import standin.AppHost;
import standin.HostApplication;
import standin.OrderDesk;
import standin.ProductDesk;
import standin.TransferDesk;

/**
 * Store-to-store transfers from the stock hub: creating one out of store 101 into 102, and
 * receiving, rejecting and revoking them, each after its permission check.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransferTest {
    /**
     * A fresh AppHost for every test, since JUnit builds a new instance of the class for each test
     * method.
     */
    private final AppHost host = new AppHost();
    private ProductDesk products;
    private TransferDesk transfers;

    @Before
    public void setUp() {
        // Each test takes the desks from HostApplication.server() again, and the boxes and status
        // helpers reuse them.
        products = HostApplication.server().product();
        transfers = HostApplication.server().transfer();
    }

    @Test
    public void aTransferToAnotherStoreTakesItsBoxesOutAndShowsInTheOutgoingList() {
        // Baselines are taken first so that later asserts check changes. For example, 20 boxes
        // before a 3-box transfer must read 17 afterwards.
        int before = boxes("101", ProductDesk.FIRST_PRODUCT), outgoing = transfers.transfers("101", TransferDesk.OUT).size();
        TransferConfirmActivity confirm = confirmPage(3);
        assertEquals("Riverside Store", ((TextView) confirm.findViewById(R.id.tv_transfer_store_to)).getText().toString());
        // The remark page is a round trip: it takes the text, its title-bar right button saves it,
        // and control returns to the same confirm page.
        tap(confirm.findViewById(R.id.layout_remark));
        TransferRemarkActivity remark = host.await(TransferRemarkActivity.class);
        ((EditText) remark.findViewById(R.id.et_remark)).setText("Short of packs");
        tap(((CommonTitleBar) remark.findViewById(R.id.titleBar)).getRightTextView());
        host.await(TransferConfirmActivity.class);
        tap(confirm.findViewById(R.id.tv_transfer_submit));
        // Submitting only opens a confirmation dialog, and its tv_confirm button sends the
        // transfer.
        tap(dialog(R.id.tv_confirm));

        TransferActivity list = host.await(TransferActivity.class);
        // Waits until exactly one new outgoing transfer exists: with 4 before, the condition holds
        // at 5.
        assertTrue(host.runUntil(() -> transfers.transfers("101", TransferDesk.OUT).size() == outgoing + 1, 10_000));
        // The new transfer is read at index 0, so these asserts rely on the desk listing the
        // latest transfer first.
        Map<String, Object> made = transfers.transfers("101", TransferDesk.OUT).get(0);
        assertEquals("Riverside Store", made.get("in_store_name"));
        assertEquals("Short of packs", made.get("remark"));
        assertEquals(TransferDesk.PENDING, made.get("status"));
        // Stock leaves store 101 at submit time, while the transfer is still PENDING.
        assertEquals(before - 3, boxes("101", ProductDesk.FIRST_PRODUCT));
        RecyclerView out = tab(list, 1);
        // endsWith is used because the row text may carry more than the bare order number. rowText
        // returns "" until the row is laid out, so the check simply retries.
        assertTrue(host.runUntil(() -> rowText(out, 0, R.id.tv_order_no).endsWith((String) made.get("order_no")), 10_000));
        AnalyticsDesk analytics = HostApplication.server().analytics();
        // Analytics gets a longer 20 second wait than the other checks.
        assertTrue(host.runUntil(() -> analytics.events().stream().anyMatch(e -> "pos_allocation_submit".equals(e.get("event"))), 20_000));
        Map<?, ?> tracked = (Map<?, ?>) analytics.events().stream()
                .filter(e -> "pos_allocation_submit".equals(e.get("event"))).findFirst().get().get("properties");
        // The tracked properties count 3 boxes in total across 1 distinct product.
        assertEquals(3, ((Number) tracked.get("transfer_quantity")).intValue());
        assertEquals(1, ((Number) tracked.get("transfer_goods")).intValue());
    }

    @Test
    public void aStoreChosenAgainAfterTheProductPickerClosedReachesNoClosedPage() {
        List<Throwable> errors = new ArrayList<>();
        // Any error RxJava routes to its global handler is collected here instead of being thrown,
        // so the test can assert that the list stays empty.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            TransferActivity list = openTransfers();
            tap(((CommonTitleBar) list.findViewById(R.id.titleBar)).getRightTextView());
            TransferCreateActivity create = host.await(TransferCreateActivity.class);
            chooseRiverside(create);
            tap(create.findViewById(R.id.tv_next));
            // Closing the product picker returns to the create page, which then takes a second
            // store choice.
            host.await(TransferProductActivity.class).finish();
            host.await(TransferCreateActivity.class);
            chooseRiverside(create);
            assertEquals("Riverside Store", ((TextView) create.findViewById(R.id.tv_store_name)).getText().toString());
            assertTrue(errors.toString(), errors.isEmpty());
        } finally {
            // The default handler is restored even on failure, so the collector does not leak into
            // later tests.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void incomingTransfersAreFilteredByDateRejectedWithAReasonAndReceivedIntoStock() {
        TransferActivity list = openTransfers();
        RecyclerView in = tab(list, 0);
        // Waits until the adapter holds every incoming transfer and row 1 is laid out, so that row
        // 1 can be tapped.
        assertTrue(host.runUntil(() -> data(in).size() == transfers.transfers("101", TransferDesk.IN).size() && row(in, 1) != null, 10_000));
        // Row 1 of the list and desk entry 1 are taken to be the same transfer.
        String older = (String) transfers.transfers("101", TransferDesk.IN).get(1).get("order_no");
        // Rejecting sends the goods back to the sender, store 102. That transfer held 1 box of
        // product 1025, so Riverside's count grows by 1.
        int riverside = boxes("102", "1025");
        tap(row(in, 1));
        TransferDetailsActivity details = host.await(TransferDetailsActivity.class);
        tap(details.findViewById(R.id.tv_transfer_reject));
        // tv_reason1 picks a preset reason, so nothing needs to be typed.
        tap(dialog(R.id.tv_reason1));
        tap(dialog(R.id.tv_confirm));
        host.await(TransferActivity.class);
        assertEquals(TransferDesk.REJECTED, status(TransferDesk.IN, older));
        assertEquals(riverside + 1, boxes("102", "1025"));

        tap(list.findViewById(R.id.tv_select_date));
        tap(dialog(R.id.tv_today));
        // The "today" filter leaves exactly one incoming transfer.
        assertTrue(host.runUntil(() -> data(in).size() == 1 && row(in, 0) != null, 10_000));
        String today = rowText(in, 0, R.id.tv_order_no);
        // Receiving that transfer adds 1 box of the first product and 2 boxes of 1025 to store
        // 101.
        int first = boxes("101", ProductDesk.FIRST_PRODUCT), cola = boxes("101", "1025");
        tap(row(in, 0));
        details = host.await(TransferDetailsActivity.class);
        tap(details.findViewById(R.id.tv_transfer_confirm));
        tap(dialog(R.id.tv_confirm));
        host.await(TransferActivity.class);
        // The received entry at desk index 0 must be the row chosen under the date filter.
        assertTrue(today.endsWith((String) transfers.transfers("101", TransferDesk.IN).get(0).get("order_no")));
        assertEquals(TransferDesk.RECEIVED, transfers.transfers("101", TransferDesk.IN).get(0).get("status"));
        assertEquals(first + 1, boxes("101", ProductDesk.FIRST_PRODUCT));
        assertEquals(cola + 2, boxes("101", "1025"));
    }

    @Test
    public void anOutgoingTransferIsRevokedWithAReasonAndItsBoxesComeBack() {
        // Uses the pending outgoing transfer at index 0, which carries 2 boxes of the first
        // product.
        Map<String, Object> pending = transfers.transfers("101", TransferDesk.OUT).get(0);
        int before = boxes("101", ProductDesk.FIRST_PRODUCT);
        TransferDetailsActivity details = openOutgoing(0);
        tap(details.findViewById(R.id.tv_transfer_cancel));
        ((EditText) dialog(R.id.et_remark)).setText("Sent to the wrong store");
        tap(dialog(R.id.tv_confirm));
        host.await(TransferActivity.class);
        assertEquals(TransferDesk.REVOKED, status(TransferDesk.OUT, (String) pending.get("order_no")));
        assertEquals("Sent to the wrong store", transfers.transfers("101", TransferDesk.OUT).get(0).get("revoke_reason"));
        assertEquals(before + 2, boxes("101", ProductDesk.FIRST_PRODUCT));
    }

    @Test
    public void withoutThePermissionNeitherCreatingNorReceivingGoesAhead() {
        // Both permissions are turned off for U001, the user openTransfers signs in with, before
        // any page opens.
        HostApplication.server().order().setPermission("U001", OrderDesk.TRANSFER_ADD, false);
        HostApplication.server().order().setPermission("U001", OrderDesk.TRANSFER_RECEIVE, false);
        TransferActivity list = openTransfers();
        tap(((CommonTitleBar) list.findViewById(R.id.titleBar)).getRightTextView());
        // The condition never holds, so this only lets the looper run for one second before
        // checking that no page opened.
        host.runUntil(() -> false, 1_000);
        assertTrue(host.current() instanceof TransferActivity);
        RecyclerView in = tab(list, 0);
        assertTrue(host.runUntil(() -> row(in, 0) != null, 10_000));
        tap(row(in, 0));
        TransferDetailsActivity details = host.await(TransferDetailsActivity.class);
        tap(details.findViewById(R.id.tv_transfer_confirm));
        host.runUntil(() -> false, 1_000);
        // No confirmation dialog was shown, and the transfer stays PENDING.
        assertNull(dialogView(R.id.tv_confirm));
        assertEquals(TransferDesk.PENDING, transfers.transfers("101", TransferDesk.IN).get(0).get("status"));
    }

    @Test
    public void aTransferAlreadyReceivedCannotBeRevoked() {
        String orderNo = (String) transfers.transfers("101", TransferDesk.OUT).get(0).get("order_no");
        TransferDetailsActivity details = openOutgoing(0);
        // The receiving store marks the transfer received after the details page has loaded. The
        // page therefore still offers revoking, and only the server's answer can refuse it.
        transfers.update("102", "U002", orderNo, TransferDesk.RECEIVED, null);
        tap(details.findViewById(R.id.tv_transfer_cancel));
        tap(dialog(R.id.tv_reason1));
        tap(dialog(R.id.tv_confirm));
        // The refusal is a custom toast that names the order, and the user stays on the details
        // page.
        assertTrue(host.runUntil(() -> ShadowToast.showedCustomToast("transfer " + orderNo + " is no longer pending", R.id.tv_msg), 10_000));
        assertTrue(host.current() instanceof TransferDetailsActivity);
    }

    @Test
    public void aTransferAboveTheStockIsRefused() {
        // Asks for one box more than store 101 holds.
        TransferConfirmActivity confirm = confirmPage(boxes("101", ProductDesk.FIRST_PRODUCT) + 1);
        tap(confirm.findViewById(R.id.tv_transfer_submit));
        tap(dialog(R.id.tv_confirm));
        // The title view is checked for null before it is cast and read, because the dialog may
        // not have shown yet.
        assertTrue(host.runUntil(() -> dialogView(R.id.tv_title) != null
                && "Transfer failed".equals(((TextView) dialogView(R.id.tv_title)).getText().toString()), 10_000));
    }

    /** From the stock hub to the confirm page of a transfer of boxes of the first product to Riverside Store. */
    private TransferConfirmActivity confirmPage(int boxes) {
        // Navigation order: list, create page, store choice, product picker, quantity dialog,
        // confirm page.
        TransferActivity list = openTransfers();
        tap(((CommonTitleBar) list.findViewById(R.id.titleBar)).getRightTextView());
        TransferCreateActivity create = host.await(TransferCreateActivity.class);
        chooseRiverside(create);
        tap(create.findViewById(R.id.tv_next));
        TransferProductActivity picker = host.await(TransferProductActivity.class);
        RecyclerView productRows = picker.findViewById(R.id.recycler_product);
        // Waits for the product rows to load before tapping the first one, which is taken as the
        // first product.
        assertTrue(host.runUntil(() -> row(productRows, 0) != null, 10_000));
        tap(row(productRows, 0));
        ((EditText) dialog(R.id.edit_num)).setText(String.valueOf(boxes));
        tap(dialog(R.id.tv_confirm));
        // tv_purchase moves from the picker on to the confirm page.
        tap(picker.findViewById(R.id.tv_purchase));
        return host.await(TransferConfirmActivity.class);
    }

    /** Picks the one store that the transfer can go to, Riverside Store. */
    private void chooseRiverside(TransferCreateActivity create) {
        tap(create.findViewById(R.id.layout_store_name));
        TransferStoreSelectActivity stores = host.await(TransferStoreSelectActivity.class);
        RecyclerView storeRows = stores.findViewById(R.id.recyclerView);
        // The store list must hold exactly one entry, so row 0 can only be Riverside Store.
        assertTrue(host.runUntil(() -> row(storeRows, 0) != null && data(storeRows).size() == 1, 10_000));
        tap(row(storeRows, 0));
        host.await(TransferCreateActivity.class);
    }

    private TransferDetailsActivity openOutgoing(int position) {
        TransferActivity list = openTransfers();
        // The tab layout's first child holds the tab views, and child 1 is the outgoing tab.
        tap(((ViewGroup) ((ViewGroup) list.findViewById(R.id.commonTabLayout)).getChildAt(0)).getChildAt(1));
        RecyclerView out = tab(list, 1);
        assertTrue(host.runUntil(() -> row(out, position) != null, 10_000));
        tap(row(out, position));
        return host.await(TransferDetailsActivity.class);
    }

    private TransferActivity openTransfers() {
        // Opens the settings hub as U001 and clicks its Stock management tile.
        host.tile(host.openSettingsHub("U001"), "Stock management").performClick();
        StockManageActivity hub = host.await(StockManageActivity.class);
        // Waits until the transfer entry on the hub is shown before tapping it.
        assertTrue(host.runUntil(() -> hub.findViewById(R.id.layout_product_transfer).isShown(), 10_000));
        tap(hub.findViewById(R.id.layout_product_transfer));
        return host.await(TransferActivity.class);
    }

    /** The list of a tab (0 in, 1 out). */
    private static RecyclerView tab(TransferActivity list, int index) {
        // Tabs are matched by the string "type" argument of each TransferListFragment, "0" or "1".
        // When none matches, an AssertionError is thrown.
        for (Fragment f : list.getSupportFragmentManager().getFragments())
            if (f instanceof TransferListFragment && String.valueOf(index).equals(f.getArguments().getString("type")))
                return f.getView().findViewById(R.id.recyclerView);
        throw new AssertionError("no tab " + index);
    }

    private int status(int type, String orderNo) {
        // get() throws if no transfer of that type has the order number. The cast to int then
        // unboxes the stored status.
        return (int) transfers.transfers("101", type).stream().filter(t -> orderNo.equals(t.get("order_no"))).findFirst().get().get("status");
    }

    private int boxes(String store, String product) {
        return products.stock(store, product).boxes();
    }

    private static List<?> data(RecyclerView list) {
        // Returns an empty list before an adapter is attached, so polling conditions see size 0
        // rather than a null pointer.
        return list.getAdapter() == null ? List.of() : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return row(list, position) == null ? "" : ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The view with this id in a showing dialog, once one shows it. */
    private View dialog(int id) {
        // Fails the test if no showing dialog holds this view within 10 seconds, then looks the
        // view up again.
        assertTrue(host.runUntil(() -> dialogView(id) != null, 10_000));
        return dialogView(id);
    }
}
