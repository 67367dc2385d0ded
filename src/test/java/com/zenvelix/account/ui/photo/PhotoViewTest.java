/*
 * Drives the full-screen photo viewer against the local test server. Three gray PNGs of different
 * shapes are stored on the server, and the viewer is opened through its ARouter route with their
 * URLs and start position 1. The test then finds pages by their left edge in the ViewPager and
 * tells which photo a page shows by the aspect ratio of its loaded drawable. It checks the start
 * page, drags to the next photo, and taps it to finish the activity.
 */
package com.zenvelix.account.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvelix.account.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import standin.AppHost;
import standin.HostApplication;
import standin.PosServer;

/**
 * The full-screen photo viewer: opens at the given photo, swipes to the next, a tap closes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewTest {
    /** Photo sizes: wide, square and tall, told apart by their shape at any scale. */
    private static final int[][] SIZES = {{96, 48}, {64, 64}, {48, 96}};
    private final AppHost host = new AppHost();
    private PosServer server;

    @Before
    public void setUp() {
        server = HostApplication.server();
    }

    @Test
    public void opensAtThePositionSwipesAndClosesOnTap() {
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < SIZES.length; i++) {
            // Index i of urls matches shape i: photo-0 is 96x48 (wide), photo-1 is 64x64 (square)
            // and photo-2 is 48x96 (tall).
            server.state().putFile("photo-" + i + ".png", png(SIZES[i][0], SIZES[i][1]));
            urls.add(server.baseUrl() + "files/photo-" + i + ".png");
        }
        // Position 1 must open on the square photo, which the shape check below confirms.
        ARouter.getInstance().build("/account/photoView").withInt("position", 1).withSerializable("urls", urls)
                .navigation(RuntimeEnvironment.getApplication());
        assertTrue(host.runUntil(() -> host.current() instanceof PhotoViewActivity, 10_000));
        PhotoViewActivity screen = (PhotoViewActivity) host.current();
        ViewPager pager = screen.findViewById(R.id.view_pager_photo);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The current page is the child whose left edge equals scrollX. That edge only means
        // something after layout gives the pager a width, and the page counts only once its image
        // has loaded with ratio 1.
        assertTrue(host.runUntil(() -> pager.getWidth() > 0 && shape(pageAt(pager, pager.getScrollX())) == 1, 10_000));
        // Kept so the next page can be found one pager width to the right, since scrollX moves
        // after the drag.
        int shownLeft = pager.getScrollX();

        pager.beginFakeDrag();
        // A leftward drag of 70% of the width (e.g. 336 px on a 480 px pager) has to settle on
        // item 2 rather than snap back to item 1.
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        // Both the pager and the activity's own currentPosition must reach 2, so the activity has
        // to follow page changes too.
        assertTrue(host.runUntil(() -> pager.getCurrentItem() == 2 && screen.currentPosition == 2, 5_000));
        ImageView third = pageAt(pager, shownLeft + pager.getWidth());
        // The page at the old left edge plus one width is item 2; its image may still be loading,
        // so the test waits for the tall ratio.
        assertTrue(host.runUntil(() -> shape(third) == 2, 10_000));

        tap(third);
        assertTrue(host.runUntil(screen::isFinishing, 5_000));
    }

    /** The page laid out at the given left edge (pages sit side by side, one pager width apart). */
    private static ImageView pageAt(ViewPager pager, int left) {
        // Left edges are compared exactly; null comes back when no child sits at that edge, which
        // shape() treats as not loaded.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == left) {
                return (ImageView) pager.getChildAt(i);
            }
        }
        return null;
    }

    /** Which photo a page shows by its shape (0 wide, 1 square, 2 tall); -1 while none is loaded. */
    private static int shape(ImageView page) {
        // A missing page, a missing drawable and a drawable without intrinsic size all give -1, so
        // callers keep polling.
        Drawable image = page == null ? null : page.getDrawable();
        if (image == null || image.getIntrinsicWidth() <= 0 || image.getIntrinsicHeight() <= 0) {
            return -1;
        }
        float ratio = (float) image.getIntrinsicWidth() / image.getIntrinsicHeight();
        // The thresholds split the three test sizes: 96/48 = 2.0 > 1.5 gives 0, 64/64 = 1.0 gives
        // 1, and 48/96 = 0.5 < 0.67 gives 2. Scaling keeps the ratio.
        return ratio > 1.5f ? 0 : ratio < 0.67f ? 2 : 1;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // The view's centre, so the touch lands on the photo itself.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Down and up share one down time and are 50 ms apart. They are dispatched straight into
        // the view, so they go through its touch handling rather than performClick.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Only the size matters to the test; the fill keeps the image from being fully
        // transparent.
        bitmap.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
