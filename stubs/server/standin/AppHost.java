// Stand-in for the device's side (test host, not the app): launches the app's activities, runs its
// main looper and draws its screens, with the helpers the tests and the start share.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.zenvelix.account.ui.login.LoginActivity;
import unnamed.AccountPrefs;
import com.zenvelix.account.data.entity.SettingEntity;
import com.zenvelix.account.ui.setting.setting.SettingAdapter;
import com.zenvelix.account.ui.setting.setting.SettingActivity;
import com.zenvelix.customer.ui.login.AuthenticationQrCodeActivity;
import com.zenvelix.product.ui.product.main.ProductMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The host's part (stand-in for Android's activity manager, used by the start and the tests):
 * launches activities that the app starts, runs the main looper, and draws the screen.
 */
public final class AppHost {
    /** The hosts of the app's current run. */
    private static final List<AppHost> RUN = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final Set<ActivityController<? extends Activity>> stopped = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<Object> answeredPermissionRequests = Collections.newSetFromMap(new IdentityHashMap<>());
    private Map<String, Service> services;
    private int startId;
    private int slides;
    /** Intents for activities of other apps, which this host does not run. */
    public final List<Intent> toOtherApps = new ArrayList<>();

    public AppHost() {
        RUN.add(this);
    }

    /**
     * Ends the screens of the run, newest first, as the end of the app's process does on a device:
     * no screen's polling or timer goes on into the next run.
     */
    static void endRun() {
        for (AppHost host : RUN) {
            for (int i = host.controllers.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = host.controllers.get(i);
                if (!controller.get().isDestroyed()) {
                    if (!host.stopped.remove(controller)) {
                        // A device ending the process calls no lifecycle methods, but here each
                        // open screen is paused, stopped and destroyed.
                        controller.pause().stop();
                    }
                    controller.destroy();
                }
            }
        }
        RUN.clear();
    }

    /** Grants the permissions of the manifest, as a user who allowed them would. */
    public AppHost grantPermissions(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        return this;
    }

    public <T extends Activity> T launch(Class<T> activity) {
        return launch(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    private <T extends Activity> T launch(Class<T> activity, Intent intent) {
        createServices();
        ActivityController<? extends Activity> below = top();
        if (below != null) {
            // the covered screen loses the window focus first, as on a device (a running marquee stops)
            below.windowFocusChanged(false).pause().stop();
            stopped.add(below);
        }
        // setup() creates, starts and resumes the new screen at once, after the covered one has
        // stopped. On Android, that one stops only after the new one resumes.
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private ActivityController<? extends Activity> top() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity activity = controllers.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return controllers.get(i);
            }
        }
        return null;
    }

    /**
     * Creates the manifest's services, as the system would on the first bind or start, and hands
     * their binders to whoever binds them.
     */
    private void createServices() {
        // Unlike Android, which creates a service on its first bind or start, every declared
        // service is created here, once per host, before the first launch.
        if (services != null) {
            return;
        }
        services = new HashMap<>();
        Application app = RuntimeEnvironment.getApplication();
        try {
            ServiceInfo[] declared = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo info : declared == null ? new ServiceInfo[0] : declared) {
                Class<? extends Service> type = Class.forName(info.name).asSubclass(Service.class);
                Service service = Robolectric.buildService(type).create().get();
                Intent intent = new Intent(app, type);
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                        new ComponentName(app, type), service.onBind(intent));
                services.put(info.name, service);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Delivers a start request to its service; returns whether there was one. */
    private boolean deliverStartedService() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (started == null) {
            return false;
        }
        Service service = started.getComponent() == null ? null : services.get(started.getComponent().getClassName());
        if (service != null) {
            // One start id counter serves all services here, with flags 0. Android numbers each
            // service's starts separately from 1.
            service.onStartCommand(started, 0, ++startId);
        }
        return true;
    }

