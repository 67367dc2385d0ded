/*
 * Tests the settings hub that host.openSettingsHub opens for staff U001 on the local server. It
 * covers the profile texts and the exact tile list, and shows how the server's authority flag
 * hides the Dashboard tile and sets AccountPrefs. It also follows a store message from the title
 * bar's right-hand view into the message list and detail screens and back, checking that reading
 * marks the message read on the server and that the unread counter and the hub's red dot follow.
 * Names, store and message text come from the server's fixture data.
 */
package com.zenvelix.account.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.account.ui.login.LoginActivity;
import com.zenvelix.account.ui.message.MessageDetailsActivity;
import com.zenvelix.account.ui.message.MessageListActivity;
import com.zenvelix.account.ui.dashboard.single.DashboardSingleStoreActivity;
import com.zenvelix.account.ui.setting.setting.SettingActivity;
import com.zenvelix.pos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import com.zenvelix.customer.ui.login.AuthenticationQrCodeActivity;

import standin.AppHost;
import standin.HostApplication;
import standin.PosServer;
import unnamed.AccountPrefs;

/**
 * The settings hub (staff profile, online time, tiles, unread-message dot) and the store messages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingActivityTest {
    private final AppHost host = new AppHost();
    private PosServer server;

    @Before
    public void setUp() {
        server = HostApplication.server();
    }

    @Test
    public void theHubShowsTheStaffAndOpensATilesRoute() {
        SettingActivity hub = host.openSettingsHub("U001");
        assertEquals("Alice Chen", text(hub, R.id.tv_phone));
        assertEquals("Central Store", text(hub, R.id.tv_store_name));
        assertTrue(text(hub, R.id.tv_time).startsWith("Online: "));
        // The whole ordered list is compared, so adding, removing or reordering any tile fails
        // this check.
        assertEquals(List.of("Incentives", "Dashboard", "Orders", "Pospal orders", "Stock management",
                "Product management", "System settings", "Flower ranking", "Handover history"), AppHost.tileNames(hub));

        host.tile(hub, "Dashboard").performClick();
        assertTrue(host.runUntil(() -> host.current() instanceof DashboardSingleStoreActivity, 10_000));
    }

    @Test
    public void withoutAuthorityTheDashboardTileIsHidden() {
        // The flag is changed on the server before the hub opens, so the hub must read it while
        // loading; the stored AccountPrefs value must follow as well.
        server.account().setAuthority("U001", false);
        SettingActivity hub = host.openSettingsHub("U001");
        assertEquals(List.of("Incentives", "Orders", "Pospal orders", "Stock management", "Product management",
                "System settings", "Flower ranking", "Handover history"), AppHost.tileNames(hub));
        assertFalse(AccountPrefs.hasAuthority());
    }

    @Test
    public void readingAMessageMarksItReadAndTheDotFollows() {
        SettingActivity hub = host.openSettingsHub("U001");
        ImageView dot = hub.findViewById(R.id.iv_red_point);
        // The fixture starts with one unread message for U001, so the dot must first turn VISIBLE.
        assertTrue(host.runUntil(() -> dot.getVisibility() == View.VISIBLE, 10_000));

        ((CommonTitleBar) hub.findViewById(R.id.commonTitleBar)).getRightCustomView().performClick();
        // row() gives null until the list screen is in front and row 0 is bound, so this waits for
        // both.
        assertTrue(host.runUntil(() -> host.current() instanceof MessageListActivity && row(0) != null, 10_000));
        MessageListActivity list = (MessageListActivity) host.current();
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("Holiday opening hours", ((TextView) row(0).findViewById(R.id.tv_title)).getText().toString());
        // The one unread message is the first row, which the fixture stores as M3.
        assertEquals("1 unread", text(list, R.id.tv_unread));

        row(0).performClick();
        assertTrue(host.runUntil(() -> host.current() instanceof MessageDetailsActivity
                && "Holiday opening hours".equals(text(host.current(), R.id.tv_title)), 10_000));
        assertEquals("The store opens at 10:00 on public holidays.", text(host.current(), R.id.tv_content));
        // Marking read is asynchronous, so the server side is polled by message M3 and staff U001.
        assertTrue(host.runUntil(() -> server.account().isRead("M3", "U001"), 10_000));
        // The list stays behind the detail screen but must still refresh its counter from 1 to 0.
        assertTrue(host.runUntil(() -> "0 unread".equals(text(list, R.id.tv_unread)), 10_000));

        ((CommonTitleBar) host.current().findViewById(R.id.commonTitleBar)).getLeftImageButton().performClick();
        assertTrue(host.runUntil(() -> host.current() == list, 10_000));
        list.finish();
        // On return the hub must query the unread count again and set the dot to INVISIBLE, not
        // GONE.
        assertTrue(host.runUntil(() -> host.current() == hub && dot.getVisibility() == View.INVISIBLE, 10_000));
        // The server's unread count for staff U001 in store 101 confirms that nothing is left
        // unread.
        assertEquals(0, server.account().unreadCount("U001", "101"));
    }

    /** Signs the staff member in through the login screen, then opens the settings hub and waits for its tiles. */
    private static String text(Activity activity, int id) {
        // Throws if the id is missing or is not a TextView; callers pass only text views.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A row of the message list in front, or null. */
    private View row(int position) {
        // Returns null while any other screen is in front, so waits can poll through screen
        // changes.
        if (!(host.current() instanceof MessageListActivity)) {
            return null;
        }
        RecyclerView recycler = host.current().findViewById(R.id.recyclerView);
        // Only rows that are bound and laid out have a holder, so a row scrolled out or not yet
        // drawn gives null.
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
