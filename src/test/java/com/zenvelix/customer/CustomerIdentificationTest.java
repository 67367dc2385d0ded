/*
 * Drives the customer-identification screens end to end under Robolectric. AppHost launches
 * activities, taps views and pumps the looper through runUntil, while PosServer and its
 * CustomerDesk record what the app requested. Most tests start from signIn, which logs a staff
 * member in and lands on the QR page; the phone tests go one step further through openPhonePage.
 * Outcomes are read from three places: the current activity, what AuthStorage saved, and the
 * desk's logs of logins, logouts and SMS codes. setUp fetches the server again for each test, so
 * the desk and request log belong to that run.
 */
package com.zenvelix.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.AppHost.dialogView;
import static standin.AppHost.row;
import static standin.AppHost.tap;
import static standin.AppHost.text;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.account.ui.login.LoginActivity;
import com.zenvelix.account.ui.setting.setting.SettingActivity;
import com.zenvelix.customer.ui.authentication.AuthenticationActivity;
import com.zenvelix.customer.ui.authentication.nophone.NoPhoneSalesActivity;
import com.zenvelix.customer.ui.login.AuthenticationQrCodeActivity;
import com.zenvelix.pos.R;
import com.zenvelix.product.ui.product.main.ProductMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.AppHost;
import standin.CustomerDesk;
import standin.HostApplication;
import standin.PosServer;
import unnamed.AuthStorage;
import unnamed.LoadingDialog;

