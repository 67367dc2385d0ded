/*
 * Drives the selling screens end to end under Robolectric: each test opens the selling page for
 * user U001 through the host, taps rows and buttons, and then checks the cart in ShopCartManager,
 * the activity that comes next, or the product desk of the server from HostApplication. Results
 * arrive asynchronously, so they are polled with runUntil and a 10-second limit rather than read
 * at once. Store 101 is the store whose stock, prices and product fields are read from the desk.
 * openScan, scanner and code let several tests reach the scan screen and feed it a product's
 * barcode from the desk's own record.
 */
package com.zenvelix.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static standin.AppHost.dialogView;
import static standin.AppHost.row;
import static standin.AppHost.tap;
import static standin.AppHost.text;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvelix.pos.R;
import com.zenvelix.product.ui.order.checkout.CheckoutActivity;
import com.zenvelix.product.ui.product.detail.ProductDetailActivity;
import com.zenvelix.product.ui.product.main.ProductMainActivity;
import com.zenvelix.product.ui.product.scan.HomeScanActivity;
import com.zenvelix.product.ui.product.search.ProductSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import standin.AppHost;
import standin.HostApplication;
import standin.PosServer;
import standin.ProductDesk;
import unnamed.ShopCartManager;

/**
 * Selling: browse by category and fill the cart, split a box, scan to buy, a product without a
 * price, search to buy, the product detail page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SellingTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own host.
     */
    private final AppHost host = new AppHost();
    private PosServer server;
    private ProductDesk desk;

    @Before
    public void setUp() {
        // Fetched before every test, so each test reads the product desk of the server the host
        // application currently exposes.
        server = HostApplication.server();
        desk = server.product();
    }

    @Test
    public void browseACategoryAndFillTheCartWithinStock() {
        // The stock is set before the page opens, so the list loads with it. The assertions below
        // require that two taps on iv_add leave only 1 selected in getSelectedHeNum.
        desk.setStock("101", ProductDesk.FIRST_PRODUCT, 1, 2);
        ProductMainActivity page = host.openSellingPage("U001", "13900000007");
        RecyclerView categories = page.findViewById(R.id.recycler_category);
        // The category list has three entries, and the product list holds exactly one page of
        // APP_PAGE_SIZE before any load-more.
        assertEquals(3, categories.getAdapter().getItemCount());
        RecyclerView products = page.findViewById(R.id.recycler_product);
        assertEquals(ProductDesk.APP_PAGE_SIZE, products.getAdapter().getItemCount());

        View first = row(products, 0);
        tap(first.findViewById(R.id.iv_add));
        tap(first.findViewById(R.id.iv_add));
        // Row 0 is looked up again rather than reusing first. Taken together, the two assertions
        // require the iv_ke_add tap to raise the badge on tv_cart_num to 2 while getSelectedHeNum
        // stays at 1.
        tap(row(products, 0).findViewById(R.id.iv_ke_add));
        assertEquals(1, ShopCartManager.getInstance().getSelectedHeNum(ProductDesk.FIRST_PRODUCT));
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_cart_num)).getText().toString());

        // Checkout opens asynchronously, so the current activity is polled until it is
        // CheckoutActivity.
        tap(page.findViewById(R.id.tv_checkout));
        assertTrue(host.runUntil(() -> host.current() instanceof CheckoutActivity, 10_000));
    }

    @Test
    public void aCategoryPagesToItsLastPage() {
        ProductMainActivity page = host.openSellingPage("U001", "13900000007");
        RecyclerView products = page.findViewById(R.id.recycler_product);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        // The first load-more has to grow the list past one page. The count after it is taken as
        // the whole category, so a second load-more must leave it unchanged.
        refresh.autoLoadMore();
        assertTrue(host.runUntil(() -> products.getAdapter().getItemCount() > ProductDesk.APP_PAGE_SIZE, 10_000));
        int all = products.getAdapter().getItemCount();
        refresh.autoLoadMore();
        // The condition never holds, so this waits the full second and gives any further page time
        // to arrive before the count is compared.
        host.runUntil(() -> false, 1_000);
        assertEquals(all, products.getAdapter().getItemCount());
    }

    @Test
    public void splittingABoxMovesTheStockOnTheServerAndThePage() {
        ProductMainActivity page = host.openSellingPage("U001", "13900000007");
        RecyclerView products = page.findViewById(R.id.recycler_product);
        ProductDesk.Stock before = desk.stock("101", ProductDesk.FIRST_PRODUCT);
        // Tapping the row body opens the detail dialog. The test waits until tv_stock_split
        // exists, and only then is the latest dialog the one that holds it.
        tap(row(products, 0).findViewById(R.id.ll_content));
        assertTrue(host.runUntil(() -> dialogView(R.id.tv_stock_split) != null, 10_000));
        Dialog detail = ShadowDialog.getLatestDialog();
        tap(detail.findViewById(R.id.tv_stock_split));

        // A split takes one box off and adds the product's split number of singles. For example, 5
        // boxes and 2 singles with a split number of 10 become 4 boxes and 12 singles, and row 0
        // must then show 4盒12颗.
        assertTrue(host.runUntil(() -> desk.stock("101", ProductDesk.FIRST_PRODUCT).boxes() == before.boxes() - 1, 10_000));
        ProductDesk.Stock after = desk.stock("101", ProductDesk.FIRST_PRODUCT);
        assertEquals(before.singles() + desk.splitNum("101", ProductDesk.FIRST_PRODUCT), after.singles());
        // The expected text is fixed from the server's values before the wait, so the page has to
        // catch up with the server.
        String shown = after.boxes() + "盒" + after.singles() + "颗";
        assertTrue(host.runUntil(() -> shown.equals(text(row(products, 0), R.id.tv_stock)), 10_000));
    }

    @Test
    public void scanningABarcodeAddsTheProductAndAnUnknownOneOffersPurchase() {
        ProductMainActivity page = host.openSellingPage("U001", "13900000007");
        HomeScanActivity scan = openScan(page);
        // code() reads the barcode from the desk's product record, so the scan matches whatever
        // code the server holds for the first product.
        scanner(scan).deliverResult(code(ProductDesk.FIRST_PRODUCT));
        assertTrue(host.runUntil(() -> ShopCartManager.getInstance().getSelectedHeNum(ProductDesk.FIRST_PRODUCT) == 1, 10_000));

        // The scan screen is left and then opened again for the second code. This is because the
        // scanner view takes only one result each time it starts spotting.
        tap(scan.findViewById(R.id.layout_back));
        assertTrue(host.runUntil(() -> host.current() instanceof ProductMainActivity, 10_000));
        HomeScanActivity again = openScan(page);
        // An unknown code sends the app back to the selling page with a confirm dialog that offers
        // to buy the product in.
        scanner(again).deliverResult(ProductDesk.UNKNOWN_CODE);
        assertTrue(host.runUntil(() -> host.current() instanceof ProductMainActivity
                && dialogView(R.id.tv_confirm) != null, 10_000));
    }

    @Test
    public void aProductWithoutPriceGetsOneBeforeItIsSold() {
        ProductMainActivity page = host.openSellingPage("U001", "13900000007");
        HomeScanActivity scan = openScan(page);
        scanner(scan).deliverResult(code(ProductDesk.NO_PRICE_PRODUCT));
        assertTrue(host.runUntil(() -> host.current() instanceof ProductMainActivity
                && dialogView(R.id.et_price) != null, 10_000));
        Dialog noPrice = ShadowDialog.getLatestDialog();

        // Confirming with the price left empty must keep the dialog open. Confirm goes through
        // only after 30 is typed.
        tap(noPrice.findViewById(R.id.tv_confirm));
        assertTrue(noPrice.isShowing());
        ((EditText) noPrice.findViewById(R.id.et_price)).setText("30");
        tap(noPrice.findViewById(R.id.tv_confirm));
        // The desk holds the price as a string. Parsing it lets 30, 30.0 and 30.00 all pass.
        assertTrue(host.runUntil(() -> desk.price("101", ProductDesk.NO_PRICE_PRODUCT) != null, 10_000));
        assertEquals(30.0, Double.parseDouble(desk.price("101", ProductDesk.NO_PRICE_PRODUCT)), 0.001);
    }

    @Test
    public void searchFindsProductsByNameAndAddsToTheCart() {
        ProductMainActivity page = host.openSellingPage("U001", "13900000007");
        tap(page.findViewById(R.id.layout_search));
        assertTrue(host.runUntil(() -> host.current() instanceof ProductSearchActivity, 10_000));
        Activity search = host.current();
        ((EditText) search.findViewById(R.id.et_search_key)).setText("Harbor");
        tap(search.findViewById(R.id.tv_search));
        RecyclerView results = search.findViewById(R.id.recycle_view);
        // The wait needs both an adapter and a bound first row, because the item count can be 2
        // before any row is laid out. Both Harbor results are counted, and 1023 is expected at the
        // top.
        assertTrue(host.runUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 2 && row(results, 0) != null, 10_000));

        tap(row(results, 0).findViewById(R.id.iv_add));
        assertTrue(host.runUntil(() -> ShopCartManager.getInstance().getSelectedHeNum("1023") == 1, 10_000));
    }

    @Test
    public void theDetailPageShowsTheProductFromTheServer() {
        host.openSellingPage("U001", "13900000007");
        // The detail page is reached by route with the productId extra rather than through the UI,
        // with the current activity as context.
        ARouter.getInstance().build("/product/detail").withString("productId", ProductDesk.FIRST_PRODUCT).navigation(host.current());
        // tv_name is empty until the product arrives, so the wait is for non-empty text, which
        // must then equal the desk's product_name.
        assertTrue(host.runUntil(() -> host.current() instanceof ProductDetailActivity
                && !text(host.current().getWindow().getDecorView(), R.id.tv_name).isEmpty(), 10_000));
        assertEquals(desk.product("101", ProductDesk.FIRST_PRODUCT).get("product_name"),
                text(host.current().getWindow().getDecorView(), R.id.tv_name));
    }

    /**
     * After the scan screen is current, the test lets it run another half second before returning
     * it. deliverResult is dropped until the view is spotting and has a delegate.
     */
    private HomeScanActivity openScan(ProductMainActivity page) {
        tap(page.findViewById(R.id.layout_scan));
        assertTrue(host.runUntil(() -> host.current() instanceof HomeScanActivity, 10_000));
        host.runUntil(() -> false, 500);
        return (HomeScanActivity) host.current();
    }

    /**
     * Fails the test at once if the scan screen has no scan_view, instead of failing later on a
     * null view.
     */
    private static QRCodeView scanner(Activity scan) {
        QRCodeView view = scan.findViewById(R.id.scan_view);
        assertNotNull(view);
        return view;
    }

    /**
     * Reads product_code from the store 101 record. The cast requires the desk to keep the code as
     * a String.
     */
    private String code(String productId) {
        return (String) desk.product("101", productId).get("product_code");
    }
}
