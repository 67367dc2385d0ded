// The README's start (test host, not the app): runs the app on the stand-in server as Android would
// and prints the screen that shows, with a PNG of it.
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The README's start (host's part): starts the app the way Android would, with the stand-in
 * server, acts as a new user who agrees to the privacy policy, and prints the screen that shows,
 * with a PNG of it in target/start/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h640dp-land-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost().grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_PHONE_STATE);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<?> launcherClass = Class.forName(launcher.getComponent().getClassName());
        host.launch(launcherClass.asSubclass(Activity.class));
        host.runUntil(() -> {
            clickIfShown("tv_agree");
            Activity current = host.current();
            return current != null && !launcherClass.isInstance(current);
        }, 30_000);
        // let the screen load what it shows
        host.runUntil(() -> false, 3_000);
        String staff = System.getProperty("staff");
        if (staff != null && !staff.isEmpty()) {
            signIn(host, staff);
        }
        String customer = System.getProperty("customer");
        if (customer != null && !customer.isEmpty()) {
            // the customer page's arrow pulls up the member QR code
            host.runUntil(() -> shown(host, "lottie_arrow") != null, 20_000);
            shown(host, "lottie_arrow").performClick();
            host.runUntil(() -> false, 1_000);
            Activity page = host.current();
            host.confirmShownCustomer(customer);
            host.runUntil(() -> host.current() != page, 20_000);
            host.runUntil(() -> false, 3_000);
        }
        Activity screen = host.current();
        System.out.println("Showing: " + (screen == null ? "nothing" : screen.getClass().getName()));
        if (!HostDegradeService.LOST.isEmpty()) {
            System.out.println("Routes asked for that the build has no screen for yet: " + HostDegradeService.LOST);
        }
        if (screen != null) {
            File png = new File("target/start/screen.png");
            AppHost.screenshot(screen.getWindow().getDecorView(), png);
            System.out.println("Screen: " + png.getAbsolutePath());
        }
    }

    /**
     * Signs in as a seeded staff member: the shopkeeper's phone scans the code the login screen
     * shows and confirms it on the server. A staff member of several stores then confirms the
     * store that the store choice shows (the last one used on this device, else the first).
     */
    private static void signIn(AppHost host, String staff) {
        Activity login = host.current();
        host.confirmShownLogin(staff);
        host.runUntil(() -> host.current() != login, 20_000);
        host.runUntil(() -> false, 3_000);
        Activity choice = host.current();
        if (shown(host, "tv_select_store") != null) {
            shown(host, "tv_confirm").performClick();
            host.runUntil(() -> host.current() != choice, 20_000);
            host.runUntil(() -> false, 3_000);
        }
    }

    /** The view of the screen in front with this id name, or null. */
    private static View shown(AppHost host, String idName) {
        Activity screen = host.current();
        return screen == null ? null : screen.findViewById(screen.getResources().getIdentifier(idName, "id", screen.getPackageName()));
    }

    private static void clickIfShown(String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            int id = dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName());
            View view = dialog.findViewById(id);
            if (view != null) {
                view.performClick();
            }
        }
    }
}
