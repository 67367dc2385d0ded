/*
 * Robolectric tests that drive the report screens by AppHost taps and compare what they show with
 * figures rebuilt from the PosServer's orders. setUp fetches the server, open signs U001 in
 * through the settings hub, and each check then waits with host.runUntil, because replies arrive
 * asynchronously and a plain assert would read the screen before the data. paid, flowers and sum
 * recompute expected counts and amounts from store 101's orders, while page and fragment wait for
 * a dashboard tab's fragment to have a view.
 */
package com.zenvelix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.AppHost.dialogView;
import static standin.AppHost.row;
import static standin.AppHost.tap;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvelix.account.ui.dashboard.single.DashboardSingleStoreActivity;
import com.zenvelix.account.ui.dashboard.single.discount.DiscountFragment;
import com.zenvelix.account.ui.dashboard.single.sales.SalesBoardFragment;
import com.zenvelix.account.ui.encourage.EncourageActivity;
import com.zenvelix.account.ui.setting.flower.FlowerRankActivity;
import com.zenvelix.account.ui.setting.setting.SettingActivity;
import com.zenvelix.common.ui.CommonWebActivity;
import com.zenvelix.pos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.AppHost;
import standin.HostApplication;
import standin.OrderDesk;
import standin.PosServer;
import standin.ReportDesk;
import unnamed.MoneyFormatter;

