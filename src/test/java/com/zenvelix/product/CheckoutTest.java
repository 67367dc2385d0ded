/*
 * Each test fills a cart from the selling page through checkout(staff, boxes), changes the order
 * on CheckoutActivity, submits it to OrderPayActivity and pays through choosePayWay or payByCode.
 * Results are read from OrderDesk, where lastOrderNo takes the newest order of store 101, and from
 * ProductDesk for prices, stock and discounts. Amounts are compared as two-decimal strings built
 * with BigDecimal from the desk's price. Receipt tests first pair a Bluetooth printer in the
 * receipt settings, then read the bytes it received.
 */
package com.zenvelix.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static standin.AppHost.dialogView;
import static standin.AppHost.row;
import static standin.AppHost.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.pos.R;
import com.zenvelix.product.ui.discount.free.DiscountFreeSelectActivity;
import com.zenvelix.product.ui.discount.list.DiscountListActivity;
import com.zenvelix.product.ui.discount.search.DiscountFreeSearchActivity;
import com.zenvelix.product.ui.order.checkout.CheckoutActivity;
import com.zenvelix.product.ui.order.discountother.DiscountOtherActivity;
import com.zenvelix.product.ui.order.error.PayErrorActivity;
import com.zenvelix.product.ui.order.pay.OrderPayActivity;
import com.zenvelix.product.ui.order.pay.scan.PayScanActivity;
import com.zenvelix.product.ui.order.paysuccess.PaySuccessActivity;
import com.zenvelix.product.ui.product.main.ProductMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import standin.AppHost;
import standin.BluetoothPrinter;
import standin.HostApplication;
import standin.OrderDesk;
import standin.PosServer;
import standin.ProductDesk;
import unnamed.UserManager;

