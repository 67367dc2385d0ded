/*
 * Tests the system settings screen after staff U001 signs in. The version row checks the server
 * for a newer version and shows an update dialog; its start button downloads the APK and, once
 * done, hands an install intent to another app through the FileProvider. The update log pages
 * through the server's version list and opens a detail. Store log-out goes through the handover
 * screen to the login screen and clears the stored session. The privacy row loads its page in the
 * shared web screen. Waits use host.runUntil, and dialogs are found through ShadowDialog.
 */
package com.zenvelix.account.ui.setting.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.AppHost.tap;
import static standin.AppHost.webView;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnovan.update.service.DownloadService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvelix.account.ui.handover.HandOverActivity;
import com.zenvelix.account.ui.login.LoginActivity;
import com.zenvelix.account.ui.version.VersionDetailsActivity;
import com.zenvelix.account.ui.version.VersionListActivity;
import com.zenvelix.common.ui.CommonWebActivity;
import com.zenvelix.pos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


import com.zenvelix.customer.ui.login.AuthenticationQrCodeActivity;

import standin.AppHost;
import standin.HostApplication;
import standin.PosServer;
import unnamed.AccountPrefs;

/**
 * System settings: the manual update check with download and install, the update log, log-out and
 * the privacy page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SystemSettingTest {
    private final AppHost host = new AppHost();
    private PosServer server;

    @Before
    public void setUp() {
        server = HostApplication.server();
    }

    @Test
    public void versionRowFindsANewerVersionAndInstallsIt() {
        // Publishes version 9.9.9 for "pda_pos" together with its APK file, so the download can
        // succeed.
        server.state().publishVersion("pda_pos", "9.9.9", 1, "Faster checkout");
        tap(signInAndOpenSettings().findViewById(R.id.ll_version));
        // updateDialog() returns only a showing dialog that has a start button, so other dialogs
        // do not count.
        assertTrue(host.runUntil(() -> updateDialog() != null, 10_000));
        assertEquals("9.9.9", ((TextView) updateDialog().findViewById(R.id.tv_version)).getText().toString());

        tap(updateDialog().findViewById(R.id.tv_start));
        // host.toOtherApps collects the intents the app sends to other apps; the first one is the
        // install request.
        assertTrue(host.runUntil(() -> !host.toOtherApps.isEmpty(), 10_000));
        assertTrue(server.requests().contains("GET files/app-9.9.9.apk"));
        assertInstallIntent(host.toOtherApps.get(0), "app-9.9.9.apk");
        // After a download succeeds, the same start button shows the success text.
        assertEquals(text(R.string.update_successful), ((TextView) updateDialog().findViewById(R.id.tv_start)).getText().toString());
    }

    @Test
    public void aFailedDownloadOffersRetry() {
        // Publishes the version without its APK, so every download attempt fails.
        server.state().publishVersionBeforeItsFile("pda_pos", "9.9.9", 1, "Faster checkout");
        tap(signInAndOpenSettings().findViewById(R.id.ll_version));
        assertTrue(host.runUntil(() -> updateDialog() != null, 10_000));
        TextView start = updateDialog().findViewById(R.id.tv_start);

        tap(start);
        assertTrue(host.runUntil(() -> text(R.string.update_failed).equals(start.getText().toString()), 10_000));
        // Exactly four GETs of the APK before the failure shows, so any change to the retry count
        // breaks this check.
        assertEquals(4, server.requests().stream().filter("GET files/app-9.9.9.apk"::equals).count());
        assertTrue(host.toOtherApps.isEmpty());

        // Once the file exists, tapping the same start button in the same dialog must retry and
        // succeed.
        server.state().putFile("app-9.9.9.apk", new byte[]{'P', 'K', 3, 4, 1, 2, 3});
        tap(start);
        assertTrue(host.runUntil(() -> !host.toOtherApps.isEmpty(), 10_000));
        assertInstallIntent(host.toOtherApps.get(0), "app-9.9.9.apk");
    }

    @Test
    public void updateLogPagesToTheLastPageAndOpensADetail() {
        tap(signInAndOpenSettings().findViewById(R.id.ll_function));
        // The first page of the log holds 10 items.
        assertTrue(host.runUntil(() -> host.current() instanceof VersionListActivity && itemCount() == 10, 10_000));
        SmartRefreshLayout refresh = host.current().findViewById(R.id.smartRefreshLayout);

        // Loading more must reach the server's full count; with exactly two list queries, the rest
        // of the list came in one more page.
        refresh.autoLoadMore();
        assertTrue(host.runUntil(() -> itemCount() == server.versions().count(), 10_000));
        assertEquals(2, server.requests().stream().filter("GET basic/version/list/query"::equals).count());

        assertTrue(host.runUntil(() -> row(1) != null, 5_000));
        // In the fixture, row 1 of the log is version 0.9.2.
        row(1).performClick();
        assertTrue(host.runUntil(() -> host.current() instanceof VersionDetailsActivity
                && "0.9.2".equals(shownText(R.id.tv_version_no)), 10_000));
        assertTrue(shownText(R.id.tv_about_version).contains("0.9.2"));
    }

    @Test
    public void storeLogOutHandsOverAndEndsTheSessionAtTheLoginScreen() {
        SystemSettingActivity settings = signInAndOpenSettings();
        // Records are counted before log-out so the test checks the one added, not an absolute
        // number.
        int handovers = server.handover().records("101").size();
        tap(settings.findViewById(R.id.tv_store_logout));
        assertTrue(host.runUntil(() -> host.current() instanceof HandOverActivity, 10_000));
        // Confirming the handover is what moves on to the login screen.
        tap(host.current().findViewById(R.id.tv_hand_over));

        assertTrue(host.runUntil(() -> host.current() instanceof LoginActivity, 10_000));
        assertEquals(handovers + 1, server.handover().records("101").size());
        // The settings screen must be destroyed, not just hidden behind the login screen.
        assertTrue(settings.isDestroyed());
        assertFalse(AccountPrefs.isLoggedIn());
        // The stored token becomes an empty string and the store becomes null, not left at old
        // values.
        assertEquals("", AccountPrefs.getToken());
        assertNull(AccountPrefs.getStore());
    }

    @Test
    public void privacyRowOpensTheWebScreenWithThePage() {
        tap(signInAndOpenSettings().findViewById(R.id.ll_privacy_policy));
        assertTrue(host.runUntil(() -> host.current() instanceof CommonWebActivity
                && webView(host.current().findViewById(R.id.fl_web)) != null, 10_000));
        WebView web = webView(host.current().findViewById(R.id.fl_web));
        // The privacy page is loaded from the server's base URL, so it follows the configured
        // server.
        assertEquals(server.baseUrl() + "pos-h5/privacy/agree", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Under Robolectric a bound service is not created by itself: the host creates DownloadService
     * and hands its binder to every bindService call, as Android would.
     */
    private SystemSettingActivity signInAndOpenSettings() {
        // The QR screen shows once sign-in has finished; the settings screen is then launched
        // directly.
        host.launch(LoginActivity.class);
        host.confirmShownLogin("U001");
        assertTrue(host.runUntil(() -> host.current() instanceof AuthenticationQrCodeActivity, 20_000));
        SystemSettingActivity settings = host.launch(SystemSettingActivity.class);
        assertEquals("Alice Chen", ((TextView) settings.findViewById(R.id.tv_account)).getText().toString());
        return settings;
    }

    private static void assertInstallIntent(Intent install, String file) {
        // The intent asks a viewer for the APK MIME type on a content URI from the app's
        // FileProvider. The read grant lets the installer open the file.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.zenvelix.pos.fileProvider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/" + file));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    private static String text(int id) {
        // Resolves strings the same way the app does, so the expected text follows the app's
        // resources.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static Dialog updateDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Requiring tv_start tells the update dialog apart from any other latest dialog.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_start) != null ? dialog : null;
    }

    private String shownText(int id) {
        // Null when nothing is in front, the id is missing or the view is not a TextView, so waits
        // can poll across screen changes.
        View view = host.current() == null ? null : host.current().findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    private int itemCount() {
        RecyclerView list = host.current().findViewById(R.id.recyclerView);
        // Gives -1 while the list or its adapter is missing, so a count wait keeps polling instead
        // of failing.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private View row(int position) {
        RecyclerView list = host.current().findViewById(R.id.recyclerView);
        // Null until the row at that adapter position is bound.
        RecyclerView.ViewHolder holder = list == null ? null : list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
