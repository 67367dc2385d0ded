/*
 * Launches SplashActivity and answers its privacy dialogs through the click helper. It then checks
 * what the start did through the server's request log, the login state and the dialogs shown. The
 * versions published on the server decide whether an update dialog holds the start, and
 * ShadowBuild changes which version query is sent. Privacy flags are read from AppUtils, and
 * privacyDialogsShown counts privacy dialogs across launches.
 */
package com.zenvelix.pos.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.account.ui.login.LoginActivity;
import com.zenvelix.pos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import standin.AppHost;
import standin.HostApplication;
import standin.PosServer;
import unnamed.AppUtils;

/**
 * The start: privacy consent, the version check and the way to the staff login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {
    private final AppHost host = new AppHost();
    private PosServer server;

    @Before
    public void setUp() {
        server = HostApplication.server();
        // Storage, location and phone-state permissions are granted before each test launches the
        // splash page.
        host.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void startReachesLoginScreenWithTheServersQrCode() {
        host.launch(SplashActivity.class);
        // Retried until the privacy dialog shows its agree button and takes the click.
        assertTrue(host.runUntil(() -> click(R.id.tv_agree), 5_000));

        // The login screen's request number appears once its QR code is shown. The server's
        // login_state for it must read 2, and the generic config request must have been made.
        assertTrue(host.runUntil(() -> host.shownLoginRequestNo() != null, 20_000));
        assertEquals(2, server.state().loginState(host.shownLoginRequestNo()).get("login_state"));
        assertTrue(server.requests().contains("GET basic/app/generic"));
    }

    @Test
    public void newerForcedVersionHoldsTheStartAtTheUpdateDialog() {
        // A 9.9.9 version is published under pda_pos with type 2 before launch, so the check made
        // after consent finds it.
        server.state().publishVersion("pda_pos", "9.9.9", 2, "Faster checkout");
        host.launch(SplashActivity.class);
        host.runUntil(() -> click(R.id.tv_agree), 5_000);

        assertTrue(host.runUntil(() -> shownText(R.id.tv_version) != null, 10_000));
        assertEquals("9.9.9", shownText(R.id.tv_version));
        // The close icon is hidden, and 2.5 s later the start is still on the splash page with the
        // dialog up.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).getVisibility());
        host.runUntil(() -> false, 2_500);
        assertTrue(host.current() instanceof SplashActivity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void decliningThePrivacyPolicyOnceShowsTheSecondDialog() {
        host.launch(SplashActivity.class);
        // Declining once shows another dialog that still offers tv_agree, and no privacy version
        // of 1 or more is saved.
        assertTrue(host.runUntil(() -> click(R.id.tv_un_agree), 5_000));
        host.runUntil(() -> false, 200);

        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        assertTrue(second.findViewById(R.id.tv_agree) != null);
        assertFalse(AppUtils.getPrivacyVersion() >= 1);
        assertTrue(host.current() instanceof SplashActivity);
    }

    @Test
    public void agreeingSavesThePrivacyFlagsSoTheNextStartAsksNoMore() {
        host.launch(SplashActivity.class);
        host.runUntil(() -> click(R.id.tv_agree), 5_000);
        assertTrue(host.runUntil(() -> host.current() instanceof LoginActivity, 20_000));
        // After agreeing, the policy flag reads false and the version reads 1. A second launch
        // must then reach login with the privacy-dialog count unchanged.
        assertFalse(AppUtils.isPrivacyPolicyShown());
        assertEquals(1, AppUtils.getPrivacyVersion());

        long privacyDialogs = privacyDialogsShown();
        host.launch(SplashActivity.class);
        assertTrue(host.runUntil(() -> host.current() instanceof LoginActivity, 20_000));
        assertEquals(privacyDialogs, privacyDialogsShown());
    }

    @Test
    public void posDeviceAsksTheStartQueryAndSkipsABackgroundUpdate() {
        // ShadowBuild's manufacturer and brand are changed, and the start then sends the start
        // query instead of the version query.
        ShadowBuild.setManufacturer("SUNMI");
        ShadowBuild.setBrand("SUNMI");
        // The version is published under pos with type 0; login is reached with no update dialog
        // shown.
        server.state().publishVersion("pos", "9.9.9", 0, "Background update");
        host.launch(SplashActivity.class);
        host.runUntil(() -> click(R.id.tv_agree), 5_000);

        assertTrue(host.runUntil(() -> host.current() instanceof LoginActivity, 20_000));
        assertTrue(server.requests().contains("GET basic/version/start/query"));
        assertFalse(server.requests().contains("GET basic/version/ver/query"));
        assertTrue(shownText(R.id.tv_version) == null);
    }

    /**
     * Returns false until the latest dialog is showing and holds the view, which makes it a
     * retryable runUntil condition; the click happens inside.
     */
    private static boolean click(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(id) == null) {
            return false;
        }
        dialog.findViewById(id).performClick();
        return true;
    }

    private static long privacyDialogsShown() {
        // Dialogs holding tv_un_agree count as privacy dialogs, taken from all dialogs shown so
        // far in the run.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_un_agree) != null).count();
    }

    /**
     * Text of a view in the latest showing dialog, or null when no dialog is showing or the view
     * is not a TextView.
     */
    private static String shownText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || !(dialog.findViewById(id) instanceof TextView)) {
            return null;
        }
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
