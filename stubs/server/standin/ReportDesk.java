// Part of the stand-in server (the app's backend can't be had): the report desk, for the dashboard,
// the flower ranking and the incentives.
package standin;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server's desk for the reports. The sales dashboard is worked out from OrderDesk's paid
 * orders of a store, for a query range (1 today, 2 the last 7 days, 3 the last 30 days, 4 the
 * start_time_str..end_time_str days): the amount, orders and settled refunds in two-hour steps for
 * one day and by day otherwise, the boxes sold per product, and the coupons (discounts of the
 * asked discount_type) used. Only staff with the settings authority (AccountDesk) may see it, for
 * their own stores; the store list is theirs. The flower ranking counts each staff member's paid
 * orders that gave a member a flower in a period (rank_type 1 today, 2 this week, 3 this month,
 * 4 this year) and ranks them among all staff (country) and the staff of the session's store
 * (region). The incentive activities are seeded (SEEDED_ACTIVITIES, newest first), paged, each with
 * a detail page on this server.
 */
public class ReportDesk {

    public static final int SEEDED_ACTIVITIES = 23;
    /** Activity statuses the app shows: running, ended, settled. */
    public static final int RUNNING = 2, ENDED = 3, SETTLED = 5;
    static final String DETAIL_PATH = "promote/checker/inspire/activity/detail/";

    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy.MM.dd");

    /** The days asked for, and whether they are shown in two-hour steps. */
    private record Range(LocalDate from, LocalDate to, boolean hourly) {
        boolean holds(long time) {
            LocalDate day = day(time);
            return !day.isBefore(from) && !day.isAfter(to);
        }
    }

    private final PosServer server;
    private final List<Map<String, Object>> activities = new ArrayList<>(); // newest first

    ReportDesk(PosServer server) {
        this.server = server;
        seed();
        routes();
    }

