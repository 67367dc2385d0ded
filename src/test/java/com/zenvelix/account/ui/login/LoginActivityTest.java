/*
 * Robolectric tests of staff sign-in. The login screen shows a request number as a QR code, the
 * test confirms that number on the PosServer's ServerState for a staff member, and the app must
 * learn of it by polling and move on. U001 goes straight to store 101, while U002 must choose a
 * store first. Other tests cover code expiry and refresh, failed polls, the splash ad, a start
 * while already signed in, and the long-press hand-off; shownRequestNo waits for a code, and
 * storeRow and clickIfShown reach into the latest dialog.
 */
package com.zenvelix.account.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.account.ui.store.StoreSelectActivity;
import com.zenvelix.pos.R;
import com.zenvelix.pos.ui.launch.LaunchADActivity;
import com.zenvelix.pos.ui.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import com.zenvelix.customer.ui.login.AuthenticationQrCodeActivity;

import standin.AppHost;
import standin.HostApplication;
import standin.PosServer;
import standin.ServerState;
import unnamed.AccountPrefs;
import unnamed.AppUtils;

/**
 * Staff sign-in by QR code, store choice, the launch ad and the staff session.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest {
    private final AppHost host = new AppHost();
    private PosServer server;

    @Before
    public void setUp() {
        server = HostApplication.server();
    }

    @Test
    public void signInSavesTheSessionAndOpensTheCustomerSide() {
        host.launch(LoginActivity.class);
        assertTrue(server.state().confirmLogin(shownRequestNo(), "U001"));

        // The confirmation reaches the app only through its polling, so the wait allows up to 20
        // s.
        assertTrue(host.runUntil(() -> host.current() instanceof AuthenticationQrCodeActivity, 20_000));
        assertTrue(AccountPrefs.isLoggedIn());
        ServerState.Session session = server.state().sessionFor(AccountPrefs.getToken());
        assertEquals("U001", session.staffId());
        assertEquals("101", AccountPrefs.getStore().store_id);
        assertEquals("U001", AccountPrefs.getUserInfo().user_id);
        assertTrue(AccountPrefs.getLoginTime() > 0);
        assertTrue(server.requests().contains("GET users/app/user/login/slogan"));
        // After sign-in the saved launch ad is the one for the LOGIN location.
        assertEquals("LOGIN", AppUtils.getLaunchAd().getLocation());
    }

    @Test
    public void staffOfSeveralStoresSignsInToTheChosenStore() {
        host.launch(LoginActivity.class);
        assertTrue(server.state().confirmLogin(shownRequestNo(), "U002"));
        assertTrue(host.runUntil(() -> host.current() instanceof StoreSelectActivity, 10_000));
        Activity choice = host.current();
        // The chooser starts on the first of U002's stores.
        assertEquals("Central Store", ((TextView) choice.findViewById(R.id.tv_select_store)).getText().toString());

        // The arrow opens a dialog listing the stores; position 1 is the second store, awaited
        // because the dialog's rows bind asynchronously.
        choice.findViewById(R.id.iv_select_arrow).performClick();
        assertTrue(host.runUntil(() -> storeRow(1) != null, 5_000));
        storeRow(1).performClick();
        assertTrue(host.runUntil(() -> "Riverside Store".equals(((TextView) choice.findViewById(R.id.tv_select_store)).getText().toString()), 5_000));
        choice.findViewById(R.id.tv_confirm).performClick();

        assertTrue(host.runUntil(() -> host.current() instanceof AuthenticationQrCodeActivity, 20_000));
        // Both the server session and the saved last store id must hold the chosen store, 102.
        assertEquals("102", server.state().sessionFor(AccountPrefs.getToken()).storeId());
        assertEquals("102", AccountPrefs.getLastStoreId());
    }

    @Test
    public void backFromTheStoreChoiceAsksTheLoginScreenForANewCode() {
        host.launch(LoginActivity.class);
        String first = shownRequestNo();
        assertTrue(server.state().confirmLogin(first, "U002"));
        assertTrue(host.runUntil(() -> host.current() instanceof StoreSelectActivity, 10_000));

        host.current().findViewById(R.id.layout_back).performClick();
        // Back returns to the login screen, which must then show a code different from the one
        // already confirmed.
        assertTrue(host.runUntil(() -> host.current() instanceof LoginActivity && !first.equals(host.shownLoginRequestNo()), 10_000));
    }

    @Test
    public void theLaunchAdShowsForItsTimeAndCanBeSkipped() {
        // Serves a single SPREAD_SCREEN ad whose image comes from the test server's files path.
        server.state().setAds("SPREAD_SCREEN", List.of(ServerState.ad("7", "SPREAD_SCREEN",
                server.baseUrl() + "files/ad-login.png", 5, "1")));
        host.launch(SplashActivity.class);
        // clickIfShown keeps the wait going until the agreement dialog appears, then clicks
        // tv_agree once.
        assertTrue(host.runUntil(() -> clickIfShown(R.id.tv_agree), 5_000));

        assertTrue(host.runUntil(() -> host.current() instanceof LaunchADActivity, 20_000));
        TextView time = host.current().findViewById(R.id.tv_time);
        // The countdown label turns into a skip label; clicking it must lead straight to the login
        // screen.
        assertTrue(host.runUntil(() -> time.getText().toString().startsWith("Skip"), 5_000));
        time.performClick();
        assertTrue(host.runUntil(() -> host.current() instanceof LoginActivity, 5_000));
    }

    @Test
    public void aSignedInStartSkipsTheLoginScreen() {
        host.launch(LoginActivity.class);
        assertTrue(server.state().confirmLogin(shownRequestNo(), "U001"));
        assertTrue(host.runUntil(() -> host.current() instanceof AuthenticationQrCodeActivity, 20_000));
        Activity first = host.current();

        host.launch(SplashActivity.class);
        // The result is not asserted; the wait only gives the agreement dialog a chance to appear
        // and be clicked.
        host.runUntil(() -> clickIfShown(R.id.tv_agree), 3_000);
        // A new QR activity instance, not the earlier one, shows the splash route led there
        // without the login screen.
        assertTrue(host.runUntil(() -> host.current() instanceof AuthenticationQrCodeActivity && host.current() != first, 20_000));
        assertFalse(host.current() instanceof LoginActivity);
    }

    @Test
    public void anExpiredCodeOrRefreshGivesANewCode() {
        host.launch(LoginActivity.class);
        String first = shownRequestNo();
        server.state().expireCode(first);
        // After expiry the screen must replace the code by itself, with no tap.
        assertTrue(host.runUntil(() -> !first.equals(host.shownLoginRequestNo()), 10_000));

        String second = host.shownLoginRequestNo();
        host.current().findViewById(R.id.layout_refresh).performClick();
        // The null check keeps the wait going while no code is shown during the refresh.
        assertTrue(host.runUntil(() -> host.shownLoginRequestNo() != null && !second.equals(host.shownLoginRequestNo()), 10_000));
    }

    @Test
    public void aFailedLoginStateCallKeepsPolling() {
        // The first three login-state polls fail; polling has to continue, so more than three
        // calls are made and a later one sees the confirmation.
        server.failNext("GET users/app/user/login/state", 3);
        host.launch(LoginActivity.class);
        String requestNo = shownRequestNo();
        assertTrue(server.state().confirmLogin(requestNo, "U001"));

        assertTrue(host.runUntil(AccountPrefs::isLoggedIn, 20_000));
        assertTrue(server.requests().stream().filter("GET users/app/user/login/state"::equals).count() > 3);
    }

    @Test
    public void longPressHandsTheCodeToTheShopkeeperApp() {
        PackageInfo shopkeeper = new PackageInfo();
        shopkeeper.packageName = LoginActivity.PACKAGE_NAME;
        // Registers a package with the expected name so the long press finds the other app
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(shopkeeper);
        host.launch(LoginActivity.class);
        String requestNo = shownRequestNo();

        host.current().findViewById(R.id.iv_qr_code).performLongClick();
        // The wait's result is not asserted; the get below fails if no intent to another app was
        // recorded.
        host.runUntil(() -> !host.toOtherApps.isEmpty(), 5_000);
        Intent sent = host.toOtherApps.get(0);
        assertEquals(LoginActivity.PACKAGE_NAME, sent.getComponent().getPackageName());
        // Only the ending is compared, because the code extra may carry something before the
        // request number.
        assertTrue(sent.getStringExtra(LoginActivity.AUTHENTICATION_CODE).endsWith(requestNo));
    }

    private String shownRequestNo() {
        assertTrue(host.runUntil(() -> host.shownLoginRequestNo() != null, 10_000));
        return host.shownLoginRequestNo();
    }

    private static android.view.View storeRow(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null until the dialog is showing, its store list exists and the position is
        // bound, so the method can be polled inside runUntil.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        RecyclerView list = dialog.findViewById(R.id.recycler_store);
        RecyclerView.ViewHolder holder = list == null ? null : list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static boolean clickIfShown(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicks and returns true, which ends the surrounding runUntil after the first click.
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            dialog.findViewById(id).performClick();
            return true;
        }
        return false;
    }
}
