/*
 * Runs the app under Robolectric against a fake server to check the screensaver, the voice
 * prompts, the hourly chime and the web pages' JS bridge. Every MediaPlayer the app creates is
 * recorded by a create listener set in setUp, and played() matches each player's data source
 * against the prompt files the app downloaded. stored() finds a downloaded file by comparing its
 * bytes with the server's copy, so file names on disk do not matter. Most tests first call
 * startToLoginScreen, which accepts the agreement dialog and waits for the start config to be
 * stored; the screensaver tests call idleSeconds before launching the app.
 */
package com.zenvelix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.AppHost.tap;
import static standin.AppHost.webView;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.youth.banner.Banner;
import com.zenvelix.account.ui.login.LoginActivity;
import com.zenvelix.common.ui.CommonWebActivity;
import com.zenvelix.customer.ui.login.AuthenticationQrCodeActivity;
import com.zenvelix.pos.R;
import com.zenvelix.pos.ui.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import standin.AppHost;
import standin.HostApplication;
import standin.PosServer;
import unnamed.AppUtils;
import unnamed.LoadingDialog;
import unnamed.ScreenSaverManager;
import unnamed.VoiceManager;

/**
 * The screensaver after the idle time with the pictures from the server's config, the voice prompts
 * and the hourly chime from its sounds, and the app's web pages with their JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensaverVoiceWebTest {
    /**
     * The request as the server records it; count() compares whole strings, so method and path
     * must match exactly.
     */
    private static final String LOGIN_POLL = "GET users/app/user/login/state";
    private final AppHost host = new AppHost();
    /**
     * One day in milliseconds, used to find the UTC start of the day and to keep a chosen zone
     * offset within half a day.
     */
    private static final long DAY = 24 * 3600_000L;
    /**
     * Holds every player created during a test, in creation order, so played() can check them
     * afterwards.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private PosServer server;

    @Before
    public void setUp() {
        server = HostApplication.server();
        // Set before any activity launches, so no player the app creates is missed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Granted before launch, so the flows under test run with these runtime permissions
        // already held.
        host.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void afterTheIdleTimeTheServersPicturesShowOverTheLoginScreenAndItsPollingPauses() {
        // Two seconds of idle time, short enough for the screensaver to show within the waits
        // below.
        idleSeconds(2);
        startToLoginScreen();
        touchOnceThePicturesAreStored();
        assertTrue(host.runUntil(() -> banner() != null, 15_000));
        assertTrue(host.runUntil(() -> shownPicture(banner()) != null, 5_000));
        // Lets any poll already in flight when the screensaver opened finish before the baseline
        // is taken; the next 3 seconds must then add none.
        host.runUntil(() -> false, 1_500);
        long polls = count(LOGIN_POLL);
        host.runUntil(() -> false, 3_000);
        assertEquals(polls, count(LOGIN_POLL));
        // The screensaver is a dialog, so the activity beneath stays the login screen.
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void aTouchEndsTheScreensaverAndTheIdleTimeStartsAgain() {
        idleSeconds(2);
        startToLoginScreen();
        touchOnceThePicturesAreStored();
        assertTrue(host.runUntil(() -> banner() != null, 15_000));
        long polls = count(LOGIN_POLL);
        tap(banner().getChildAt(0));
        // Both the dialog closing and the login polling resuming are required within the same
        // wait.
        assertTrue(host.runUntil(() -> banner() == null && count(LOGIN_POLL) > polls, 5_000));
        // The screensaver returns after another 2 seconds without a touch, so the idle timer
        // restarted after the tap.
        assertTrue(host.runUntil(() -> banner() != null, 5_000));
    }

    @Test
    public void theLoginPlaysTheLoginPromptThatTheAppDownloadedFromTheConfig() {
        startToLoginScreen();
        // A non-null prompt(1) means the whole login prompt file is on disk; nothing may have
        // played before the login is confirmed.
        assertTrue(host.runUntil(() -> prompt(1) != null, 30_000));
        assertTrue(played().isEmpty());
        host.confirmShownLogin("U001");
        assertTrue(host.runUntil(() -> !played().isEmpty(), 20_000));
        // Exactly one player, with the type 1 file, started or completed.
        assertEquals(Collections.singletonList(1), played());
    }

    @Test
    public void theChimePlaysAtTheMinuteTickOnTheHourFromTenToNineteenOnly() {
        startToLoginScreen();
        // Waits until the chime file (type 4) is fully downloaded, so a missing chime cannot come
        // from a missing file.
        assertTrue(host.runUntil(() -> prompt(4) != null, 30_000));
        TimeZone zone = TimeZone.getDefault();
        try {
            List<Integer> chimes = new ArrayList<>();
            // Minutes since local midnight: 09:00, 10:00, 12:01, 19:00, 20:00; only 10:00 and
            // 19:00 are both on the hour and within 10 to 19.
            for (int minute : new int[] {9 * 60, 10 * 60, 12 * 60 + 1, 19 * 60, 20 * 60}) {
                long now = Calendar.getInstance().getTimeInMillis();
                // Takes the UTC start of today plus the target minute plus 30 s, mid-minute. E.g.
                // now at 15:00 UTC and minute 600: local is 10:00:30, so the offset is -4 h 59 m
                // 30 s.
                long local = now - now % DAY + minute * 60_000L + 30_000;
                // E.g. now at 01:00 UTC and minute 1200: local - now is +19 h 00 m 30 s, over half
                // a day, so a day is taken off, giving -4 h 59 m 30 s, and 01:00 UTC shows as
                // 20:00:30.
                local += local - now > DAY / 2 ? -DAY : local - now < -DAY / 2 ? DAY : 0; // a zone within 12 hours
                // The default zone is shared by the whole JVM, which is why the finally block
                // restores it.
                TimeZone.setDefault(new SimpleTimeZone((int) (local - now), "shop"));
                int before = played().size();
                // The same broadcast the system sends each minute; the app decides from local time
                // whether to chime.
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
                host.runUntil(() -> false, 400);
                // Records the hour of a tick that led to a new play.
                if (played().size() > before) chimes.add(minute / 60);
            }
            assertEquals(Arrays.asList(10, 19), chimes);
            assertEquals(Arrays.asList(4, 4), played());
        } finally {
            // Restores the zone so later tests see the real one.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theFlowerPageOpensFromTheCustomerPage() {
        startToLoginScreen();
        host.confirmShownLogin("U001");
        // A confirmed login leads to the customer page, which holds the flower entry.
        assertTrue(host.runUntil(() -> host.current() instanceof AuthenticationQrCodeActivity, 20_000));
        tap(host.current().findViewById(R.id.ll_flower));
        assertTrue(host.runUntil(() -> web() != null, 10_000));
        assertEquals(server.baseUrl() + "pos-h5/flower/intro", shadowOf(web()).getLastLoadedUrl());
        // title() reads the centre text of the web screen's title bar.
        assertEquals("My flowers", title());
    }

    @Test
    public void theIncentivePagesBridgeAnswersThePagesScript() {
        // Launched straight to login, skipping the splash and its agreement dialog.
        host.launch(LoginActivity.class);
        host.confirmShownLogin("U001");
        assertTrue(host.runUntil(() -> host.current() instanceof AuthenticationQrCodeActivity, 20_000));
        TextView incentive = host.current().findViewById(R.id.tv_activity);
        // The incentive label is filled in from the server some time after the page opens.
        assertTrue(host.runUntil(() -> incentive.getText().toString().startsWith("Checker challenge"), 10_000));
        tap(incentive);
        assertTrue(host.runUntil(() -> web() != null, 10_000));
        assertEquals(server.baseUrl() + "files/inspire-1.html", shadowOf(web()).getLastLoadedUrl());

        // The answer is quoted inside the script the app runs, so its JSON quotes appear escaped
        // as \".
        assertTrue(call("setTitleText", "Incentive rules").contains("\\\"code\\\":\\\"200\\\""));
        assertEquals("Incentive rules", title());
        call("showLoading", "");
        // showLoading must show a LoadingDialog; hideLoading then hides that same latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
        call("hideLoading", "");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        String user = call("getUserInfo", "");
        // The user info carries the store id and a token field.
        assertTrue(user, user.contains("\\\"store_id\\\":\\\"101\\\"") && user.contains("\\\"token\\\":\\\""));
        // A page from another host; the bridge then answers getUserInfo with code -1 and no token.
        web().loadUrl("https://pages.elsewhere.example/offer");
        String outside = call("getUserInfo", "");
        assertTrue(outside, outside.contains("\\\"code\\\":\\\"-1\\\"") && !outside.contains("token"));
    }

    /** The prompts of the config that the speaker played, in order. */
    private List<Integer> played() {
        List<Integer> prompts = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            // Checks prompt types 1 to 6; a player matching a type counts once for it, and the
            // list follows player creation order.
            for (int type = 1; type <= 6; type++) {
                File file = prompt(type);
                if (file != null && DataSource.toDataSource(file.getPath()).equals(player.getDataSource())
                        && (player.getState() == State.STARTED || player.getState() == State.PLAYBACK_COMPLETED)) {
                    prompts.add(type);
                }
            }
        }
        return prompts;
    }

    /** The file in the app's voice folder holding the server's prompt of that type. */
    private File prompt(int type) {
        return stored(VoiceManager.voiceDir, "voice-" + type + ".mp3");
    }

    /** The file in an app's folder that holds the whole of the server's file of that name, or null. */
    private File stored(String folder, String name) {
        // listFiles gives null when the folder does not exist yet, treated here as empty.
        File[] files = new File(folder).listFiles();
        for (File file : files == null ? new File[0] : files) {
            try {
                // Whole-content equality, so a partly written download never matches.
                if (Arrays.equals(server.state().file(name), Files.readAllBytes(file.toPath()))) return file;
            } catch (NoSuchFileException renamedByTheDownload) {
                // a finished download's part file
            } catch (IOException e) {
                // Any other read error ends the test instead of being read as a missing file.
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    private void startToLoginScreen() {
        host.launch(SplashActivity.class);
        // The agreement dialog is accepted if it shows; the result is not asserted, so a start
        // without it carries on.
        host.runUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.tv_agree) == null) return false;
            dialog.findViewById(R.id.tv_agree).performClick();
            return true;
        }, 5_000);
        // The login screen counts as ready only once a login request number is shown.
        assertTrue(host.runUntil(() -> host.current() instanceof LoginActivity && host.shownLoginRequestNo() != null, 20_000));
        // the start's config answers on its own time; it is stored before the tests count on it
        assertTrue(host.runUntil(() -> !AppUtils.getFlowerUrl().isEmpty(), 10_000));
    }

    /** Once the config's pictures are stored, a finger lifts from the screen: the idle time starts. */
    private void touchOnceThePicturesAreStored() {
        // Both screensaver pictures must be fully stored before the touch, so the screensaver has
        // pictures to show.
        assertTrue(host.runUntil(() -> stored(ScreenSaverManager.screenDir, "screen-1.png") != null
                && stored(ScreenSaverManager.screenDir, "screen-2.png") != null, 30_000));
        // A finger lift at (0, 0) with zero times; the activity treats it as user activity and
        // restarts the idle timer.
        host.current().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @SuppressWarnings("unchecked")
    private void idleSeconds(int seconds) {
        // Copies the config's screensaver map so trigger_time is changed in a new map, which is
        // then set as the config.
        Map<String, Object> saver = new LinkedHashMap<>((Map<String, Object>) server.state().appGeneric().get("app_screensaver_response_vo"));
        saver.put("trigger_time", seconds);
        server.state().setAppConfig("app_screensaver_response_vo", saver);
    }

    private static Banner banner() {
        // Only a showing dialog with the banner view counts, so null means the screensaver is
        // closed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.banner) != null) return dialog.findViewById(R.id.banner);
        }
        return null;
    }

    /** A picture that shows in a view tree with a size, or null. */
    private static ImageView shownPicture(View view) {
        // A non-zero size and a drawable mean the picture was laid out and loaded, not just
        // created.
        if (view instanceof ImageView && view.getWidth() > 0 && view.getHeight() > 0 && ((ImageView) view).getDrawable() != null) {
            return (ImageView) view;
        }
        // Searches the children depth-first and returns the first shown picture.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView found = shownPicture(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private long count(String request) {
        return server.requests().stream().filter(request::equals).count();
    }

    private WebView web() {
        // The WebView sits inside fl_web; null whenever the current screen is not the common web
        // activity.
        return host.current() instanceof CommonWebActivity ? webView(host.current().findViewById(R.id.fl_web)) : null;
    }

    private String title() {
        return ((CommonTitleBar) host.current().findViewById(R.id.titleBar)).getCenterTextView().getText().toString();
    }

    /**
     * Calls a bridge handler as the page's script does (WebViewJavascriptBridge.callHandler) and
     * returns the script the app runs to answer the page's callback.
     */
    private String call(String handler, String data) {
        WebView web = web();
        // The script run before the call, so an earlier answer is not taken for this one;
        // String.valueOf turns null into "null".
        String before = String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
        Object bridge = shadowOf(web).getJavascriptInterface("__jsBridgeNative");
        try {
            // send(handler, data, callbackId) is looked up and called reflectively; setAccessible
            // lets the call go through even when the bridge class is not public.
            Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
            send.setAccessible(true);
            send.invoke(bridge, handler, data, "cb_" + handler);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Waits for a new script naming this call's callback id; the wait is not asserted, so on a
        // timeout the last script is returned anyway.
        host.runUntil(() -> !before.equals(String.valueOf(shadowOf(web).getLastEvaluatedJavascript()))
                && String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("cb_" + handler), 2_000);
        return String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
    }
}
