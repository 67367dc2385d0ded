/*
 * Tests the feedback screen after staff U001 signs in through the login and QR screens. A scene is
 * chosen in the scene dialog, and a photo is added by answering the gallery request the empty
 * photo slot starts. Submitting uploads the photo first and then commits the feedback with the
 * returned URLs. The server records requests as "METHOD path" strings, which lets the tests show
 * that an empty text, a missing scene or a failed upload never reaches the commit request and
 * leaves the screen open.
 */
package com.zenvelix.account.ui.setting.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenvelix.account.R;
import com.zenvelix.account.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.zenvelix.customer.ui.login.AuthenticationQrCodeActivity;

import standin.AppHost;
import standin.FeedbackDesk;
import standin.HostApplication;
import standin.PosServer;

/**
 * Feedback: scene, text and photo reach the server; the checks and a failed upload send nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {
    /**
     * Written the same way as the entries in server.requests(), so contains() can match them.
     */
    private static final String COMMIT = "POST users/app/user/feedback/commit";
    private static final String UPLOAD = "POST basic/file/uploads";
    private final AppHost host = new AppHost();
    private PosServer server;
    private FeedbackActivity screen;

    @Before
    public void setUp() {
        server = HostApplication.server();
        host.launch(LoginActivity.class);
        // Signing in first gives the feedback the staff id that the commit carries (U001 below).
        host.confirmShownLogin("U001");
        assertTrue(host.runUntil(() -> host.current() instanceof AuthenticationQrCodeActivity, 20_000));

        screen = host.launch(FeedbackActivity.class);
        // chooseScene needs the dialog rows, which come from the question types the presenter
        // loads from the server.
        assertTrue(host.runUntil(() -> !screen.mPresenter.getQuestionTypes().isEmpty(), 10_000));
    }

    @Test
    public void feedbackWithSceneTextAndPhotoReachesTheServer() throws IOException {
        // Row 1 of the dialog is "Printing", and the commit carries scene 2, so the value sent is
        // not the row position itself.
        chooseScene(1);
        assertEquals("Printing", text(R.id.tv_scene));
        ((EditText) screen.findViewById(R.id.et_describe)).setText("The receipt printer jams");
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000001");
        File photo = addPhoto();
        assertEquals("1", text(R.id.tv_pic_count));

        screen.findViewById(R.id.tv_submit).performClick();
        // The commit is asynchronous, so the test waits for the first record before reading its
        // fields.
        assertTrue(host.runUntil(() -> !server.feedback().records().isEmpty(), 10_000));
        FeedbackDesk.Feedback sent = server.feedback().records().get(0);
        assertEquals(2, sent.scenes());
        assertEquals("The receipt printer jams", sent.description());
        assertEquals("13800000001", sent.contactWay());
        assertEquals("U001", sent.staffId());
        // The commit must carry exactly the URLs the uploads returned, which shows the upload runs
        // before the commit and feeds it.
        assertEquals(server.feedback().uploads(), sent.imageList());
        String url = sent.imageList().get(0);
        // The server keeps each upload under the last path segment of its URL, and the stored
        // bytes must equal the local PNG.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.state().file(url.substring(url.lastIndexOf('/') + 1)));
        assertTrue(host.runUntil(screen::isFinishing, 5_000));
        // The toast uses a custom view, so its text is matched through the tv_msg view.
        assertTrue(ShadowToast.showedCustomToast("提交成功", R.id.tv_msg));
    }

    @Test
    public void emptyTextKeepsSubmitOffAndSendsNothing() {
        chooseScene(0);
        View submit = screen.findViewById(R.id.tv_submit);
        assertFalse(submit.isEnabled());
        // A real touch is used because performClick would call the click listener even on a
        // disabled view.
        tap(submit);
        // A condition that is never true simply runs the host for 1 s, giving any stray request
        // time to arrive before the check.
        host.runUntil(() -> false, 1_000);
        assertFalse(server.requests().contains(COMMIT));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void noSceneShowsItsMessageAndSendsNothing() {
        ((EditText) screen.findViewById(R.id.et_describe)).setText("The receipt printer jams");
        // The text alone enables submit, so the click reaches the screen's own check for a missing
        // scene.
        screen.findViewById(R.id.tv_submit).performClick();
        assertTrue(host.runUntil(() -> ShadowToast.showedCustomToast("请选择问题场景", R.id.tv_msg), 3_000));
        host.runUntil(() -> false, 500);
        assertFalse(server.requests().contains(COMMIT));
        assertTrue(server.feedback().records().isEmpty());
    }

    @Test
    public void aFailedUploadLeavesTheFeedbackUnsent() throws IOException {
        // Only the next upload fails, and the server answers it with the message checked below.
        server.failNext(UPLOAD, 1);
        chooseScene(0);
        ((EditText) screen.findViewById(R.id.et_describe)).setText("Stock count is wrong");
        addPhoto();

        screen.findViewById(R.id.tv_submit).performClick();
        assertTrue(host.runUntil(() -> ShadowToast.showedCustomToast("server busy", R.id.tv_msg), 10_000));
        host.runUntil(() -> false, 500);
        // The upload was tried but the commit was never sent, so a failed upload stops the whole
        // submit.
        assertTrue(server.requests().contains(UPLOAD));
        assertFalse(server.requests().contains(COMMIT));
        assertTrue(server.feedback().records().isEmpty());
        assertFalse(screen.isFinishing());
    }

    /** Picks a scene in the scene dialog and confirms it. */
    private void chooseScene(int position) {
        // The scene area opens the dialog; its rows exist only after it shows and binds them.
        screen.findViewById(R.id.layout_scene).performClick();
        assertTrue(host.runUntil(() -> sceneRow(position) != null, 5_000));
        sceneRow(position).performClick();
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm);
        // Confirm must be enabled once a row is selected; otherwise the click would do nothing.
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // The dialog has to be gone before the caller reads the chosen scene on the screen.
        assertTrue(host.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5_000));
    }

    /** Picks one photo in the gallery that the empty photo slot opens. */
    private File addPhoto() throws IOException {
        // A real 40x30 PNG in the app's cache dir, so the upload has bytes to compare against.
        File file = new File(screen.getCacheDir(), "feedback-photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setMimeType("image/png");
        List<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        // Row 0 of the photo grid is the empty slot, whose default image starts the gallery for a
        // result.
        AppHost.row(screen.findViewById(R.id.recyclerView), 0).findViewById(R.id.iv_default).performClick();
        // the gallery that the app opened answers with the picked photo
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(chosen));
        // Returned so the caller can compare the uploaded bytes with the file.
        return file;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A finger's tap, which a disabled view ignores. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static View sceneRow(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null while no dialog exists or the latest one is dismissed, so polling never reads a
        // closed dialog.
        RecyclerView list = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder holder = list == null ? null : list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
