/*
 * Robolectric tests of shift handover and its history, driving the screens through AppHost and
 * then checking the PosServer's handover records and sessions and the AccountPrefs values. The
 * first handover test reaches the screen from the hub's duty tile and ends with no store saved,
 * while the second launches it directly after signIn and keeps store 101. The history tests page
 * the list with SmartRefreshLayout load-more and judge that a load has finished by the footer's
 * visibility.
 */
package com.zenvelix.account.ui.handover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.AppHost.tap;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvelix.account.ui.handover.details.HandOverDetailsActivity;
import com.zenvelix.account.ui.handover.history.HandOverHistoryActivity;
import com.zenvelix.account.ui.login.LoginActivity;
import com.zenvelix.common.widget.CustomClassicsFooter;
import com.zenvelix.pos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import com.zenvelix.customer.ui.login.AuthenticationQrCodeActivity;

import standin.AppHost;
import standin.HostApplication;
import standin.PosServer;
import unnamed.AccountPrefs;

/**
 * Shift handover (the session ends, the store is forgotten when asked) and the handover history.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandOverTest {
    private final AppHost host = new AppHost();
    private PosServer server;

    @Before
    public void setUp() {
        server = HostApplication.server();
    }

    @Test
    public void handOverRecordsTheShiftEndsTheSessionAndForgetsTheStore() {
        tap(host.openSettingsHub("U001").findViewById(R.id.layout_duty));
        // The token is read before handover so its server session can be checked as removed
        // afterwards.
        String token = AccountPrefs.getToken();
        Activity handOver = host.await(HandOverActivity.class);
        assertTrue(text(handOver, R.id.tv_staff_name).contains("Alice Chen"));
        assertTrue(text(handOver, R.id.tv_store_name).contains("Central Store"));

        tap(handOver.findViewById(R.id.tv_hand_over));
        assertTrue(host.runUntil(() -> host.current() instanceof LoginActivity, 10_000));
        List<Map<String, Object>> records = server.handover().records("101");
        // Twenty-six means the 25 records the history tests page through plus this handover, which
        // is newest and comes first.
        assertEquals(26, records.size());
        assertEquals("Alice Chen", records.get(0).get("cashier_name"));
        assertNull(server.state().sessionFor(token));
        assertFalse(AccountPrefs.isLoggedIn());
        assertNull(AccountPrefs.getStore());
    }

    @Test
    public void handOverWithoutClearStoreKeepsTheStore() {
        signIn("U001");
        host.launch(HandOverActivity.class).findViewById(R.id.tv_hand_over).performClick();
        assertTrue(host.runUntil(() -> host.current() instanceof LoginActivity, 10_000));
        assertFalse(AccountPrefs.isLoggedIn());
        assertEquals("101", AccountPrefs.getStore().store_id);
    }

    @Test
    public void historyPagesTwentyAtATimeAndATapOpensTheRecord() {
        signIn("U001");
        Activity history = host.launch(HandOverHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = history.findViewById(R.id.smartRefreshLayout);
        // The first history page holds 20 rows.
        assertTrue(host.runUntil(() -> list.getAdapter().getItemCount() == 20, 10_000));

        refresh.autoLoadMore();
        // Waiting for the footer to hide as well as for 25 rows makes sure the load has ended
        // before the next load-more starts.
        assertTrue(host.runUntil(() -> list.getAdapter().getItemCount() == 25 && !loadingMore(refresh), 10_000));
        refresh.autoLoadMore();
        // A load-more past the last page still sends a request but adds nothing, so there are
        // three GETs in all: the first page, the page of five, and the empty one.
        assertTrue(host.runUntil(() -> !loadingMore(refresh), 10_000));
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals(3, server.requests().stream().filter("GET users/app/user/shift/history"::equals).count());

        // Server record 0 is the newest, so it should match the list's first row.
        String newest = (String) server.handover().records("101").get(0).get("shift_operation_no");
        assertTrue(host.runUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 5_000));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(host.runUntil(() -> host.current() instanceof HandOverDetailsActivity
                && text(host.current(), R.id.tv_number).contains(newest), 10_000));
        assertTrue(text(host.current(), R.id.tv_store_name).contains("Central Store"));
    }

    @Test
    public void aFailedHistoryPageIsAskedForAgainOnTheNextLoadMore() {
        signIn("U001");
        Activity history = host.launch(HandOverHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = history.findViewById(R.id.smartRefreshLayout);
        assertTrue(host.runUntil(() -> list.getAdapter().getItemCount() == 20, 10_000));

        // Only the next history request fails; the toast must appear in the custom toast's tv_msg
        // view.
        server.failNext("GET users/app/user/shift/history", 1);
        refresh.autoLoadMore();
        assertTrue(host.runUntil(() -> ShadowToast.showedCustomToast("server busy", R.id.tv_msg), 10_000));
        // The failed page adds no rows, and the next load-more asks for that same page again, so
        // the count reaches 25 with nothing skipped.
        assertEquals(20, list.getAdapter().getItemCount());
        refresh.autoLoadMore();
        assertTrue(host.runUntil(() -> list.getAdapter().getItemCount() == 25 && !loadingMore(refresh), 10_000));
    }

    private String signIn(String staffId) {
        host.launch(LoginActivity.class);
        host.confirmShownLogin(staffId);
        // Sign-in is complete once the customer-side QR screen is on top; 20 s leaves time for the
        // login-state polling.
        assertTrue(host.runUntil(() -> host.current() instanceof AuthenticationQrCodeActivity, 20_000));
        return AccountPrefs.getToken();
    }

    private static boolean loadingMore(SmartRefreshLayout refresh) {
        for (int i = 0; i < refresh.getChildCount(); i++) {
            View child = refresh.getChildAt(i);
            if (child instanceof CustomClassicsFooter) {
                // The first CustomClassicsFooter child decides; with no such child the result is
                // false, so waits on !loadingMore end at once.
                return child.getVisibility() == View.VISIBLE;
            }
        }
        return false;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
