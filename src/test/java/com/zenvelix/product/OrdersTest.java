/*
 * Drives the order screens under Robolectric by taps, typed keywords and dialog buttons, starting
 * from the settings hub opened for user U001. Each step waits with host.runUntil until a condition
 * holds or a timeout in milliseconds runs out. Outcomes are checked on screen and also against the
 * server's order, Pospal and product desks, which setUp fetches. That way a refund is proven by
 * the desk's refund list and stock count, not by the UI alone. Private helpers open the refund
 * screen, run a search, tap the newest row and count refund-state polls in the server's request
 * log.
 */
package com.zenvelix.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.AppHost.dataSize;
import static standin.AppHost.dialogView;
import static standin.AppHost.row;
import static standin.AppHost.tap;
import static standin.AppHost.text;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvelix.account.ui.setting.setting.SettingActivity;
import com.zenvelix.pos.R;
import com.zenvelix.product.ui.order.detail.OrderDetailActivity;
import com.zenvelix.product.ui.order.list.OrderListActivity;
import com.zenvelix.product.ui.order.list.search.OrderSearchActivity;
import com.zenvelix.product.ui.order.pospal.detail.POrderDetailActivity;
import com.zenvelix.product.ui.order.pospal.list.POrderListActivity;
import com.zenvelix.product.ui.order.pospal.salesreturn.PSalesReturnActivity;
import com.zenvelix.product.ui.order.salesreturn.SalesReturnActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

import standin.AppHost;
import standin.HostApplication;
import standin.OrderDesk;
import standin.PospalDesk;
import standin.ProductDesk;

