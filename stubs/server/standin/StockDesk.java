// Part of the stand-in server (the app's backend can't be had): the stock desk, for the stock hub.
package standin;

import static standin.PosServer.required;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in server's desk for the stock hub: per store whether product transfers are offered and
 * its stock-take mode (1 open, 2 blind), and per staff member whether they may report damaged
 * stock and set the stock-take mode.
 *
 * It also keeps the store's stock bills and damage reports. A purchase bill (query_type 0, "in")
 * adds boxes and singles to the store's stock; a stock-out bill (query_type 1, "out") takes them
 * out, refused (ProductDesk.NOT_ENOUGH_STOCK, nothing taken) above the stock. Each bill has an id,
 * an order number (order_goods_no, the ecig_order_no when the app sends one), a bill number
 * (receive_bill_no = entry_bill_no), its time, its staff member (consignee) and its lines; the
 * list is paged newest first by query_type and keyword (a bill or order number), the detail is by
 * id. A bill resent with the same time_stamp and lines (the app's retry) answers the first bill
 * again without moving stock twice. A damage report needs a reason and takes its boxes and singles
 * out of stock, refused above the stock; the history is paged newest first. The stock search and
 * the stock poster's list of all products answer the store's products with their stock. Store 101
 * starts with SEEDED_BILLS bills and SEEDED_DAMAGE_REPORTS damage reports, already in
 * ProductDesk's seeded stock.
 */
public class StockDesk {
    /** Response code of a staff member without the permission a stock screen needs. */
    public static final String NO_PERMISSION = "1080";
    public static final int OPEN = 1, BLIND = 2;
    /** Response codes: an unknown bill id, a damage report without a reason, a bill or report with nothing in it. */
    public static final String UNKNOWN_BILL = "1081", NO_REASON = "1082", NOTHING_ENTERED = "1083";
    /** query_type values: a purchase (stock in) and a stock-out bill. */
    public static final int IN = 0, OUT = 1;
    /** How many bills and damage reports store 101 starts with. */
    public static final int SEEDED_BILLS = 5, SEEDED_DAMAGE_REPORTS = 4;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter BILL_TIME = DateTimeFormatter.ofPattern("MMddHHmm");
    private static final DateTimeFormatter ORDER_DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** A line of a bill or report: boxes and singles of a product, with its name, code, image and prices then. */
    private record Line(String productId, String name, String code, String image, String price, String singlePrice,
                        int boxes, int singles) {}

    /** A purchase (IN) or stock-out (OUT) bill. */
    private record Bill(int id, int type, String storeId, String staffId, long time, String orderNo, String billNo,
                        String timeStamp, List<Line> lines) {}

    private record DamageReport(int id, String storeId, String staffId, long time, String reason, List<Line> lines) {}

    private final PosServer server;
    private final Map<String, Boolean> transfers = new HashMap<>();   // store id -> transfers offered
    private final Map<String, Integer> takeStockTypes = new HashMap<>(); // store id -> mode
    private final Set<String> noDamageReports = new HashSet<>();     // staff ids without the permission
    private final Set<String> noModeSetting = new HashSet<>();       // staff ids without the permission
    private final Map<String, Boolean> purchaseEntry = new HashMap<>(); // store id -> purchase entry shown
    private final List<Bill> bills = new ArrayList<>();               // oldest first
    private final List<DamageReport> reports = new ArrayList<>();     // oldest first
    private int billCounter, reportCounter;

    StockDesk(PosServer server) {
        this.server = server;
        transfers.put("102", false);
        seed();
        routes();
    }

    /** Past bills and damage reports of store 101; their stock moves are already in ProductDesk's seeded stock. */
    private void seed() {
        long now = System.currentTimeMillis(), day = 86_400_000L, hour = 3_600_000L;
        seedBill(IN, "U001", now - 6 * day, "", "1001", 10, 0, "1025", 5, 0);
        seedBill(IN, "U002", now - 4 * day - 2 * hour, "ECIG20240312001", "1023", 4, 10);
        seedBill(OUT, "U001", now - 3 * day, "", "1027", 2, 0);
        seedBill(IN, "U001", now - day - 5 * hour, "", "1028", 3, 0, "1002", 2, 0);
        seedBill(OUT, "U002", now - day, "", "1026", 0, 4);
        seedReport("U001", now - 5 * day, "Crushed in delivery", "1003", 1, 0);
        seedReport("U002", now - 3 * day - 4 * hour, "Water damage in the stock room", "1025", 0, 6, "1028", 1, 0);
        seedReport("U001", now - 2 * day, "Past its best-before date", "1027", 3, 0);
        seedReport("U001", now - 6 * hour, "Torn packs", "1001", 0, 2);
    }

    /** items: product id, boxes, singles, product id, ... */
    private void seedBill(int type, String staffId, long time, String orderNo, Object... items) {
        bills.add(newBill(type, "101", staffId, time, orderNo, "", lines("101", seedStock(items))));
    }

    private void seedReport(String staffId, long time, String reason, Object... items) {
        reports.add(new DamageReport(++reportCounter, "101", staffId, time, reason, lines("101", seedStock(items))));
    }

    private static Map<String, ProductDesk.Stock> seedStock(Object... items) {
        Map<String, ProductDesk.Stock> m = new LinkedHashMap<>();
        for (int i = 0; i < items.length; i += 3)
            m.put((String) items[i], new ProductDesk.Stock((Integer) items[i + 1], (Integer) items[i + 2]));
        return m;
    }

    private void routes() {
        server.route("GET product/transfer/show/button", r -> transfers.getOrDefault(server.session(r).storeId(), true));
        server.route("GET product/damaged/permission", r -> allowed(noDamageReports, server.session(r).staffId(), "report damaged stock"));
        server.route("GET product/inventory/manage/permission", r -> allowed(noModeSetting, server.session(r).staffId(), "set the stock-take mode"));
        server.route("GET product/inventory/type", r -> Map.of("type", String.valueOf(takeStockType(server.session(r).storeId()))));
        server.route("POST product/inventory/manage/style", r -> {
            String type = r.get("type");
            if (!String.valueOf(OPEN).equals(type) && !String.valueOf(BLIND).equals(type))
                throw new ServerState.Failure("400", "type must be 1 (open) or 2 (blind), not " + type);
            setTakeStockType(server.session(r).storeId(), Integer.parseInt(type));
            return null;
        });
        server.route("GET product/purchase/entry/switch", r -> purchaseEntry(server.session(r).storeId()));
        server.route("POST product/purchase/manual/entry/add", r -> enter(server.session(r), IN, r));
        server.route("POST product/purchase/manual/entry/subtract", r -> enter(server.session(r), OUT, r));
        server.route("GET product/purchase/manual/entry/list", r -> {
            String storeId = server.session(r).storeId();
            return PosServer.page(r, billList(storeId, queryType(r.get("query_type")), r.get("keyword")));
        });
        server.route("GET product/purchase/entry/detail", r -> bill(server.session(r).storeId(), required(r, "id")));
        server.route("POST product/damaged/add", r -> reportDamage(server.session(r), r.get("reason"), r.get("product_list")));
        server.route("POST product/damaged/list", r -> PosServer.page(r, damageReports(server.session(r).storeId())));
        server.route("GET product/product/stock/list/search", r ->
                PosServer.page(r, server.product().storeSearch(server.session(r).storeId(), r.get("key_word"))));
        server.route("GET product/product/stock/list/all", r -> stockListAll(server.session(r).storeId()));
    }

    // ---- Purchase and stock-out bills ----

    /** A purchase (IN) or stock-out (OUT) bill from product_infos; answers the bill (PurchaseSummaryEntity). */
    private Map<String, Object> enter(ServerState.Session session, int type, PosServer.Request r) {
        String storeId = session.storeId();
        if (type == IN && !server.product().purchaseEntryAllowed(storeId))
            throw new ServerState.Failure(ProductDesk.NO_PURCHASE_PERMISSION, "no permission to enter purchases by hand in this store");
        String boxesKey = type == IN ? "receive_num" : "subtract_num";
        String singlesKey = type == IN ? "receive_single_num" : "subtract_single_num";
        Map<String, ProductDesk.Stock> wanted = parseLines(r.get("product_infos"), "product_infos", boxesKey, singlesKey);
        String timeStamp = r.params().getOrDefault("time_stamp", "");
        String orderNo = r.params().getOrDefault("ecig_order_no", "");
        synchronized (this) {
            if (!timeStamp.isEmpty())
                for (Bill b : bills)
                    if (b.type() == type && b.storeId().equals(storeId) && b.staffId().equals(session.staffId())
                            && b.timeStamp().equals(timeStamp) && sameLines(b.lines(), wanted))
                        return billMap(b, true); // the app's retry of a bill already entered
            if (type == IN) server.product().addStock(storeId, wanted);
            else server.product().takeStock(storeId, wanted);
            Bill b = newBill(type, storeId, session.staffId(), System.currentTimeMillis(), orderNo, timeStamp, lines(storeId, wanted));
            bills.add(b);
            return billMap(b, true);
        }
    }

    private synchronized Bill newBill(int type, String storeId, String staffId, long time, String orderNo, String timeStamp,
                                      List<Line> lines) {
        int id = ++billCounter;
        String when = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).format(BILL_TIME);
        String billNo = (type == IN ? "WH01" : "CK01") + when + String.format("%02d", id % 100);
        String order = orderNo == null || orderNo.isEmpty()
                ? (type == IN ? "OSI" : "OSO") + Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).format(ORDER_DAY)
                + String.format("%04d", id % 10_000)
                : orderNo;
        return new Bill(id, type, storeId, staffId, time, order, billNo, timeStamp == null ? "" : timeStamp, lines);
    }

    private static boolean sameLines(List<Line> lines, Map<String, ProductDesk.Stock> wanted) {
        if (lines.size() != wanted.size()) return false;
        for (Line l : lines) {
            ProductDesk.Stock w = wanted.get(l.productId());
            if (w == null || w.boxes() != l.boxes() || w.singles() != l.singles()) return false;
        }
        return true;
    }

    /** A store's bills of a type (null = both) whose bill or order number holds the keyword, newest first. */
    private synchronized List<Map<String, Object>> billList(String storeId, Integer type, String keyword) {
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Bill b : newestFirst(bills)) {
            if (!b.storeId().equals(storeId) || (type != null && b.type() != type)) continue;
            if (!key.isEmpty() && !b.billNo().toLowerCase(Locale.ROOT).contains(key)
                    && !b.orderNo().toLowerCase(Locale.ROOT).contains(key)) continue;
            list.add(billMap(b, false));
        }
        return list;
    }

    /** A store's bill by id (PurchaseDetailEntity); UNKNOWN_BILL for another store's or an unknown id. */
    private synchronized Map<String, Object> bill(String storeId, String id) {
        for (Bill b : bills)
            if (String.valueOf(b.id()).equals(id.trim()) && b.storeId().equals(storeId)) return billMap(b, true);
        throw new ServerState.Failure(UNKNOWN_BILL, "no stock bill " + id + " in this store");
    }

    /** query_type 0 (in) or 1 (out); none = both. */
    private static Integer queryType(String text) {
        if (text == null || text.isEmpty()) return null;
        if (text.trim().equals(String.valueOf(IN))) return IN;
        if (text.trim().equals(String.valueOf(OUT))) return OUT;
        throw new ServerState.Failure("400", "query_type must be 0 (purchases) or 1 (stock out), not " + text);
    }

    /** A bill as PurchaseListEntity / PurchaseDetailEntity / PurchaseSummaryEntity read it (the lines with withLines). */
    private Map<String, Object> billMap(Bill b, boolean withLines) {
        String time = Instant.ofEpochMilli(b.time()).atZone(ZoneId.systemDefault()).format(TIME);
        int boxes = 0, singles = 0;
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (Line l : b.lines()) {
            boxes += l.boxes();
            singles += l.singles();
            if (l.price() != null) total = total.add(new BigDecimal(l.price()).multiply(BigDecimal.valueOf(l.boxes())));
            if (l.singlePrice() != null) total = total.add(new BigDecimal(l.singlePrice()).multiply(BigDecimal.valueOf(l.singles())));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", b.id());
        m.put("query_type", b.type());
        m.put("kind", b.type() == IN ? "in" : "out");
        m.put("order_goods_no", b.orderNo());
        m.put("receive_bill_no", b.billNo());
        m.put("entry_bill_no", b.billNo());
        m.put("create_time", b.time());
        m.put("create_time_str", time);
        m.put("purchase_time_str", time);
        m.put("receive_time_str", time);
        m.put("consignee", server.state().staffName(b.staffId()));
        m.put("staff_id", b.staffId());
        m.put("receive_num", boxes);
        m.put("receive_single_num", singles);
        m.put("receive_type_num", b.lines().size());
        m.put("total_sell_price", total.toPlainString());
        if (withLines) {
            List<Map<String, Object>> lines = new ArrayList<>();
            for (Line l : b.lines()) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("product_id", number(l.productId()));
                p.put("product_name", l.name());
                p.put("barcode", l.code());
                p.put("image_url", l.image());
                p.put("unit_name", "box");
                p.put("sell_price", l.price() == null ? "" : l.price());
                p.put("product_num", String.valueOf(l.boxes()));
                p.put("receive_num", String.valueOf(l.boxes()));
                p.put("receive_single_num", String.valueOf(l.singles()));
                p.put("deliver_num", String.valueOf(l.boxes()));
                lines.add(p);
            }
            m.put("product_infos", lines);
        }
        return m;
    }

    // ---- Damage reports ----

    /** A damage report: reason required, stock goes down (refused above it); answers a TakeStockSummaryEntity. */
    private Map<String, Object> reportDamage(ServerState.Session session, String reason, String productList) {
        allowed(noDamageReports, session.staffId(), "report damaged stock");
        if (reason == null || reason.trim().isEmpty())
            throw new ServerState.Failure(NO_REASON, "a damage report needs a reason");
        Map<String, ProductDesk.Stock> wanted = parseLines(productList, "product_list", "nums", "single_nums");
        synchronized (this) {
            server.product().takeStock(session.storeId(), wanted);
            DamageReport d = new DamageReport(++reportCounter, session.storeId(), session.staffId(),
                    System.currentTimeMillis(), reason.trim(), lines(session.storeId(), wanted));
            reports.add(d);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(d.id()));
            m.put("loss", 0);
            m.put("missed", 0);
            m.put("surplus", 0);
            m.put("no_difference", 0);
            return m;
        }
    }

    private Map<String, Object> reportMap(DamageReport d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id());
        m.put("reason", d.reason());
        m.put("create_time", d.time());
        m.put("create_user", server.state().staffName(d.staffId()));
        m.put("staff_id", d.staffId());
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Line l : d.lines()) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("product_id", number(l.productId()));
            p.put("product_code", l.code());
            p.put("product_name", l.name());
            p.put("nums", l.boxes());
            p.put("single_nums", l.singles());
            lines.add(p);
        }
        m.put("product_list", lines);
        return m;
    }

    // ---- Stock poster ----

    /**
     * The store's top categories (CategoryEntity), each with its sub-categories in
     * product_stock_second_category_response holding their products in product_response; a top
     * category without sub-categories has itself as its one sub-category.
     */
    private List<Map<String, Object>> stockListAll(String storeId) {
        ProductDesk product = server.product();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> top : product.storeCategories(storeId, "0")) {
            String topId = (String) top.get("category_id");
            List<Map<String, Object>> seconds = new ArrayList<>();
            List<Map<String, Object>> subs = product.storeCategories(storeId, topId);
            if (subs.isEmpty()) subs = List.of(top);
            for (Map<String, Object> sub : subs) {
                Map<String, Object> second = new LinkedHashMap<>(sub);
                second.put("product_response", product.storeProducts(storeId, (String) sub.get("category_id")));
                second.put("product_stock_second_category_response", new ArrayList<>());
                seconds.add(second);
            }
            Map<String, Object> m = new LinkedHashMap<>(top);
            m.put("product_response", new ArrayList<>());
            m.put("product_stock_second_category_response", seconds);
            list.add(m);
        }
        return list;
    }

    // ---- Helpers ----

    /**
     * Lines of a JSON array of {product_id, boxesKey, singlesKey} (counts as numbers or text, none
     * = 0), the same product's lines added up and empty lines left out; NOTHING_ENTERED when
     * nothing is left.
     */
    private static Map<String, ProductDesk.Stock> parseLines(String json, String name, String boxesKey, String singlesKey) {
        if (json == null || json.isEmpty()) throw new ServerState.Failure("400", "missing " + name);
        JsonArray array;
        try {
            JsonElement e = JsonParser.parseString(json);
            if (!e.isJsonArray()) throw new ServerState.Failure("400", name + " must be a list");
            array = e.getAsJsonArray();
        } catch (RuntimeException e) {
            if (e instanceof ServerState.Failure f) throw f;
            throw new ServerState.Failure("400", name + " is not a JSON list");
        }
        Map<String, ProductDesk.Stock> wanted = new LinkedHashMap<>();
        for (JsonElement e : array) {
            if (!e.isJsonObject()) throw new ServerState.Failure("400", name + " must hold objects");
            JsonObject o = e.getAsJsonObject();
            String id = text(o, "product_id");
            if (id.isEmpty()) throw new ServerState.Failure("400", "a line of " + name + " has no product_id");
            int boxes = whole(text(o, boxesKey), boxesKey), singles = whole(text(o, singlesKey), singlesKey);
            if (boxes == 0 && singles == 0) continue;
            ProductDesk.Stock before = wanted.getOrDefault(id, new ProductDesk.Stock(0, 0));
            wanted.put(id, new ProductDesk.Stock(before.boxes() + boxes, before.singles() + singles));
        }
        if (wanted.isEmpty()) throw new ServerState.Failure(NOTHING_ENTERED, "no boxes or singles entered in " + name);
        return wanted;
    }

    private static String text(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString().trim() : v.toString();
    }

    /** A whole count from 0 to 99999 ("" = 0). */
    private static int whole(String text, String name) {
        if (text.isEmpty()) return 0;
        int n;
        try {
            n = new BigDecimal(text).intValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            throw new ServerState.Failure("400", name + " is not a whole number: " + text);
        }
        if (n < 0 || n > 99_999) throw new ServerState.Failure("400", name + " must be from 0 to 99999, not " + text);
        return n;
    }

    /** Lines for a store's products as they are now (name, code, image, prices). */
    private List<Line> lines(String storeId, Map<String, ProductDesk.Stock> stock) {
        ProductDesk product = server.product();
        List<Line> lines = new ArrayList<>();
        for (Map.Entry<String, ProductDesk.Stock> e : stock.entrySet()) {
            String id = e.getKey();
            Map<String, Object> p = product.product(storeId, id);
            lines.add(new Line(id, product.productName(id), product.code(id), p == null ? "" : (String) p.get("image"),
                    product.price(storeId, id), product.singlePrice(storeId, id), e.getValue().boxes(), e.getValue().singles()));
        }
        return lines;
    }

    private static <T> List<T> newestFirst(List<T> oldestFirst) {
        List<T> list = new ArrayList<>(oldestFirst);
        Collections.reverse(list);
        return list;
    }

    /** A product id as a number when it is one (the app reads some of them as int). */
    private static Object number(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return id;
        }
    }

    private synchronized boolean purchaseEntry(String storeId) { return purchaseEntry.getOrDefault(storeId, true); }

    private synchronized Object allowed(Set<String> refused, String staffId, String what) {
        if (refused.contains(staffId)) throw new ServerState.Failure(NO_PERMISSION, "no permission to " + what);
        return null;
    }

    // ---- For tests and the start ----

    public synchronized int takeStockType(String storeId) {
        return takeStockTypes.getOrDefault(storeId, OPEN);
    }

    public synchronized void setTakeStockType(String storeId, int type) {
        takeStockTypes.put(storeId, type);
    }

    public synchronized void setTransfers(String storeId, boolean offered) {
        transfers.put(storeId, offered);
    }

    public synchronized void setDamageReports(String staffId, boolean allowed) {
        if (allowed) noDamageReports.remove(staffId); else noDamageReports.add(staffId);
    }

    public synchronized void setModeSetting(String staffId, boolean allowed) {
        if (allowed) noModeSetting.remove(staffId); else noModeSetting.add(staffId);
    }

    /** Shows or hides the purchase entry (product/purchase/entry/switch answers true by default). */
    public synchronized void setPurchaseEntry(String storeId, boolean shown) {
        purchaseEntry.put(storeId, shown);
    }

    /** Adds older purchase bills of one box and damage reports of one single, so that the histories run to more pages. */
    public synchronized void addHistory(String storeId, int bills, int reports) {
        long longAgo = System.currentTimeMillis() - 30 * 86_400_000L;
        for (int i = 0; i < bills; i++)
            this.bills.add(0, newBill(IN, storeId, "U001", longAgo - i, "", "", lines(storeId, seedStock("1001", 1, 0))));
        for (int i = 0; i < reports; i++)
            this.reports.add(0, new DamageReport(++reportCounter, storeId, "U001", longAgo - i, "Torn packs",
                    lines(storeId, seedStock("1001", 0, 1))));
    }

    /** A store's purchase and stock-out bills, newest first, with their lines (as the detail answers them). */
    public synchronized List<Map<String, Object>> bills(String storeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Bill b : newestFirst(bills)) if (b.storeId().equals(storeId)) list.add(billMap(b, true));
        return list;
    }

    /** A store's damage reports, newest first (as the history answers them). */
    public synchronized List<Map<String, Object>> damageReports(String storeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (DamageReport d : newestFirst(reports)) if (d.storeId().equals(storeId)) list.add(reportMap(d));
        return list;
    }
}