/**
 * Checkout and payment: the cart checked out with a coupon, a manual discount or gifts, and paid
 * by the customer's pay code, in cash or by the collection code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckoutTest {
    /**
     * Pay code used for successful code payments; the wrong-code test passes "123" instead.
     */
    private static final String PAY_CODE = "134567890123456789";
    private final AppHost host = new AppHost();
    private PosServer server;
    private ProductDesk products;
    private OrderDesk orders;

    @Before
    public void setUp() {
        server = HostApplication.server();
        products = server.product();
        orders = server.order();
    }

    @Test
    public void aCartIsCheckedOutWithACouponAndPaidByTheCustomersPayCode() {
        // Stock is read before the sale, so the 5 boxes sold can be subtracted from it after
        // payment.
        ProductDesk.Stock before = products.stock("101", ProductDesk.FIRST_PRODUCT);
        CheckoutActivity checkout = checkout("U001", 5);
        assertEquals("Sun Li", text(checkout, R.id.tv_customer_name));
        // Expected gross is price times 5, e.g. 12.00 × 5 = 60.00; the coupon then takes 5.00 off,
        // giving 55.00 as actual_amount.
        BigDecimal total = new BigDecimal(products.price("101", ProductDesk.FIRST_PRODUCT)).multiply(BigDecimal.valueOf(5));

        tap(checkout.findViewById(R.id.ll_promotion));
        DiscountListActivity coupons = host.await(DiscountListActivity.class);
        // The coupon is picked by the name the desk lists for it, then submitted back to the
        // checkout page.
        pick(coupons, ProductDesk.COUPON_DISCOUNT);
        tap(coupons.findViewById(R.id.tv_submit));
        host.await(CheckoutActivity.class);

        OrderPayActivity pay = submit(checkout);
        String orderNo = lastOrderNo();
        assertEquals(total.subtract(new BigDecimal("5.00")).setScale(2).toPlainString(), orders.order(orderNo).get("actual_amount"));
        payByCode(pay, PAY_CODE);

        PaySuccessActivity done = host.await(PaySuccessActivity.class);
        assertEquals(orderNo, text(done, R.id.tv_order_no));
        // The order must be in the paid state, and stock must drop by exactly the boxes sold.
        assertEquals(OrderDesk.PAID, ((Number) orders.order(orderNo).get("order_state")).intValue());
        assertEquals(before.boxes() - 5, products.stock("101", ProductDesk.FIRST_PRODUCT).boxes());
    }

    @Test
    public void aManualDiscountLowersTheOrder() {
        CheckoutActivity checkout = checkout("U001", 2);
        // The manual-discount row shows only after the permission check, so a tap before then
        // would miss it.
        assertTrue(host.runUntil(() -> checkout.findViewById(R.id.ll_promotion_other).getVisibility() == View.VISIBLE, 10_000));
        tap(checkout.findViewById(R.id.ll_promotion_other));
        DiscountOtherActivity manual = host.await(DiscountOtherActivity.class);
        // Rate mode with keys 9 and 0 enters 90, which is applied as 0.9 of the total.
        tap(manual.findViewById(R.id.layout_rate));
        tap(manual.findViewById(R.id.tv_number_9));
        tap(manual.findViewById(R.id.tv_number_0));
        tap(manual.findViewById(R.id.tv_confirm));
        host.await(CheckoutActivity.class);

        submit(checkout);
        BigDecimal total = new BigDecimal(products.price("101", ProductDesk.FIRST_PRODUCT)).multiply(BigDecimal.valueOf(2));
        // Rounded half up to cents, e.g. 2 × 11.11 = 22.22, and 22.22 × 0.9 = 19.998, giving
        // 20.00.
        assertEquals(total.multiply(new BigDecimal("0.9")).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(),
                orders.order(lastOrderNo()).get("actual_amount"));
    }

    @Test
    public void aPriceStartedWithThePointAfterTheClearKeyReadsAsZeroPoint() {
        CheckoutActivity checkout = checkout("U001", 2);
        assertTrue(host.runUntil(() -> checkout.findViewById(R.id.ll_promotion_other).getVisibility() == View.VISIBLE, 10_000));
        tap(checkout.findViewById(R.id.ll_promotion_other));
        DiscountOtherActivity manual = host.await(DiscountOtherActivity.class);
        // Price mode: 1 is typed and then cleared, a leading point must read "0.", and 5 then
        // makes 0.5, saved as 0.50.
        tap(manual.findViewById(R.id.layout_price));
        tap(manual.findViewById(R.id.tv_number_1));
        tap(manual.findViewById(R.id.layout_clear));
        tap(manual.findViewById(R.id.tv_number_point));
        assertEquals("0.", text(manual, R.id.tv_price_after));
        tap(manual.findViewById(R.id.tv_number_5));
        tap(manual.findViewById(R.id.tv_confirm));
        host.await(CheckoutActivity.class);

        submit(checkout);
        assertEquals("0.50", orders.order(lastOrderNo()).get("actual_amount"));
    }

    @Test
    public void withoutThePermissionThereIsNoManualDiscount() {
        // With the permission off for U001 the check request still goes out; a second later the
        // row must be gone.
        orders.setPermission("U001", OrderDesk.MANUAL_DISCOUNT, false);
        CheckoutActivity checkout = checkout("U001", 2);
        assertTrue(host.runUntil(() -> server.requests().contains("GET users/app/user/auth/check"), 10_000));
        host.runUntil(() -> false, 1_000);
        assertEquals(View.GONE, checkout.findViewById(R.id.ll_promotion_other).getVisibility());
    }

    @Test
    public void giftsOfADiscountStopAtItsGiftCount() {
        CheckoutActivity checkout = checkout("U001", 2);
        tap(checkout.findViewById(R.id.ll_promotion));
        DiscountListActivity coupons = host.await(DiscountListActivity.class);
        pick(coupons, ProductDesk.GIFT_DISCOUNT);
        tap(coupons.findViewById(R.id.tv_submit));
        DiscountFreeSelectActivity gifts = host.await(DiscountFreeSelectActivity.class);
        RecyclerView list = gifts.findViewById(R.id.recycle_view);
        assertTrue(host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && row(list, 0) != null, 10_000));
        // Three add taps on the first gift; the count stops at 2, and the order holds one gift
        // entry.
        for (int i = 0; i < 3; i++) {
            tap(row(list, 0).findViewById(R.id.iv_add));
        }
        assertEquals("2", text(row(list, 0), R.id.tv_num));
        tap(gifts.findViewById(R.id.tv_dispatch_all));
        host.await(CheckoutActivity.class);

        submit(checkout);
        List<?> given = (List<?>) orders.order(lastOrderNo()).get("gifts");
        assertEquals(1, given.size());
    }

    @Test
    public void aGiftTakenBackToNoneInTheSearchCountsAgainFromNoneOnTheGiftScreen() {
        CheckoutActivity checkout = checkout("U001", 2);
        tap(checkout.findViewById(R.id.ll_promotion));
        DiscountListActivity coupons = host.await(DiscountListActivity.class);
        pick(coupons, ProductDesk.GIFT_DISCOUNT);
        tap(coupons.findViewById(R.id.tv_submit));
        DiscountFreeSelectActivity gifts = host.await(DiscountFreeSelectActivity.class);
        RecyclerView list = gifts.findViewById(R.id.recycle_view);
        assertTrue(host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && row(list, 0) != null, 10_000));
        // Row 0 gets one gift. The search for "0ml" then adds row 2 and takes row 0 back to none.
        // Back on the gift screen, one more add must show 1, not 2, and the order lists two
        // products with one each.
        tap(row(list, 0).findViewById(R.id.iv_add)); // Sparkle Cola
        tap(gifts.findViewById(R.id.layout_search));
        DiscountFreeSearchActivity search = host.await(DiscountFreeSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search_key)).setText("0ml");
        tap(search.findViewById(R.id.tv_search));
        RecyclerView found = search.findViewById(R.id.recycle_view);
        assertTrue(host.runUntil(() -> row(found, 2) != null, 10_000));
        tap(row(found, 2).findViewById(R.id.iv_add)); // Oolong Tea
        tap(row(found, 0).findViewById(R.id.iv_subtract)); // Sparkle Cola back to none
        tap(search.findViewById(R.id.iv_back));
        host.await(DiscountFreeSelectActivity.class);
        tap(row(list, 0).findViewById(R.id.iv_add));
        host.runUntil(() -> false, 1_000);
        assertEquals("1", text(row(list, 0), R.id.tv_num));
        tap(gifts.findViewById(R.id.tv_dispatch_all));
        host.await(CheckoutActivity.class);

        submit(checkout);
        // Gifts are mapped from product id to quantity, so the order of the entries does not
        // matter.
        Map<Object, Object> given = new HashMap<>();
        for (Object g : (List<?>) orders.order(lastOrderNo()).get("gifts")) {
            given.put(((Map<?, ?>) g).get("product_id"), ((Map<?, ?>) g).get("quantity"));
        }
        assertEquals(Map.of("1025", 1, "1027", 1), given);
    }

    @Test
    public void aWrongPayCodeFailsAndTheOrderIsThenPaidInCash() {
        OrderPayActivity pay = submit(checkout("U001", 1));
        String orderNo = lastOrderNo();
        payByCode(pay, "123");
        // The latest toast text becomes the failure message if no dialog appears, and the order
        // must stay unpaid.
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), host.runUntil(() -> dialogView(R.id.tv_content) != null, 15_000));
        assertEquals(OrderDesk.UNPAID, ((Number) orders.order(orderNo).get("order_state")).intValue());

        // Paying cash on the same pay page settles the same order.
        choosePayWay(pay, OrderDesk.CASH);
        tap(pay.findViewById(R.id.tv_confirm));
        host.await(PaySuccessActivity.class);
        assertEquals(OrderDesk.PAID, ((Number) orders.order(orderNo).get("order_state")).intValue());
    }

    @Test
    public void theCollectionCodeIsPaidByTheCustomerAndAnOrderCanBeCancelled() {
        OrderPayActivity pay = submit(checkout("U001", 1));
        String orderNo = lastOrderNo();
        choosePayWay(pay, OrderDesk.QR_CODE);
        tap(pay.findViewById(R.id.tv_confirm));
        assertTrue(host.runUntil(() -> dialogView(R.id.iv_qr_code) != null, 10_000));
        // The desk marks the QR payment as made, after which the app moves to the success page by
        // itself.
        orders.customerPaysQr(orderNo);
        host.await(PaySuccessActivity.class);

        // A second order is cancelled from its pay page through the confirm dialog.
        OrderPayActivity another = submit(checkout("U001", 1));
        String cancelled = lastOrderNo();
        tap(another.findViewById(R.id.tv_cancel));
        assertTrue(host.runUntil(() -> dialogView(R.id.tv_confirm) != null, 10_000));
        tap(dialogView(R.id.tv_confirm));
        assertTrue(host.runUntil(() -> another.isFinishing() || another.isDestroyed(), 10_000));
        assertEquals(OrderDesk.CANCELLED, ((Number) orders.order(cancelled).get("order_state")).intValue());
    }

    @Test
    public void aPaidOrderPrintsItsReceiptOnTheBluetoothPrinterAndTheCustomerOrdersAgain() throws Exception {
        // the start takes the again-order switch from the config
        host.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        host.launch(com.zenvelix.pos.ui.splash.SplashActivity.class);
        assertTrue(host.runUntil(() -> dialogView(R.id.tv_agree) != null, 5_000));
        tap(dialogView(R.id.tv_agree));
        host.await(com.zenvelix.account.ui.login.LoginActivity.class);
        pairPrinter(false);

        OrderPayActivity pay = submit(checkout("U001", 1));
        String orderNo = lastOrderNo();
        choosePayWay(pay, OrderDesk.CASH);
        tap(pay.findViewById(R.id.tv_confirm));
        PaySuccessActivity done = host.await(PaySuccessActivity.class);
        assertEquals(View.VISIBLE, done.findViewById(R.id.tv_continue_order).getVisibility());
        // Waiting for the order detail request, plus another second, lets the success page load
        // the order before printing.
        assertTrue(host.runUntil(() -> server.requests().contains("GET order/order/" + orderNo), 10_000));
        host.runUntil(() -> false, 1_000);
        tap(done.findViewById(R.id.tv_print_receipt));
        assertTrue(host.runUntil(() -> dialogView(R.id.layout_specs_58) != null, 10_000));
        // On 58 mm paper the receipt's dividers are 32 dashes, and no run of 33 may appear.
        tap(dialogView(R.id.layout_specs_58));
        tap(dialogView(R.id.tv_confirm));
        assertTrue(host.runUntil(() -> printed().contains(orderNo), 15_000));
        assertTrue(printed().contains("-".repeat(32)) && !printed().contains("-".repeat(33)));

        // The request number held by UserManager must change when the customer orders again, and
        // the cart badge must hide.
        String requestNo = UserManager.getInstance().getRequestNo();
        tap(done.findViewById(R.id.tv_continue_order));
        assertTrue(host.runUntil(() -> dialogView(R.id.tv_confirm) != null, 10_000));
        tap(dialogView(R.id.tv_confirm));
        View cartNum = host.await(ProductMainActivity.class).findViewById(R.id.tv_cart_num);
        assertNotEquals(requestNo, UserManager.getInstance().getRequestNo());
        assertTrue(host.runUntil(() -> cartNum.getVisibility() == View.GONE, 5_000)); // the paid products left the cart
    }

    @Test
    public void aPaymentTheWalletTurnsDownShowsPaymentFailedAndTheStaffGoesBackToSelling() {
        OrderPayActivity pay = submit(checkout("U001", 1));
        // Only the next payment is declined. The code payment then leads to the error page with
        // the order number, and from there back to selling.
        orders.declineNextPayment();
        payByCode(pay, PAY_CODE);
        PayErrorActivity error = host.await(PayErrorActivity.class);
        assertEquals(lastOrderNo(), text(error, R.id.tv_order_no));
        tap(error.findViewById(R.id.tv_back_home));
        host.await(ProductMainActivity.class);
    }

    @Test
    public void withAutoPrintOnAPaidOrderPrintsItsReceiptFor80mmPaperByItself() {
        // Auto print and 80 mm paper are set while pairing; the receipt prints with no tap, and
        // its dividers are 42 dashes.
        pairPrinter(true);
        OrderPayActivity pay = submit(checkout("U001", 1));
        String orderNo = lastOrderNo();
        choosePayWay(pay, OrderDesk.CASH);
        tap(pay.findViewById(R.id.tv_confirm));
        host.await(PaySuccessActivity.class);
        assertTrue(host.runUntil(() -> printed().contains(orderNo), 15_000));
        assertTrue(printed().contains("-".repeat(42)) && !printed().contains("-".repeat(43)));
    }

    /**
     * Pairs the receipt printer found nearby in the receipt settings, where auto print and 80 mm
     * paper are turned on if asked.
     */
    private void pairPrinter(boolean autoPrint80) {
        // Bluetooth grants and an enabled shadow adapter come first, so the Bluetooth page can
        // scan.
        host.grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        tap(host.tile(host.openSettingsHub("U001"), "System settings"));
        tap(host.await(com.zenvelix.account.ui.setting.system.SystemSettingActivity.class).findViewById(R.id.ll_print));
        Activity receipt = host.await(com.zenvelix.account.ui.setting.receipt.ReceiptSetActivity.class);
        // Auto print and 80 mm paper are set in the receipt settings before the printer is paired.
        if (autoPrint80) {
            tap(receipt.findViewById(R.id.sw_auto_print));
            tap(receipt.findViewById(R.id.ll_specs));
            tap(dialogView(R.id.layout_specs_80));
            tap(dialogView(R.id.tv_confirm));
        }
        tap(receipt.findViewById(R.id.ll_bluetooth));
        Activity bluetooth = host.await(com.zenvelix.account.ui.setting.receipt.bluetooth.BluetoothActivity.class);
        tap(bluetooth.findViewById(R.id.view_switch));
        // A named device is reported through ACTION_FOUND. It must appear as row 0, and tapping it
        // must show its name as the chosen device.
        android.bluetooth.BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("Receipt Printer");
        bluetooth.sendBroadcast(new android.content.Intent(android.bluetooth.BluetoothDevice.ACTION_FOUND)
                .putExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE, printer));
        RecyclerView found = bluetooth.findViewById(R.id.recyclerView);
        assertTrue(host.runUntil(() -> row(found, 0) != null, 10_000));
        tap(row(found, 0));
        assertTrue(host.runUntil(() -> "Receipt Printer".equals(text(bluetooth, R.id.tv_device_name)), 10_000));
    }

    /** What the Bluetooth printer received, as text. */
    private static String printed() {
        // The received bytes are decoded as GB2312 text.
        return new String(BluetoothPrinter.received(), java.nio.charset.Charset.forName("GB2312"));
    }

    /** The selling page of a staff member, a cart of boxes of the first product, and the checkout. */
    private CheckoutActivity checkout(String staffId, int boxes) {
        // Opens the selling page for the staff member with the given phone number; each add tap
        // puts one box of row 0 in the cart.
        ProductMainActivity page = host.openSellingPage(staffId, "13900000007");
        RecyclerView list = page.findViewById(R.id.recycler_product);
        for (int i = 0; i < boxes; i++) {
            tap(row(list, 0).findViewById(R.id.iv_add));
        }
        tap(page.findViewById(R.id.tv_checkout));
        return host.await(CheckoutActivity.class);
    }

    private OrderPayActivity submit(CheckoutActivity checkout) {
        // A second of idle time lets the checkout page finish loading before the submit tap.
        host.runUntil(() -> false, 1_000);
        tap(checkout.findViewById(R.id.tv_checkout));
        OrderPayActivity pay = host.await(OrderPayActivity.class);
        RecyclerView ways = pay.findViewById(R.id.recyclerView);
        // The pay page must list exactly three pay ways before the caller picks one.
        assertTrue(host.runUntil(() -> ways.getAdapter().getItemCount() == 3, 10_000));
        return pay;
    }

    /** Pays by the customer's pay code, which the pay screen's scanner reads. */
    private void payByCode(OrderPayActivity pay, String payCode) {
        choosePayWay(pay, OrderDesk.SCAN_CODE);
        tap(pay.findViewById(R.id.tv_confirm));
        PayScanActivity scan = host.await(PayScanActivity.class);
        // Half a second lets the scan view start; the pay code is then delivered as a scanned
        // result.
        host.runUntil(() -> false, 500);
        ((QRCodeView) scan.findViewById(R.id.scan_view)).deliverResult(payCode);
    }

    private void choosePayWay(OrderPayActivity pay, int code) {
        RecyclerView ways = pay.findViewById(R.id.recyclerView);
        // Pay-way codes are 1-based, so code 1 is row 0. The row is scrolled to and awaited
        // because only bound rows can be tapped.
        ways.scrollToPosition(code - 1);
        assertTrue(host.runUntil(() -> row(ways, code - 1) != null, 5_000));
        tap(row(ways, code - 1));
    }

    private void pick(DiscountListActivity coupons, String discountId) {
        String name = null;
        // Looks up the discount's name in the desk's list for store 101; if several entries share
        // the id, the last one wins.
        for (Map<String, Object> d : products.discounts("101")) {
            if (discountId.equals(d.get("discount_id"))) name = (String) d.get("name");
        }
        RecyclerView list = coupons.findViewById(R.id.recycle_view);
        String wanted = name;
        assertTrue(host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && row(list, 0) != null, 10_000));
        // Rows that are not bound return null and are skipped; if no bound row carries the name,
        // the test fails with an AssertionError.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row != null && wanted.equals(text(row, R.id.tv_name))) {
                tap(row.findViewById(R.id.iv_select));
                return;
            }
        }
        throw new AssertionError("no discount " + name + " in the list");
    }

    private String lastOrderNo() {
        // Entry 0 of store 101's orders is taken as the latest one.
        return (String) orders.orders("101").get(0).get("order_no");
    }

    private static String text(Object root, int id) {
        // Accepts an activity or a view as root, and returns an empty string when the id is
        // missing or the view is not a TextView.
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }
}