/**
 * Orders from the settings hub: POS orders listed by state and date, searched, opened and
 * refunded, and the Pospal orders of the store with their refunds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrdersTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own AppHost.
     */
    private final AppHost host = new AppHost();
    private OrderDesk orders;
    private PospalDesk pospal;
    private ProductDesk products;

    @Before
    public void setUp() {
        // The desks are looked up again before every test from whatever server HostApplication
        // holds at that point.
        orders = HostApplication.server().order();
        pospal = HostApplication.server().pospal();
        products = HostApplication.server().product();
    }

    @Test
    public void posOrdersArePagedFilteredByDateAndOpened() {
        host.tile(host.openSettingsHub("U001"), "Orders").performClick();
        OrderListActivity list = host.await(OrderListActivity.class);
        RecyclerView all = list.findViewById(R.id.recyclerView);
        // Waits for the adapter, exactly one first page of 20 items and a non-null first row,
        // because row() can return null before the list is laid out.
        assertTrue(host.runUntil(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 20 && row(all, 0) != null, 10_000));
        String newest = text(row(all, 0), R.id.tv_order_no);

        tap(row(all, 0));
        OrderDetailActivity detail = host.await(OrderDetailActivity.class);
        // The detail screen's order number is read from under the content root and must equal the
        // newest row's number captured above.
        assertTrue(host.runUntil(() -> newest.equals(text(detail.findViewById(android.R.id.content), R.id.tv_order_no)), 10_000));
        detail.finish();

        // After the detail finishes, await brings the list back as the current screen before the
        // date picker is tapped.
        host.await(OrderListActivity.class);
        tap(list.findViewById(R.id.tv_select_date));
        assertTrue(host.runUntil(() -> dialogView(R.id.tv_today) != null, 10_000));
        tap(dialogView(R.id.tv_today));
        // the seeded orders are all older than today
        assertTrue(host.runUntil(() -> ((BaseQuickAdapter<?, ?>) all.getAdapter()).getData().isEmpty(), 10_000));
    }

    @Test
    public void anOrderIsFoundByTheMembersPhoneAndByItsNumberPageByPage() {
        host.tile(host.openSettingsHub("U001"), "Orders").performClick();
        OrderListActivity list = host.await(OrderListActivity.class);
        tap(((CommonTitleBar) list.findViewById(R.id.title_bar)).getRightImageButton());
        OrderSearchActivity search = host.await(OrderSearchActivity.class);
        EditText keyword = ((CommonTitleBar) search.findViewById(R.id.title_bar)).getCenterCustomView().findViewById(R.id.et_search);
        keyword.setText("13900000007");
        tap(((CommonTitleBar) search.findViewById(R.id.title_bar)).getRightTextView());
        RecyclerView found = search.findViewById(R.id.recyclerView);
        assertTrue(host.runUntil(() -> found.getAdapter().getItemCount() > 0 && row(found, 0) != null, 10_000));
        // Every found row must belong to the member with that phone. member() returns null when
        // the order has no customer map, which fails the check. A row with an empty order number
        // is let through.
        for (int i = 0; i < found.getAdapter().getItemCount(); i++) {
            String no = text(row(found, i), R.id.tv_order_no);
            assertTrue(no, no.isEmpty() || "13900000007".equals(member(no)));
        }
        // PO20 matches 31 orders. The first page brings 20 and one load-more brings the other 11.
        keyword.setText("PO20"); // the 28 orders and 3 refund orders
        tap(((CommonTitleBar) search.findViewById(R.id.title_bar)).getRightTextView());
        assertTrue(host.runUntil(() -> dataSize(found) == 20, 10_000));
        assertTrue(((SmartRefreshLayout) search.findViewById(R.id.refreshLayout)).autoLoadMore());
        assertTrue(host.runUntil(() -> dataSize(found) == 31, 10_000));
    }

    @Test
    public void aFailedLoadMoreOfFoundOrdersIsAskedForAgainByTheNextOne() {
        OrderSearchActivity search = searchOrders("PO20"); // the 28 orders and 3 refund orders
        RecyclerView found = search.findViewById(R.id.recyclerView);
        assertTrue(host.runUntil(() -> dataSize(found) == 20, 10_000));
        SmartRefreshLayout more = search.findViewById(R.id.refreshLayout);
        // The next single request to the order list endpoint fails, so the load-more started below
        // gets an error instead of page two.
        HostApplication.server().failNext("POST order/pos/order/list", 1);
        assertTrue(more.autoLoadMore());
        // autoLoadMore is retried until it starts again. After the failed attempt the list must
        // still hold 20 rows. Reaching 31 shows the retry fetched the page that had failed, rather
        // than skipping it.
        assertTrue(host.runUntil(more::autoLoadMore, 10_000));
        assertEquals(20, dataSize(found));
        assertTrue(host.runUntil(() -> dataSize(found) == 31, 10_000));
    }

    @Test
    public void aPosOrderIsRefundedWithinWhatWasBoughtAndTheStockComesBack() {
        SettingActivity hub = host.openSettingsHub("U001");
        // A freshly seeded paid order for store 101. openRefund later expects it to be the newest
        // row in the list.
        String orderNo = orders.seededPaidOrder("101", 1);
        SalesReturnActivity refund = openRefund(hub, orderNo);
        RecyclerView lines = refund.findViewById(R.id.rcy_product);
        // The quantity and product id come from the first item map of the order on the desk. They
        // give the refund cap and the stock line to check.
        int boxes = ((Number) ((Map<?, ?>) ((List<?>) orders.order(orderNo).get("items")).get(0)).get("quantity")).intValue();
        String productId = (String) ((Map<?, ?>) ((List<?>) orders.order(orderNo).get("items")).get(0)).get("product_id");
        int stock = products.stock("101", productId).boxes();
        // Taps plus boxes + 1 times, so with 3 boxes bought it taps 4 times and the count must
        // stop at 3.
        for (int i = 0; i <= boxes; i++) {
            tap(row(lines, 0).findViewById(R.id.iv_add));
        }
        // one more than was bought is refused
        assertEquals(String.valueOf(boxes), text(row(lines, 0), R.id.tv_num));
        tap(refund.findViewById(R.id.tv_sales_return));
        assertTrue(host.runUntil(() -> dialogView(R.id.tv_money) != null, 10_000));
        tap(dialogView(R.id.tv_confirm));
        // Passes only when exactly one refund is recorded for the order and the refund screen is
        // finishing.
        assertTrue(host.runUntil(() -> orders.refunds(orderNo).size() == 1 && refund.isFinishing(), 15_000));
        // Stock grows by the refunded boxes, for example 12 in stock plus 3 refunded gives 15.
        assertEquals(stock + boxes, products.stock("101", productId).boxes());
    }

    @Test
    public void aRefundTheServerTurnsDownEndsThePoll() {
        SettingActivity hub = host.openSettingsHub("U001");
        String orderNo = orders.seededPaidOrder("101", 1);
        // The server turns down the next refund with this reason, and the reason must then appear
        // in a dialog's tv_content.
        orders.failNextRefund("the customer's account is closed");
        SalesReturnActivity refund = openRefund(hub, orderNo);
        tap(row(refund.findViewById(R.id.rcy_product), 0).findViewById(R.id.iv_add));
        tap(refund.findViewById(R.id.tv_sales_return));
        assertTrue(host.runUntil(() -> dialogView(R.id.tv_money) != null, 10_000));
        tap(dialogView(R.id.tv_confirm));
        assertTrue(host.runUntil(() -> dialogView(R.id.tv_content) != null
                && ((TextView) dialogView(R.id.tv_content)).getText().toString().contains("closed"), 15_000));
        // Takes the count of refund-state polls after the rejection dialog shows. A condition that
        // never holds then lets 3 seconds pass, and an unchanged count shows polling has stopped.
        int polls = pollsOfRefundState();
        host.runUntil(() -> false, 3_000);
        assertEquals(polls, pollsOfRefundState());
    }

    @Test
    public void pospalOrdersAreListedWhenAllowedAndRefunded() {
        host.tile(host.openSettingsHub("U001"), "Pospal orders").performClick();
        // The order is seeded after the tile tap, and tapRow waits until it shows as the newest
        // row.
        String orderNo = pospal.seededPaidOrder("101", 1);
        tapRow(host.await(POrderListActivity.class), orderNo);
        POrderDetailActivity detail = host.await(POrderDetailActivity.class);
        // The refund button is tapped only after it becomes visible on the loaded detail.
        assertTrue(host.runUntil(() -> detail.findViewById(R.id.tv_sales_return).getVisibility() == View.VISIBLE, 10_000));
        tap(detail.findViewById(R.id.tv_sales_return));
        PSalesReturnActivity refund = host.await(PSalesReturnActivity.class);
        RecyclerView lines = refund.findViewById(R.id.rcy_product);
        assertTrue(host.runUntil(() -> lines.getAdapter().getItemCount() > 0 && row(lines, 0) != null, 10_000));
        tap(row(lines, 0).findViewById(R.id.iv_add));
        tap(refund.findViewById(R.id.tv_sales_return));
        assertTrue(host.runUntil(() -> dialogView(R.id.tv_money) != null, 10_000));
        tap(dialogView(R.id.tv_confirm));
        // One refund must be recorded on the Pospal desk for this order.
        assertTrue(host.runUntil(() -> pospal.refunds(orderNo).size() == 1, 15_000));
    }

    /**
     * Walks from the hub to the Orders list, then the newest row, which must be orderNo, then the
     * detail and its refund screen. It returns once the first refund line exists, so callers can
     * tap it directly.
     */
    private SalesReturnActivity openRefund(SettingActivity hub, String orderNo) {
        host.tile(hub, "Orders").performClick();
        tapRow(host.await(OrderListActivity.class), orderNo);
        OrderDetailActivity detail = host.await(OrderDetailActivity.class);
        assertTrue(host.runUntil(() -> detail.findViewById(R.id.tv_sales_return).getVisibility() == View.VISIBLE, 10_000));
        tap(detail.findViewById(R.id.tv_sales_return));
        SalesReturnActivity refund = host.await(SalesReturnActivity.class);
        RecyclerView lines = refund.findViewById(R.id.rcy_product);
        assertTrue(host.runUntil(() -> lines.getAdapter().getItemCount() > 0 && row(lines, 0) != null, 10_000));
        return refund;
    }

    /** Opens the order search from the settings hub and searches for a key word. */
    private OrderSearchActivity searchOrders(String keyword) {
        host.tile(host.openSettingsHub("U001"), "Orders").performClick();
        tap(((CommonTitleBar) host.await(OrderListActivity.class).findViewById(R.id.title_bar)).getRightImageButton());
        OrderSearchActivity search = host.await(OrderSearchActivity.class);
        CommonTitleBar bar = search.findViewById(R.id.title_bar);
        ((EditText) bar.getCenterCustomView().findViewById(R.id.et_search)).setText(keyword);
        // The title bar's right text starts the search. Callers wait for the results themselves.
        tap(bar.getRightTextView());
        return search;
    }

    /** Taps the order's row in a list of orders, where it is the newest. */
    private void tapRow(Activity list, String orderNo) {
        RecyclerView all = list.findViewById(R.id.recyclerView);
        // The list may first show other data, so it waits until the first row carries orderNo. If
        // the order is not the newest, this times out.
        assertTrue(host.runUntil(() -> row(all, 0) != null && orderNo.equals(text(row(all, 0), R.id.tv_order_no)), 10_000));
        tap(row(all, 0));
    }

    private int pollsOfRefundState() {
        int n = 0;
        // Counts exact matches of this method-and-path string among all entries of
        // server().requests().
        for (String request : HostApplication.server().requests()) {
            if (request.equals("GET order/order/refund/state")) n++;
        }
        return n;
    }

    private String member(String orderNo) {
        Object customer = orders.order(orderNo).get("customer");
        // Returns the phone of the order's customer map, or null when the customer is missing or
        // not a map.
        return customer instanceof Map ? (String) ((Map<?, ?>) customer).get("phone") : null;
    }
}