    /** Destroys the finished activities and brings the one now on top back to the front. */
    private boolean settleFinished() {
        boolean changed = false;
        for (ActivityController<? extends Activity> controller : controllers) {
            Activity activity = controller.get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                if (!stopped.remove(controller)) {
                    controller.pause().stop();
                }
                // The finished screen is destroyed before the one below resumes, and no activity
                // result reaches that one. Android resumes the one below first.
                controller.destroy();
                changed = true;
            }
        }
        ActivityController<? extends Activity> top = top();
        if (top != null && stopped.remove(top)) {
            top.restart().resume();
            changed = true;
        }
        return changed;
    }

    /** The activity in front: the last launched one that has not finished. */
    public Activity current() {
        ActivityController<? extends Activity> top = top();
        return top == null ? null : top.get();
    }

    /**
     * Runs the main looper, launching each activity the app starts, until the condition holds or
     * the time is up; returns whether it holds.
     */
    @SuppressWarnings("unchecked")
    public boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        Application app = RuntimeEnvironment.getApplication();
        while (true) {
            // the app's clock runs along with the real one
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // every route the app asks for opens a screen in the build
            if (!HostDegradeService.LOST.isEmpty()) {
                throw new AssertionError("the app asked for routes with no screen: " + HostDegradeService.LOST);
            }
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                if (started.getComponent() != null && app.getPackageName().equals(started.getComponent().getPackageName())) {
                    try {
                        launch((Class<Activity>) Class.forName(started.getComponent().getClassName()), started);
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                } else {
                    // Other apps' activities are only recorded, never run, and the app is not
                    // paused for them as on Android.
                    toOtherApps.add(started);
                }
                continue;
            }
            if (settleFinished() || answerPermissionRequest() || deliverStartedService()) {
                continue;
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /**
     * Answers the front activity's last permission request as the system would: granted for the
     * permissions granted to the app, denied for the others.
     */
    private boolean answerPermissionRequest() {
        Activity activity = current();
        if (activity == null) {
            return false;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || !answeredPermissionRequests.add(request)) {
            return false;
        }
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // No system dialog shows here, so answering grants nothing new.
            results[i] = activity.checkSelfPermission(request.requestedPermissions[i]);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /** Reads the QR code that an image view shows, as a phone's camera would; null if none. */
    private static String scanQrCode(ImageView view) {
        // Only a BitmapDrawable is read; a code drawn any other way gives null, though a camera
        // could read it.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * The request number of the login QR code that the front screen shows (view iv_qr_code), read
     * as the shopkeeper's phone would; null if none shows.
     */
    public String shownLoginRequestNo() {
        Activity activity = current();
        if (activity == null) {
            return null;
        }
        View view = activity.findViewById(activity.getResources().getIdentifier("iv_qr_code", "id", activity.getPackageName()));
        String code = view instanceof ImageView ? scanQrCode((ImageView) view) : null;
        return code == null ? null : code.substring(code.indexOf("request_no=") + "request_no=".length());
    }

    /**
     * Signs a seeded staff member in at the login screen in front: the shopkeeper's phone scans
     * the shown code and confirms it on the stand-in server.
     */
    public void confirmShownLogin(String staffId) {
        if (!runUntil(() -> shownLoginRequestNo() != null, 10_000)
                || !HostApplication.server().state().confirmLogin(shownLoginRequestNo(), staffId)) {
            throw new IllegalStateException("no login code was confirmed for " + staffId);
        }
    }

    /**
     * Identifies a seeded customer at the customer QR page in front: the member app scans the
     * shown code and confirms it on the stand-in server.
     */
    public void confirmShownCustomer(String phone) {
        if (!runUntil(() -> shownLoginRequestNo() != null, 10_000)
                || !HostApplication.server().customer().confirmCustomerQr(shownLoginRequestNo(), phone)) {
            throw new IllegalStateException("no customer code was confirmed for " + phone);
        }
    }

    /**
     * The anti-bot slider page in the dialog in front, slid by the person at the till: as the page
     * would, it hands its verification result to the app through the JS bridge's native side.
     */
    public void slideShownSlider() {
        BooleanSupplier shown = () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && webView(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null;
        if (!runUntil(shown, 10_000)) {
            throw new IllegalStateException("no slider page shows");
        }
        Object bridge = shadowOf(webView(ShadowDialog.getLatestDialog().getWindow().getDecorView()))
                .getJavascriptInterface("__jsBridgeNative");
        try {
            Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
            send.setAccessible(true);
            send.invoke(bridge, "setVerificationResult", "{\"token\":\"afs-" + (++slides)
                    + "\",\"session_id\":\"session-" + slides + "\",\"scene\":\"nc_login_h5\",\"sig\":\"sig-" + slides + "\"}", "");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signs the staff member in and identifies the customer with this phone; the selling page
     * follows with its products.
     */
    public ProductMainActivity openSellingPage(String staffId, String phone) {
        launch(LoginActivity.class);
        confirmShownLogin(staffId);
        if (!runUntil(() -> current() instanceof AuthenticationQrCodeActivity, 20_000)) {
            throw new IllegalStateException("no customer page after the login");
        }
        tap(current().findViewById(com.zenvelix.pos.R.id.lottie_arrow));
        confirmShownCustomer(phone);
        RecyclerView products = runUntil(() -> current() instanceof ProductMainActivity, 10_000)
                ? current().findViewById(com.zenvelix.pos.R.id.recycler_product) : null;
        if (products == null || !runUntil(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0
                && row(products, 0) != null, 10_000)) {
            throw new IllegalStateException("no selling page with products");
        }
        return (ProductMainActivity) current();
    }

    /** Signs the staff member in and opens the settings hub with its tiles. */
    public SettingActivity openSettingsHub(String staffId) {
        launch(LoginActivity.class);
        confirmShownLogin(staffId);
        if (!runUntil(() -> AccountPrefs.isLoggedIn() && current() instanceof AuthenticationQrCodeActivity, 20_000)) {
            throw new IllegalStateException("no customer page after the login");
        }
        SettingActivity hub = launch(SettingActivity.class);
        if (!runUntil(() -> !tileNames(hub).isEmpty(), 10_000)) {
            throw new IllegalStateException("the settings hub shows no tiles");
        }
        return hub;
    }

    /** The names of the settings hub's tiles, in order. */
    public static List<String> tileNames(SettingActivity hub) {
        List<String> names = new ArrayList<>();
        RecyclerView recycler = hub.findViewById(com.zenvelix.pos.R.id.recyclerView);
        for (SettingEntity entity : ((SettingAdapter) recycler.getAdapter()).getData()) {
            names.add(entity.name);
        }
        return names;
    }

    /** The row of a settings hub tile, scrolled into view. */
    public View tile(SettingActivity hub, String name) {
        RecyclerView recycler = hub.findViewById(com.zenvelix.pos.R.id.recyclerView);
        int position = tileNames(hub).indexOf(name);
        recycler.scrollToPosition(position);
        if (!runUntil(() -> recycler.findViewHolderForAdapterPosition(position) != null, 5_000)) {
            throw new IllegalStateException("no tile " + name);
        }
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A tap on a view, a second of the app's clock and half a second of the wall clock after the
     * last one (the app ignores double taps by both).
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // performClick runs no touch events, so touch listeners and pressed states see nothing,
        // unlike a finger on a device.
        view.performClick();
    }

    /** The view with this id in the frontmost showing dialog that holds one, or null. */
    public static View dialogView(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (view != null) return view;
        }
        return null;
    }

    /** Runs the app until a screen of this class is in front; fails the test when none comes. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T await(Class<T> screen) {
        if (!runUntil(() -> screen.isInstance(current()), 15_000)) {
            throw new AssertionError(screen.getSimpleName() + " over " + current());
        }
        return (T) current();
    }

    /** The text of the text view with this id in a view tree, or "" when there is none. */
    public static String text(View root, int id) {
        View view = root == null ? null : root.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    /** The number of items in a list's adapter, or -1 without one. */
    public static int dataSize(RecyclerView list) {
        return list.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Enters boxes and singles on the shown stock keypad and confirms. */
    public static void enterStockCount(int boxes, int singles) {
        if (dialogView(com.zenvelix.pos.R.id.tv_number_0) == null) throw new AssertionError("no stock keypad");
        tap(dialogView(com.zenvelix.pos.R.id.layout_count));
        typeOnKeypad(boxes);
        tap(dialogView(com.zenvelix.pos.R.id.layout_volume));
        typeOnKeypad(singles);
        tap(dialogView(com.zenvelix.pos.R.id.tv_confirm));
    }

    private static void typeOnKeypad(int number) {
        int[] keys = {com.zenvelix.pos.R.id.tv_number_0, com.zenvelix.pos.R.id.tv_number_1, com.zenvelix.pos.R.id.tv_number_2,
                com.zenvelix.pos.R.id.tv_number_3, com.zenvelix.pos.R.id.tv_number_4, com.zenvelix.pos.R.id.tv_number_5,
                com.zenvelix.pos.R.id.tv_number_6, com.zenvelix.pos.R.id.tv_number_7, com.zenvelix.pos.R.id.tv_number_8,
                com.zenvelix.pos.R.id.tv_number_9};
        for (char c : String.valueOf(number).toCharArray()) tap(dialogView(keys[c - '0']));
    }

    /** The laid-out row of a list at a position, or null. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list == null ? null : list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The web view in a view tree, or null. */
    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the given window's view into a PNG file. */
    public static void screenshot(View root, File png) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