/**
 * The reports from the settings hub: the sales dashboard of a store (amounts by range, sales
 * volume, coupons), the flower ranking by period and the paged incentive activities, with the
 * figures worked out from the stand-in server's own orders.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportsTest {
    private final AppHost host = new AppHost();
    private PosServer server;
    /**
     * Every expected range is computed from this one date, read when the test instance is created.
     */
    private final LocalDate today = LocalDate.now();

    @Before
    public void setUp() {
        server = HostApplication.server();
    }

    @Test
    public void theDashboardShowsAStoresAmountsSalesAndCouponsForTheRangePicked() {
        Activity dashboard = open("Dashboard", DashboardSingleStoreActivity.class);
        assertEquals("Central Store", text(dashboard, R.id.tv_store_name));
        // The default range's order count reads 0 once loaded; waiting for it ensures that first
        // load has finished before tab 1 is tapped, so its reply cannot overwrite the week's
        // figures.
        assertTrue(host.runUntil(() -> text(dashboard, R.id.tv_order_num).equals("0"), 10_000));

        tab(dashboard.findViewById(R.id.tl_amount_range), 1);
        // Tab 1 is a seven-day window, today.minusDays(6) through today with both ends included;
        // on the 10th of a month that is the 4th to the 10th.
        List<Map<String, Object>> week = paid(today.minusDays(6), today);
        assertTrue(host.runUntil(() -> text(dashboard, R.id.tv_order_num).equals(String.valueOf(week.size())), 10_000));
        // The total must equal MoneyFormatter's rendering of the exact BigDecimal sum of
        // actual_amount.
        assertEquals(MoneyFormatter.formatAmount(sum(week, "actual_amount")), text(dashboard, R.id.tv_total_amount));

        // Tab 3 does not reload at once; it opens a date dialog whose start and end views each
        // open a DatePickerDialog, and only tv_confirm applies the range.
        tab(dashboard.findViewById(R.id.tl_amount_range), 3);
        assertTrue(host.runUntil(() -> dialogView(R.id.tv_start_date) != null, 10_000));
        pickDay(R.id.tv_start_date, today.minusDays(20));
        pickDay(R.id.tv_end_date, today.minusDays(10));
        tap(dialogView(R.id.tv_confirm));
        // Twenty to ten days ago inclusive, which spans eleven days.
        List<Map<String, Object>> custom = paid(today.minusDays(20), today.minusDays(10));
        assertTrue(host.runUntil(() -> text(dashboard, R.id.tv_order_num).equals(String.valueOf(custom.size())), 10_000));
        assertEquals(MoneyFormatter.formatAmount(sum(custom, "actual_amount")), text(dashboard, R.id.tv_total_amount));

        tab(dashboard.findViewById(R.id.commonTabLayout), 1);
        // Page tab 1 holds SalesBoardFragment; page waits until that fragment is attached and has
        // created its view.
        View sales = page(dashboard, SalesBoardFragment.class);
        tap(sales.findViewById(R.id.tv_select_date));
        assertTrue(host.runUntil(() -> dialogView(R.id.tv_last_30_days) != null, 10_000));
        tap(dialogView(R.id.tv_last_30_days));
        // The sold figure is the sum of quantity over every line of every paid order in the last
        // 30 days (29 days back through today), not the number of orders; two orders with lines of
        // 2 and 3 show "5 sold".
        int boxes = 0;
        for (Map<String, Object> o : paid(today.minusDays(29), today))
            for (Object line : (List<?>) o.get("items")) boxes += ((Number) ((Map<?, ?>) line).get("quantity")).intValue();
        String sold = boxes + " sold";
        assertTrue(host.runUntil(() -> text(sales, R.id.tv_total).equals(sold), 10_000));

        tab(dashboard.findViewById(R.id.commonTabLayout), 2);
        View coupons = page(dashboard, DiscountFragment.class);
        // Only the prefix is compared; the request check below shows the figure came from the
        // discount statistics POST.
        assertTrue(host.runUntil(() -> text(coupons, R.id.tv_total).startsWith("0 coupons used"), 10_000));
        assertTrue(server.requests().contains("POST operation/pos/order/v3/statistics/discount"));
    }

    @Test
    public void aRangeWithoutOrdersShowsNoProducts() {
        Activity dashboard = open("Dashboard", DashboardSingleStoreActivity.class);
        tab(dashboard.findViewById(R.id.commonTabLayout), 1);
        View sales = page(dashboard, SalesBoardFragment.class);
        // The total is awaited first, so the empty adapter afterwards means the load finished with
        // no products rather than not having run.
        assertTrue(host.runUntil(() -> text(sales, R.id.tv_total).equals("0 sold"), 10_000));
        assertEquals(0, ((BaseQuickAdapter<?, ?>) ((RecyclerView) sales.findViewById(R.id.recyclerView)).getAdapter()).getData().size());
    }

    @Test
    public void authorityWithdrawnAfterTheHubShowedKeepsTheDashboardClosed() {
        SettingActivity hub = host.openSettingsHub("U001");
        // Authority is withdrawn after the hub has already shown the tile, so opening the
        // dashboard has to consult the server again at tap time.
        server.account().setAuthority("U001", false);
        tap(host.tile(hub, "Dashboard"));
        // A condition that is never true makes runUntil idle for the whole two seconds, giving any
        // navigation time to happen before the hub is asserted to still be on top.
        host.runUntil(() -> false, 2_000);
        assertTrue(host.current() instanceof SettingActivity);
    }

    @Test
    public void theFlowerRankingShowsTheFlowersOfEachPeriod() {
        Activity rank = open("Flower ranking", FlowerRankActivity.class);
        // flowers counts U001's paid orders from today; tab 3 below widens the period to start on
        // January 1 of the current year.
        assertTrue(host.runUntil(() -> text(rank, R.id.tv_flower_num).equals(String.valueOf(flowers("U001", today))), 10_000));
        tab(rank.findViewById(R.id.tl_time), 3);
        LocalDate newYear = today.withDayOfYear(1);
        int mine = flowers("U001", newYear);
        assertTrue(host.runUntil(() -> text(rank, R.id.tv_flower_num).equals(String.valueOf(mine)), 10_000));
        // The rank is 2 only when U002 has strictly more flowers; a tie keeps U001 at 1.
        assertEquals(flowers("U002", newYear) > mine ? "2" : "1", text(rank, R.id.tv_country_rank));
    }

    @Test
    public void incentivesArePagedToTheLastPageAndARowOpensItsPage() {
        Activity list = open("Incentives", EncourageActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The first page holds 20 rows; reaching the full seeded count after a single load-more
        // means the seeded activities fit in two pages.
        assertTrue(host.runUntil(() -> shown(rows) == 20, 10_000));
        SmartRefreshLayout refresh = list.findViewById(R.id.smartRefreshLayout);
        refresh.autoLoadMore();
        assertTrue(host.runUntil(() -> shown(rows) == ReportDesk.SEEDED_ACTIVITIES, 10_000));
        // past the last page nothing more comes and nothing is repeated
        host.runUntil(refresh::autoLoadMore, 5_000);
        // Idles two seconds so a late extra page would have arrived before the count is checked
        // for growth or repeats.
        host.runUntil(() -> false, 2_000);
        assertEquals(ReportDesk.SEEDED_ACTIVITIES, shown(rows));

        // After loading more rows the first view holder may have been recycled, so the list is
        // scrolled back and row 0 is awaited until it is bound again.
        rows.scrollToPosition(0);
        assertTrue(host.runUntil(() -> row(rows, 0) != null, 5_000));
        tap(row(rows, 0).findViewById(R.id.layout_sub_root));
        assertTrue(host.runUntil(() -> host.current() instanceof CommonWebActivity, 10_000));
        // The web screen must receive the first activity's detailUrl as its url extra.
        assertEquals(server.report().activities().get(0).get("detailUrl"), host.current().getIntent().getStringExtra("url"));
    }

    /** Signs U001 in and opens a settings hub tile's screen. */
    private Activity open(String tile, Class<? extends Activity> screen) {
        // Each call opens a fresh hub for U001; the tile is found by its label.
        SettingActivity hub = host.openSettingsHub("U001");
        tap(host.tile(hub, tile));
        assertTrue(host.runUntil(() -> screen.isInstance(host.current()), 10_000));
        return host.current();
    }

    /** Taps a tab of a tab layout. */
    private void tab(CommonTabLayout tabs, int position) {
        // CommonTabLayout's first child contains the tab views, so position counts tabs from 0.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(position));
    }

    /** Picks a day in the date picker that a date of the showing date dialog opens. */
    private void pickDay(int dateView, LocalDate day) {
        tap(dialogView(dateView));
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing(), 5_000));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are 0-based while LocalDate's are 1-based, hence the minus 1:
        // March, month 3, is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // updateDate only moves the picker; clicking the positive button is what delivers the date
        // to the dialog's listener.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private View page(Activity activity, Class<? extends Fragment> type) {
        // Both checks are needed because the fragment can be in the manager before onCreateView
        // has given it a view.
        assertTrue(host.runUntil(() -> fragment(activity, type) != null && fragment(activity, type).getView() != null, 10_000));
        return fragment(activity, type).getView();
    }

    private static Fragment fragment(Activity activity, Class<? extends Fragment> type) {
        // The first fragment of the given type is returned, or null while none has been added.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        return null;
    }

    /** Store 101's paid orders paid from..to (days, both included). */
    private List<Map<String, Object>> paid(LocalDate from, LocalDate to) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : server.order().orders("101")) {
            // Orders not in OrderDesk.PAID state or lacking pay_time are skipped; the cast below
            // expects pay_time to be stored as a Long of epoch milliseconds.
            if (!Integer.valueOf(OrderDesk.PAID).equals(o.get("order_state")) || o.get("pay_time") == null) continue;
            // The day is taken in the default zone, the same zone LocalDate.now used for today, so
            // a payment just after local midnight counts for the new day.
            LocalDate day = Instant.ofEpochMilli((Long) o.get("pay_time")).atZone(ZoneId.systemDefault()).toLocalDate();
            // Both bounds are inclusive: an order paid exactly on from or on to is kept.
            if (!day.isBefore(from) && !day.isAfter(to)) list.add(o);
        }
        return list;
    }

    /** A staff member's paid orders since a day that gave a member a flower. */
    private int flowers(String staffId, LocalDate from) {
        int n = 0;
        // Only a flower value equal to Integer 1 counts; a missing flag or any other value does
        // not.
        for (Map<String, Object> o : paid(from, today)) if (staffId.equals(o.get("staff_id")) && Integer.valueOf(1).equals(o.get("flower"))) n++;
        return n;
    }

    private static String sum(List<Map<String, Object>> orders, String field) {
        BigDecimal total = BigDecimal.ZERO;
        // Amounts are stored as strings and added as BigDecimal, so no binary rounding occurs;
        // 12.50 plus 3.5 gives 16.00, and toPlainString never uses exponent notation.
        for (Map<String, Object> o : orders) total = total.add(new BigDecimal((String) o.get(field)));
        return total.toPlainString();
    }

    private static int shown(RecyclerView rows) {
        // Counts the adapter's data, not laid-out rows, so rows scrolled off screen still count.
        return ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size();
    }

    private static String text(Activity activity, int id) {
        // The cast throws if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