/**
 * Customer identification before a sale: by the member app's QR code, by phone (slider, SMS code,
 * name and ID with the face check), without a phone; the member card and the customer's log-out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomerIdentificationTest {
    /**
     * Request key that polls() counts in server.requests(); the QR page sends it at least twice
     * while it waits for the member app to confirm.
     */
    private static final String RESULT = "GET users/app/user/auth/crm/login/result";
    /**
     * Camera and storage grants are made when the field is built, before any activity starts, so
     * the QR and phone pages find them already granted.
     */
    private final AppHost host = new AppHost().grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    private PosServer server;
    private CustomerDesk desk;

    @Before
    public void setUp() {
        // Taken from HostApplication in each test, so the desk and request log read below belong
        // to the server of this run.
        server = HostApplication.server();
        desk = server.customer();
    }

    @Test
    public void theMemberAppScansTheCodeAndTheSaleGoesOn() {
        // The arrow on the QR page starts the QR flow; confirmShownCustomer then confirms the
        // shown code for the customer with that phone number.
        AuthenticationQrCodeActivity page = signIn();
        tap(page.findViewById(R.id.lottie_arrow));
        host.confirmShownCustomer("13900000001");

        // Success needs all of these: the selling page opens, the QR page finishes, the customer
        // is stored with login type 1, and the desk logs a qr login.
        assertTrue(host.runUntil(() -> host.current() instanceof ProductMainActivity, 10_000));
        assertTrue(page.isFinishing());
        assertEquals("Zhang Wei", AuthStorage.getCustomerInfo().name);
        assertEquals(1, AuthStorage.getLoginType());
        assertEquals("qr", last(desk.logins()).get("login_type"));
    }

    @Test
    public void aFrozenMemberGetsTheFreezeNotice() {
        // Same QR flow with another phone number; here the freeze notice dialog is expected
        // instead of the selling page.
        tap(signIn().findViewById(R.id.lottie_arrow));
        host.confirmShownCustomer("13900000002");

        assertTrue(host.runUntil(() -> dialogView(R.id.tv_confirm) != null, 10_000));
        View notice = dialogView(R.id.tv_confirm);
        // Climbs from the confirm button until its grandparent is the window's
        // android.R.id.content, so notice ends as the dialog's outer card, the child of the layout
        // set as content.
        while (((View) notice.getParent()).getParent() != notice.getRootView().findViewById(android.R.id.content)) {
            notice = (View) notice.getParent();
        }
        View card = notice;
        // 320 dp in pixels for the current density, e.g. 640 px at density 2.0; the card must be
        // laid out at exactly that width within 2 s.
        int width = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, card.getResources().getDisplayMetrics()));
        assertTrue(host.runUntil(() -> card.getWidth() == width, 2_000));
        // The notice blocks the sale: there is no selling page and no customer is saved.
        assertFalse(host.current() instanceof ProductMainActivity);
        assertNull(AuthStorage.getCustomerInfo());
    }

    @Test
    public void pollingStopsWhileThePageIsLeft() {
        tap(signIn().findViewById(R.id.lottie_arrow));
        // At least two result requests show that the polling loop is running before the page is
        // left.
        assertTrue(host.runUntil(() -> polls() >= 2, 10_000));

        // Opening settings puts the QR page in the background. The 500 ms let any request already
        // in flight land before the count is taken, and the next three seconds must add none.
        host.launch(SettingActivity.class);
        host.runUntil(() -> false, 500);
        long polls = polls();
        host.runUntil(() -> false, 3_000);
        assertEquals(polls, polls());
    }

    @Test
    public void aPhoneWithTheSliderAndAnSmsCodeIdentifiesTheMember() {
        AuthenticationActivity phonePage = openPhonePage();
        typeAndGoOn(phonePage, "13900000006");
        // The slider is solved through the host, after which the code dialog with its get-code
        // button appears.
        host.slideShownSlider();
        assertTrue(host.runUntil(() -> dialogView(R.id.tv_get_code) != null, 10_000));
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        tap(codeDialog.findViewById(R.id.tv_get_code));
        // The desk records the SMS code it issued for the number, and the test reads it back to
        // type it into the dialog.
        assertTrue(host.runUntil(() -> desk.issuedSmsCode("13900000006") != null, 10_000));

        ((EditText) codeDialog.findViewById(R.id.et_verify_code)).setText(desk.issuedSmsCode("13900000006"));
        // No tap follows setText, so filling the code field alone triggers the check that leads to
        // the selling page.
        assertTrue(host.runUntil(() -> host.current() instanceof ProductMainActivity, 10_000));
        assertEquals("Liu Yang", AuthStorage.getCustomerInfo().name);
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        typeAndGoOn(openPhonePage(), "13900000006");
        host.slideShownSlider();
        assertTrue(host.runUntil(() -> dialogView(R.id.tv_get_code) != null, 10_000));
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        tap(codeDialog.findViewById(R.id.tv_get_code));
        assertTrue(host.runUntil(() -> desk.issuedSmsCode("13900000006") != null, 10_000));
        // Picks a code that differs from the issued one: 0000, or 1111 when the issued code is
        // 0000.
        String wrong = desk.issuedSmsCode("13900000006").equals("0000") ? "1111" : "0000";

        ((EditText) codeDialog.findViewById(R.id.et_verify_code)).setText(wrong);
        // A refused code shows tv_error inside the same dialog and leaves no customer stored.
        assertTrue(host.runUntil(() -> codeDialog.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE, 10_000));
        assertFalse(host.current() instanceof ProductMainActivity);
        assertNull(AuthStorage.getCustomerInfo());
    }

    @Test
    public void aFailedSliderSettingShowsTheErrorAndHidesTheLoading() {
        AuthenticationActivity phonePage = openPhonePage();
        // The title bar's right text is the no-phone entry; waiting until it shows means the page
        // has finished loading before the failure is armed.
        View noAccount = ((com.melnovan.coreui.ui.widget.CommonTitleBar) phonePage.findViewById(R.id.common_titleBar)).getRightTextView();
        assertTrue(host.runUntil(() -> noAccount.getVisibility() == View.VISIBLE, 10_000));
        // Only the next afs request fails, which is the one that typeAndGoOn causes.
        server.failNext("GET users/app/user/auth/ali/afs", 1);
        typeAndGoOn(phonePage, "13900000006");

        // Expected: the server's message in a custom toast, the loading dialog created for the
        // request dismissed again, and the page unchanged.
        assertTrue(host.runUntil(() -> ShadowToast.showedCustomToast("server busy", R.id.tv_msg), 10_000));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(host.current() instanceof AuthenticationActivity);
    }

    @Test
    public void aNewMembersFaceCheckIsRefusedWithoutTheLivenessLicence() {
        AuthenticationActivity phonePage = openPhonePage();
        // This number takes the path where layout_step_two shows after the slider and asks for
        // name and ID.
        typeAndGoOn(phonePage, "13700000001");
        host.slideShownSlider();
        assertTrue(host.runUntil(() -> phonePage.findViewById(R.id.layout_step_two).getVisibility() == View.VISIBLE, 10_000));

        ((EditText) phonePage.findViewById(R.id.et_name)).setText("Zhou Min");
        ((EditText) phonePage.findViewById(R.id.et_id)).setText("110105199304127");
        // A 15-digit ID is tried first. After a second there must be no bizToken request, so the
        // page rejects that ID before contacting the face service.
        tap(phonePage.findViewById(R.id.tv_next));
        host.runUntil(() -> false, 1_000);
        assertFalse(server.requests().contains("GET users/face/auth/bizToken"));

        ((EditText) phonePage.findViewById(R.id.et_id)).setText(CustomerDesk.idNumber("11010519930412778"));
        tap(phonePage.findViewById(R.id.tv_next));
        assertTrue(host.runUntil(() -> server.requests().contains("GET users/face/auth/bizToken")
                && ShadowToast.showedCustomToast("验证失败", R.id.tv_msg), 10_000));
        // After one more second the page must still be the phone page, the desk must hold no real
        // name for the number, and no customer is stored.
        host.runUntil(() -> false, 1_000);
        assertTrue(host.current() instanceof AuthenticationActivity);
        assertFalse(desk.hasRealName("13700000001"));
        assertNull(AuthStorage.getCustomerInfo());
    }

    @Test
    public void aSaleWithoutPhoneIsLoggedWithReasonAndCertificate() {
        AuthenticationActivity phonePage = openPhonePage();
        View noAccount = ((com.melnovan.coreui.ui.widget.CommonTitleBar) phonePage.findViewById(R.id.common_titleBar)).getRightTextView();
        assertTrue(host.runUntil(() -> noAccount.getVisibility() == View.VISIBLE, 10_000));
        tap(noAccount);
        assertTrue(host.runUntil(() -> host.current() instanceof NoPhoneSalesActivity, 10_000));
        NoPhoneSalesActivity noPhone = (NoPhoneSalesActivity) host.current();
        RecyclerView reasons = noPhone.findViewById(R.id.recyclerView);
        // Waits until more than two reasons are loaded and row 1 is bound; the first tv_content
        // found must carry the customer-service tip.
        assertTrue(host.runUntil(() -> reasons.getAdapter().getItemCount() > 2 && row(reasons, 1) != null, 10_000));
        assertEquals("No phone? Ask the customer to call customer service", text(reasons, R.id.tv_content));

        // Row 1 picks a reason. Scrolling to the last row brings the certificate fields, which sit
        // at the end of the list, into view.
        tap(row(reasons, 1));
        reasons.scrollToPosition(reasons.getAdapter().getItemCount() - 1);
        assertTrue(host.runUntil(() -> noPhone.findViewById(R.id.tv_certificate_type) != null, 5_000));
        tap(noPhone.findViewById(R.id.tv_certificate_type));
        assertTrue(host.runUntil(() -> dialogView(R.id.recyclerView) != null
                && row((RecyclerView) dialogView(R.id.recyclerView), 1) != null, 10_000));
        // Row 1 of the certificate-type dialog is chosen; once a number is typed, the next button
        // must be enabled.
        tap(row((RecyclerView) dialogView(R.id.recyclerView), 1));
        ((EditText) noPhone.findViewById(R.id.et_certificate_num)).setText("E12345678");
        assertTrue(noPhone.findViewById(R.id.tv_next).isEnabled());
        tap(noPhone.findViewById(R.id.tv_next));

        assertTrue(host.runUntil(() -> host.current() instanceof ProductMainActivity, 10_000));
        // The sale counts against store 101's no-phone total for the day and is logged with type
        // no_phone and the certificate number.
        assertEquals(1, desk.noPhoneSalesToday("101"));
        assertEquals("no_phone", last(desk.logins()).get("login_type"));
        assertEquals("E12345678", last(desk.logins()).get("id_no"));
    }

    @Test
    public void noSaleWithoutPhoneOnceTheQuotaIsUsed() {
        // A quota of 0 for store 101 allows no no-phone sale, so tapping the entry must leave the
        // phone page open after two seconds.
        desk.setNoPhoneQuota("101", 0);
        AuthenticationActivity phonePage = openPhonePage();
        View noAccount = ((com.melnovan.coreui.ui.widget.CommonTitleBar) phonePage.findViewById(R.id.common_titleBar)).getRightTextView();
        assertTrue(host.runUntil(() -> noAccount.getVisibility() == View.VISIBLE, 10_000));
        tap(noAccount);
        host.runUntil(() -> false, 2_000);
        assertTrue(host.current() instanceof AuthenticationActivity);
    }

    @Test
    public void theMemberCardShowsOnTheSellingPageAndTheLogOutEndsTheCustomer() {
        tap(signIn().findViewById(R.id.lottie_arrow));
        host.confirmShownCustomer("13900000001");
        // The member card dialog shows over the selling page; its place holder must have content
        // in some form: children, a foreground or a background.
        assertTrue(host.runUntil(() -> host.current() instanceof ProductMainActivity
                && dialogView(R.id.layout_place) != null, 10_000));
        ViewGroup place = (ViewGroup) dialogView(R.id.layout_place);
        assertTrue(place.getChildCount() > 0 || place.getForeground() != null || place.getBackground() != null);
        tap(dialogView(R.id.iv_close));

        // The union ID is read before logging out, so it can be matched with the account_identity
        // that the desk receives.
        String identity = AuthStorage.getUnionId();
        // Logging out must return to the QR page, clear the stored customer and send a logout
        // request to the desk.
        tap(host.current().findViewById(R.id.tv_logout));
        assertTrue(host.runUntil(() -> host.current() instanceof AuthenticationQrCodeActivity, 10_000));
        assertNull(AuthStorage.getCustomerInfo());
        assertTrue(host.runUntil(() -> !desk.logouts().isEmpty(), 10_000));
        assertEquals(identity, last(desk.logouts()).get("account_identity"));
    }

    /** Signs the staff member in; the customer QR page follows. */
    private AuthenticationQrCodeActivity signIn() {
        // Login as staff U001 passes straight on to the customer QR page; the 20 s allow for the
        // login round trips.
        host.launch(LoginActivity.class);
        host.confirmShownLogin("U001");
        assertTrue(host.runUntil(() -> host.current() instanceof AuthenticationQrCodeActivity, 20_000));
        return (AuthenticationQrCodeActivity) host.current();
    }

    /** From the QR page, "problem?" opens the phone page; its tips are confirmed. */
    private AuthenticationActivity openPhonePage() {
        tap(signIn().findViewById(R.id.layout_authentication_exception));
        assertTrue(host.runUntil(() -> host.current() instanceof AuthenticationActivity, 10_000));
        // Half a second for the tips dialog to appear. It is dismissed only when shown, so the
        // method works whether or not the page shows it.
        host.runUntil(() -> false, 500);
        if (dialogView(R.id.tv_confirm) != null) {
            tap(dialogView(R.id.tv_confirm));
        }
        return (AuthenticationActivity) host.current();
    }

    /**
     * Types the phone number and taps next; whatever follows, such as the slider or an error, is
     * left to the caller.
     */
    private void typeAndGoOn(AuthenticationActivity page, String phone) {
        ((EditText) page.findViewById(R.id.et_phone)).setText(phone);
        tap(page.findViewById(R.id.tv_next));
    }

    private long polls() {
        // Counts the occurrences of RESULT in the request log, which keeps duplicates, so each
        // poll adds one.
        return server.requests().stream().filter(RESULT::equals).count();
    }

    private static Map<String, Object> last(List<Map<String, Object>> list) {
        // The latest entry of a desk log; an empty list throws IndexOutOfBoundsException.
        return list.get(list.size() - 1);
    }
}