    private void seed() {
        String[] names = {"Spring checker challenge", "Member sign-up week", "Weekend sales drive", "Best service award"};
        int[] statuses = {RUNNING, ENDED, SETTLED};
        LocalDate start = LocalDate.now().minusWeeks(SEEDED_ACTIVITIES);
        for (int i = 1; i <= SEEDED_ACTIVITIES; i++) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", i);
            a.put("code", 1000 + i);
            a.put("name", names[i % names.length] + " " + i);
            a.put("status", i == SEEDED_ACTIVITIES ? RUNNING : statuses[i % statuses.length]);
            a.put("beginTime", start.plusWeeks(i).toString());
            a.put("overTime", start.plusWeeks(i).plusDays(6).toString());
            a.put("detailUrl", server.baseUrl() + DETAIL_PATH + i);
            server.page(DETAIL_PATH + i, (String) a.get("name"), "Runs from " + a.get("beginTime") + " to " + a.get("overTime") + ".");
            activities.add(0, a);
        }
    }

    private void routes() {
        server.route("GET users/app/user/dashboard/stores", r -> stores(server.session(r)));
        server.route("POST operation/pos/order/statistics/amount", r -> amount(paidOrders(r), range(r)));
        server.route("POST operation/pos/order/statistics/product", r -> products(paidOrders(r), range(r)));
        server.route("POST operation/pos/order/v3/statistics/discount", r -> coupons(paidOrders(r), range(r), r.get("discount_type")));
        server.route("GET promote/checker/flower/rank", r -> flowerRank(server.session(r), r.get("rank_type")));
        server.route("GET promote/checker/inspire/activity/list", r -> PosServer.page(r, activities()));
    }

    /** The incentive activities, newest first. */
    public synchronized List<Map<String, Object>> activities() { return new ArrayList<>(activities); }

    // ---- Dashboard ----

    private List<Map<String, Object>> stores(ServerState.Session s) {
        allowed(s.staffId());
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : server.state().staffStores(s.staffId())) {
            Map<String, Object> store = new LinkedHashMap<>();
            store.put("id", id);
            store.put("store_name", server.state().storeName(id));
            list.add(store);
        }
        return list;
    }

    /** The paid orders of the store asked for, if the staff member may see its dashboard. */
    private List<Map<String, Object>> paidOrders(PosServer.Request r) {
        ServerState.Session s = server.session(r);
        allowed(s.staffId());
        String storeId = r.get("store_id");
        if (!server.state().staffStores(s.staffId()).contains(storeId))
            throw new ServerState.Failure("403", "store " + storeId + " is not the staff member's");
        List<Map<String, Object>> paid = new ArrayList<>();
        for (Map<String, Object> o : server.order().orders(storeId))
            if (Integer.valueOf(OrderDesk.PAID).equals(o.get("order_state")) && o.get("pay_time") != null) paid.add(o);
        return paid;
    }

    private void allowed(String staffId) {
        if (!server.account().hasAuthority(staffId)) throw new ServerState.Failure("403", "no dashboard authority");
    }

    private static Range range(PosServer.Request r) {
        LocalDate today = LocalDate.now();
        switch (String.valueOf(r.get("query_range"))) {
            case "1": return new Range(today, today, true);
            case "2": return new Range(today.minusDays(6), today, false);
            case "3": return new Range(today.minusDays(29), today, false);
            case "4":
                LocalDate from = LocalDate.parse(r.get("start_time_str")), to = LocalDate.parse(r.get("end_time_str"));
                if (from.isAfter(to)) throw new ServerState.Failure("400", "start_time_str is after end_time_str");
                return new Range(from, to, from.equals(to));
            default: throw new ServerState.Failure("400", "query_range must be 1..4");
        }
    }

    /** DashboardAmountEntity: the range's totals and a row per two hours (one day) or per day, oldest first. */
    private static Map<String, Object> amount(List<Map<String, Object>> paid, Range range) {
        List<LocalDateTime> steps = new ArrayList<>();
        if (range.hourly()) for (int h = 0; h < 24; h += 2) steps.add(range.from().atTime(h, 0));
        else for (LocalDate d = range.from(); !d.isAfter(range.to()); d = d.plusDays(1)) steps.add(d.atStartOfDay());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (LocalDateTime step : steps) {
            LocalDateTime end = range.hourly() ? step.plusHours(2) : step.plusDays(1);
            BigDecimal amount = BigDecimal.ZERO;
            int orders = 0, refunds = 0;
            for (Map<String, Object> o : paid) {
                if (within(o.get("pay_time"), step, end)) {
                    amount = amount.add(new BigDecimal((String) o.get("actual_amount")));
                    orders++;
                }
                for (Object refund : (List<?>) o.get("refund_orders"))
                    if (within(((Map<?, ?>) refund).get("done_time"), step, end)) refunds++;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("month", step.getMonthValue());
            row.put("time", range.hourly() ? step.getHour() : step.getDayOfMonth());
            row.put("sales_amount", DiscountDesk.money(amount));
            row.put("sales_order_num", orders);
            row.put("refund_order_num", refunds);
            rows.add(row);
        }
        BigDecimal total = BigDecimal.ZERO;
        int orders = 0, refunds = 0;
        for (Map<String, Object> row : rows) {
            total = total.add(new BigDecimal((String) row.get("sales_amount")));
            orders += (int) row.get("sales_order_num");
            refunds += (int) row.get("refund_order_num");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("start_date", range.from().format(SHOWN));
        m.put("end_date", range.to().format(SHOWN));
        m.put("sales_amount", DiscountDesk.money(total));
        m.put("sales_order_num", orders);
        m.put("refund_order_num", refunds);
        m.put("inner_details", rows);
        return m;
    }

    /** OrderProductSalesEntity: boxes sold and money per product (gifts left out), most sold first. */
    private static Map<String, Object> products(List<Map<String, Object>> paid, Range range) {
        Map<String, Map<String, Object>> byProduct = new LinkedHashMap<>();
        int total = 0;
        for (Map<String, Object> o : paid) {
            if (!range.holds((Long) o.get("pay_time"))) continue;
            for (Object line : (List<?>) o.get("items")) {
                Map<?, ?> l = (Map<?, ?>) line;
                Map<String, Object> p = byProduct.computeIfAbsent((String) l.get("product_id"), id -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("product_name", l.get("product_name"));
                    m.put("sales_num", 0);
                    m.put("sales_amount", "0.00");
                    return m;
                });
                int boxes = ((Number) l.get("quantity")).intValue();
                p.put("sales_num", (int) p.get("sales_num") + boxes);
                p.put("sales_amount", DiscountDesk.money(new BigDecimal((String) p.get("sales_amount")).add(new BigDecimal((String) l.get("actual_amount")))));
                total += boxes;
            }
        }
        List<Map<String, Object>> list = new ArrayList<>(byProduct.values());
        list.sort((a, b) -> (int) b.get("sales_num") - (int) a.get("sales_num"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total_num", total);
        m.put("products", list);
        return m;
    }

    /** DiscountDetailEntity: the orders that used a discount of the type, their discount, per discount. */
    private static Map<String, Object> coupons(List<Map<String, Object>> paid, Range range, String discountType) {
        Map<String, Map<String, Object>> byDiscount = new LinkedHashMap<>();
        int used = 0;
        BigDecimal off = BigDecimal.ZERO;
        for (Map<String, Object> o : paid) {
            Map<?, ?> d = (Map<?, ?>) o.get("discount_info_dto");
            if (d == null || !String.valueOf(d.get("type")).equals(discountType) || !range.holds((Long) o.get("pay_time"))) continue;
            BigDecimal amount = new BigDecimal((String) o.get("automatic_discount_amount"));
            Map<String, Object> row = byDiscount.computeIfAbsent(String.valueOf(d.get("discount_id")), id -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", d.get("name"));
                m.put("use_num", 0);
                m.put("discount_amount", "0.00");
                return m;
            });
            row.put("use_num", (int) row.get("use_num") + 1);
            row.put("discount_amount", DiscountDesk.money(new BigDecimal((String) row.get("discount_amount")).add(amount)));
            used++;
            off = off.add(amount);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("use_num", used);
        m.put("discount_amount", DiscountDesk.money(off));
        m.put("details", new ArrayList<>(byDiscount.values()));
        return m;
    }

    // ---- Flower ranking ----

    /** FlowerRankEntity of the session's staff member for a period. */
    private Map<String, Object> flowerRank(ServerState.Session s, String rankType) {
        LocalDate today = LocalDate.now();
        LocalDate from;
        switch (String.valueOf(rankType)) {
            case "1": from = today; break;
            case "2": from = today.with(DayOfWeek.MONDAY); break;
            case "3": from = today.withDayOfMonth(1); break;
            case "4": from = today.withDayOfYear(1); break;
            default: throw new ServerState.Failure("400", "rank_type must be 1..4");
        }
        Range period = new Range(from, today, false);
        Map<String, Integer> flowers = new LinkedHashMap<>();
        for (String staffId : server.state().staffIds()) flowers.put(staffId, 0);
        List<String> stores = new ArrayList<>();
        for (String staffId : server.state().staffIds())
            for (String storeId : server.state().staffStores(staffId)) if (!stores.contains(storeId)) stores.add(storeId);
        for (String storeId : stores)
            for (Map<String, Object> o : server.order().orders(storeId))
                if (Integer.valueOf(1).equals(o.get("flower")) && o.get("pay_time") != null && period.holds((Long) o.get("pay_time")))
                    flowers.merge((String) o.get("staff_id"), 1, Integer::sum);
        int mine = flowers.getOrDefault(s.staffId(), 0), country = 1, region = 1;
        for (Map.Entry<String, Integer> e : flowers.entrySet()) {
            if (e.getValue() <= mine) continue;
            country++;
            if (server.state().staffStores(e.getKey()).contains(s.storeId())) region++;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("flowers", mine);
        m.put("country_rank", country);
        m.put("region_rank", region);
        return m;
    }

    // ---- Incentives ----

    // ---- Helpers ----

    private static LocalDate day(long time) { return Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate(); }

    private static boolean within(Object time, LocalDateTime from, LocalDateTime to) {
        if (time == null) return false;
        LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochMilli(((Number) time).longValue()), ZoneId.systemDefault());
        return !t.isBefore(from) && t.isBefore(to);
    }
}
