/*
 * Drives the product management screens under Robolectric for store 101, entering through the
 * settings hub for user U001. Tests edit price and split rule through dialogs and pick a store
 * image from a gallery result delivered through Robolectric. They also find products by search and
 * by a delivered scan result, and add products from a scanned barcode. Each change is checked
 * against the server's product desk. Helpers open the management screen once its list has a row,
 * push a barcode through a scan screen, and write a small PNG to hand back as the picked photo.
 */
package com.zenvelix.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.AppHost.dialogView;
import static standin.AppHost.row;
import static standin.AppHost.tap;
import static standin.AppHost.text;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenvelix.pos.R;
import com.zenvelix.product.ui.product.add.ProductAddActivity;
import com.zenvelix.product.ui.product.add.scan.ProductAddScanActivity;
import com.zenvelix.product.ui.product.manage.ProductManageActivity;
import com.zenvelix.product.ui.product.manage.scan.ManageQueryScanActivity;
import com.zenvelix.product.ui.product.manage.search.ManageQuerySearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import standin.AppHost;
import standin.HostApplication;
import standin.ProductDesk;

/**
 * Product management from the settings hub: prices, split rules and store images by category,
 * finding a product by search or scan, and adding a new product from its barcode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductManageTest {
    private final AppHost host = new AppHost();
    private ProductDesk products;
    private String store;

    @Before
    public void setUp() {
        products = HostApplication.server().product();
        // Every desk lookup in these tests uses this store id.
        store = "101";
    }

    @Test
    public void aProductsPriceSplitRuleAndStoreImageAreChanged() throws Exception {
        ProductManageActivity manage = openManage();
        RecyclerView list = manage.findViewById(R.id.recycler_product);
        // Edits the first row, whose changes are then read from the desk under
        // ProductDesk.FIRST_PRODUCT.
        tap(row(list, 0).findViewById(R.id.tv_edit_price));
        EditText price = (EditText) dialogView(R.id.et_price);
        price.setText("18.50");
        tap(dialogView(R.id.tv_confirm));
        // The desk holds the price as a string, so the check also pins its two-decimal format.
        assertTrue(host.runUntil(() -> "18.50".equals(products.price(store, ProductDesk.FIRST_PRODUCT)), 10_000));

        tap(row(list, 0).findViewById(R.id.tv_edit_rule));
        assertNotNull(dialogView(R.id.tv_count));
        // Selects the count field, clears it, and keys 1 then 0 to give 10.
        tap(dialogView(R.id.layout_count));
        tap(dialogView(R.id.layout_clear));
        tap(dialogView(R.id.tv_number_1));
        tap(dialogView(R.id.tv_number_0));
        // Selects the volume field, clears it, and keys 2. The desk then reports a single price of
        // 2.00.
        tap(dialogView(R.id.layout_volume));
        tap(dialogView(R.id.layout_clear));
        tap(dialogView(R.id.tv_number_2));
        tap(dialogView(R.id.tv_confirm));
        assertTrue(host.runUntil(() -> products.splitNum(store, ProductDesk.FIRST_PRODUCT) == 10, 10_000));
        assertEquals("2.00", products.singlePrice(store, ProductDesk.FIRST_PRODUCT));

        // a tea without a picture in the product base takes one from the store
        tap(row(manage.findViewById(R.id.recycler_category), 1));
        // Picking the second top category loads its subcategories, and the wait needs at least two
        // of them.
        RecyclerView second = manage.findViewById(R.id.recycler_second_category);
        assertTrue(host.runUntil(() -> second.getAdapter().getItemCount() > 1 && row(second, 1) != null, 10_000));
        // Taps the row named Tea each time it is found. The product list then has to switch to
        // Oolong Tea 500ml.
        for (int i = 0; i < second.getAdapter().getItemCount(); i++) {
            if ("Tea".equals(text(row(second, i), R.id.tv_name))) tap(row(second, i).findViewById(R.id.tv_name));
        }
        assertTrue(host.runUntil(() -> row(list, 0) != null && "Oolong Tea 500ml".equals(text(row(list, 0), R.id.tv_product_title)), 10_000));
        tap(row(list, 0).findViewById(R.id.iv_product));
        // the gallery that the app opened answers with the picked photo
        shadowOf(manage).receiveResult(shadowOf(manage).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(photo(manage)));
        // The product with id 1027 must end up with a non-empty store image after the picked photo
        // is handed back.
        assertTrue(host.runUntil(() -> !products.storeImage(store, "1027").isEmpty(), 10_000));
    }

    @Test
    public void aPriceKeepsTwoDecimalsAndASplitRuleNeedsItsCount() {
        ProductManageActivity manage = openManage();
        RecyclerView list = manage.findViewById(R.id.recycler_product);
        tap(row(list, 0).findViewById(R.id.tv_edit_price));
        EditText price = (EditText) dialogView(R.id.et_price);
        // Appends one character at a time so the input is entered keystroke by keystroke. The
        // third decimal is refused, so 12.345 ends as 12.34.
        for (char c : "12.345".toCharArray()) {
            price.append(String.valueOf(c));
        }
        assertEquals("12.34", price.getText().toString());
        tap(dialogView(R.id.tv_cancel));

        int before = products.splitNum(store, ProductDesk.FIRST_PRODUCT);
        tap(row(list, 0).findViewById(R.id.tv_edit_rule));
        tap(dialogView(R.id.layout_count));
        tap(dialogView(R.id.layout_clear));
        // Confirming with an empty count shows the count error instead of saving.
        tap(dialogView(R.id.tv_confirm));
        assertEquals(View.VISIBLE, dialogView(R.id.tv_count_error).getVisibility());
        // One second passes, and the split number on the desk must be unchanged.
        host.runUntil(() -> false, 1_000);
        assertEquals(before, products.splitNum(store, ProductDesk.FIRST_PRODUCT));
    }

    @Test
    public void aProductIsFoundToManageBySearchAndByScan() {
        ProductManageActivity manage = openManage();
        tap(manage.findViewById(R.id.layout_search));
        ManageQuerySearchActivity search = host.await(ManageQuerySearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search_key)).setText("Oolong");
        tap(search.findViewById(R.id.tv_search));
        RecyclerView results = search.findViewById(R.id.recycle_view);
        // The keyword Oolong must match exactly one product.
        assertTrue(host.runUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1 && row(results, 0) != null, 10_000));
        search.finish();

        host.await(ProductManageActivity.class);
        tap(manage.findViewById(R.id.layout_scan));
        ManageQueryScanActivity scan = host.await(ManageQueryScanActivity.class);
        // Lets the scan screen run for half a second before a barcode result is pushed into its
        // scan view.
        host.runUntil(() -> false, 500);
        ((QRCodeView) scan.findViewById(R.id.scan_view)).deliverResult(code(ProductDesk.FIRST_PRODUCT));
        // A successful scan opens the search screen with at least one matching row.
        ManageQuerySearchActivity found = host.await(ManageQuerySearchActivity.class);
        RecyclerView rows = found.findViewById(R.id.recycle_view);
        assertTrue(host.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 1 && row(rows, 0) != null, 10_000));
    }

    @Test
    public void aNewProductIsAddedFromItsBarcodeAndOneInTheStoreIsNot() {
        ProductManageActivity manage = openManage();
        tap(((CommonTitleBar) manage.findViewById(R.id.commonTitleBar)).getRightImageButton());
        ProductAddActivity add = host.await(ProductAddActivity.class);
        scanToAdd(add, ProductDesk.NO_STORE_PRODUCT);
        // The name is filled from the barcode lookup of a product the store does not have yet.
        assertTrue(host.runUntil(() -> "Salted Peanuts 200g x10".equals(((TextView) add.findViewById(R.id.et_product_name)).getText().toString()), 10_000));
        ((EditText) add.findViewById(R.id.et_product_price)).setText("40.00");
        ((EditText) add.findViewById(R.id.et_product_ke_num)).setText("10");
        ((EditText) add.findViewById(R.id.et_product_ke_price)).setText("4.00");
        ((CommonTitleBar) add.findViewById(R.id.common_title)).getRightTextView().performClick();
        // Saved with a price of 40.00, split into 10 at 4.00 each, since 10 × 4.00 = 40.00.
        assertTrue(host.runUntil(() -> "40.00".equals(products.price(store, ProductDesk.NO_STORE_PRODUCT)), 10_000));
        assertEquals(10, products.splitNum(store, ProductDesk.NO_STORE_PRODUCT));
        assertEquals("4.00", products.singlePrice(store, ProductDesk.NO_STORE_PRODUCT));

        host.await(ProductManageActivity.class);
        tap(((CommonTitleBar) manage.findViewById(R.id.commonTitleBar)).getRightImageButton());
        ProductAddActivity again = host.await(ProductAddActivity.class);
        scanToAdd(again, ProductDesk.FIRST_PRODUCT);
        assertTrue(host.runUntil(() -> ((TextView) again.findViewById(R.id.et_product_name)).getText().length() > 0, 10_000));
        ((EditText) again.findViewById(R.id.et_product_price)).setText("20.00");
        ((EditText) again.findViewById(R.id.et_product_ke_num)).setText("20");
        ((EditText) again.findViewById(R.id.et_product_ke_price)).setText("1.00");
        ((CommonTitleBar) again.findViewById(R.id.common_title)).getRightTextView().performClick();
        // Scanning a product already in the store ends in a dialog while the add screen stays
        // current. The stored price stays 15.00, not the 20.00 typed in.
        assertTrue(host.runUntil(() -> dialogView(R.id.tv_confirm) != null && host.current() == again, 10_000));
        assertEquals("15.00", products.price(store, ProductDesk.FIRST_PRODUCT));
    }

    /**
     * Opens the scanner from the add screen, delivers the product's barcode, and waits to be back
     * on the add screen.
     */
    private void scanToAdd(ProductAddActivity add, String productId) {
        tap(add.findViewById(R.id.iv_scan));
        ProductAddScanActivity scan = host.await(ProductAddScanActivity.class);
        host.runUntil(() -> false, 500);
        ((QRCodeView) scan.findViewById(R.id.scan_view)).deliverResult(code(productId));
        host.await(ProductAddActivity.class);
    }

    /**
     * Opens Product management from a new hub and returns once the product list has a first row.
     */
    private ProductManageActivity openManage() {
        host.tile(host.openSettingsHub("U001"), "Product management").performClick();
        ProductManageActivity manage = host.await(ProductManageActivity.class);
        RecyclerView list = manage.findViewById(R.id.recycler_product);
        assertTrue(host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && row(list, 0) != null, 10_000));
        return manage;
    }

    private String code(String productId) {
        // Asks the product desk for the barcode of the given product id.
        return products.code(productId);
    }

    /**
     * Writes a 40 × 30 green PNG into the screen's cache directory. It returns it as a one-item
     * LocalMedia list with path, real path and PNG mime type, the form
     * PictureSelector.putIntentResult takes.
     */
    private static List<LocalMedia> photo(Activity screen) throws Exception {
        File file = new File(screen.getCacheDir(), "product-photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        media.setMimeType("image/png");
        List<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        return chosen;
    }
}
