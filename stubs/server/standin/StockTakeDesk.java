// Part of the stand-in server (the app's backend can't be had): the stock-take desk.
package standin;

import static standin.PosServer.required;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in server's desk for stock takes. It answers the stock take's category tree (top
 * categories holding the store's products, each with its sub-categories) and its product list by
 * category (paged). A take is created from its name, its type (1 all products, 2 the products of
 * category_list, top or sub-category ids) and the counted boxes and singles (product_list); each
 * planned or counted product is put in a class against the store's stock then: EQUAL, SURPLUS,
 * LOSS (counted less) or MISSED (not counted), answered as the summary. An open take is committed
 * (reset_type AS_COUNTED: each counted product's stock becomes the count; ZERO_MISSED: the
 * uncounted ones become zero too) or cancelled (stock untouched, the take dropped); the history
 * pages the committed takes newest first, with each take's figures and its products by class.
 * Store 101 starts with one committed take (SEEDED_TAKES), already in ProductDesk's seeded stock.
 */
public class StockTakeDesk {
    /** Response code of an unknown take, or one already committed or cancelled. */
    public static final String UNKNOWN_TAKE = "1090";
    /** Result classes: the summary's, the result detail's type_id and the record's item type. */
    public static final int EQUAL = 1, SURPLUS = 2, LOSS = 3, MISSED = 4;
    /** A take's type: all products or the products of chosen categories. */
    public static final int ALL = 1, BY_CATEGORY = 2;
    /** reset_type of a commit. */
    public static final int AS_COUNTED = 1, ZERO_MISSED = 2;
    public static final int SEEDED_TAKES = 1;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** A product of a take: as the app received it then, its stock then, and its count (null = not counted). */
    private record Line(String productId, Map<String, Object> product, ProductDesk.Stock recorded, ProductDesk.Stock counted) {
        int kind() {
            if (counted == null) return MISSED;
            int per = Math.max(1, ((Number) product.get("split_num")).intValue());
            int diff = Integer.compare(counted.boxes() * per + counted.singles(), recorded.boxes() * per + recorded.singles());
            return diff == 0 ? EQUAL : diff > 0 ? SURPLUS : LOSS;
        }
    }

    private static final class Take {
        final int id, type;
        final String storeId, staffId, name;
        final long time;
        final List<Line> lines;
        boolean open = true, committed;

        Take(int id, int type, String storeId, String staffId, String name, long time, List<Line> lines) {
            this.id = id;
            this.type = type;
            this.storeId = storeId;
            this.staffId = staffId;
            this.name = name;
            this.time = time;
            this.lines = lines;
        }
    }

    private final PosServer server;
    private final List<Take> takes = new ArrayList<>(); // oldest first

    StockTakeDesk(PosServer server) {
        this.server = server;
        seed();
        routes();
    }

    /** A drinks take of store 101 five days ago: Sparkle Cola short by a box, Lemon Soda missed, Oolong Tea one box over. */
    private void seed() {
        ProductDesk p = server.product();
        List<Line> lines = new ArrayList<>();
        lines.add(new Line("1025", p.product("101", "1025"), new ProductDesk.Stock(9, 3), p.stock("101", "1025")));
        lines.add(new Line("1026", p.product("101", "1026"), p.stock("101", "1026"), null));
        lines.add(new Line("1027", p.product("101", "1027"), new ProductDesk.Stock(14, 0), p.stock("101", "1027")));
        Take t = new Take(takes.size() + 1, BY_CATEGORY, "101", "U002", "Drinks shelf", System.currentTimeMillis() - 5 * 86_400_000L, lines);
        t.open = false;
        t.committed = true;
        takes.add(t);
    }

    private void routes() {
        server.route("GET product/inventory/category/all", r -> categoryTree(server.session(r).storeId()));
        server.route("GET product/inventory/products", r ->
                PosServer.page(r, server.product().storeProducts(server.session(r).storeId(), required(r, "category_id"))));
        server.route("POST product/inventory", r -> create(server.session(r), r));
        server.route("POST product/inventory/commit", r -> {
            commit(server.session(r).storeId(), required(r, "id"), r.get("reset_type"));
            return null;
        });
        server.route("POST product/inventory/cancel", r -> {
            synchronized (this) {
                openTake(server.session(r).storeId(), required(r, "id")).open = false;
            }
            return null;
        });
        server.route("GET product/inventory/result/detail", r -> PosServer.page(r,
                resultProducts(take(server.session(r).storeId(), required(r, "id"), false), kind(r.get("type_id")))));
        server.route("GET product/inventory/history/list", r -> PosServer.page(r, history(server.session(r).storeId())));
        server.route("GET product/inventory/history/main", r -> record(take(server.session(r).storeId(), required(r, "id"), true)));
        server.route("GET product/inventory/history/item", r -> PosServer.page(r,
                recordItems(take(server.session(r).storeId(), required(r, "id"), true), kind(r.get("type")))));
    }

    // ---- Categories ----

    /** The store's top categories (MultiCategoryEntity, camelCase as CategorySecondEntity) with their sub-categories. */
    private List<Map<String, Object>> categoryTree(String storeId) {
        List<Map<String, Object>> tops = new ArrayList<>();
        for (Map<String, Object> c : server.product().storeCategories(storeId, "0")) {
            Map<String, Object> top = category(c);
            List<Map<String, Object>> subs = new ArrayList<>();
            for (Map<String, Object> s : server.product().storeCategories(storeId, (String) c.get("category_id"))) subs.add(category(s));
            top.put("subCategoryList", subs);
            tops.add(top);
        }
        return tops;
    }

    private static Map<String, Object> category(Map<String, Object> c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("categoryId", Integer.parseInt((String) c.get("category_id")));
        m.put("categoryName", c.get("category_name"));
        m.put("parentId", Integer.parseInt((String) c.get("parent_id")));
        m.put("hot", c.get("hot"));
        m.put("count", c.get("count"));
        return m;
    }

    // ---- Creating, committing ----

    /** A take from name, type, category_list and product_list ({product_id, nums, single_nums}); answers its summary. */
    private Map<String, Object> create(ServerState.Session session, PosServer.Request r) {
        String storeId = session.storeId(), name = required(r, "name").trim();
        int type = "1".equals(r.get("type")) ? ALL : "2".equals(r.get("type")) ? BY_CATEGORY : 0;
        if (type == 0) throw new ServerState.Failure("400", "type must be 1 (all products) or 2 (by category), not " + r.get("type"));
        ProductDesk product = server.product();
        Set<String> planned = new LinkedHashSet<>();
        if (type == ALL) planned.addAll(product.productIds(storeId));
        else {
            List<String> categories = strings(r.get("category_list"), "category_list");
            if (categories.isEmpty()) throw new ServerState.Failure("400", "a take by category needs category_list");
            for (String c : categories) for (Map<String, Object> p : product.storeProducts(storeId, c)) planned.add((String) p.get("product_id"));
        }
        Map<String, ProductDesk.Stock> counted = counts(r.get("product_list"));
        for (String id : counted.keySet()) {
            if (product.stock(storeId, id) == null)
                throw new ServerState.Failure(ProductDesk.RELATION_NOT_EXIST, "the product " + id + " is not sold in this store");
            planned.add(id);
        }
        List<Line> lines = new ArrayList<>();
        for (String id : planned) lines.add(new Line(id, product.product(storeId, id), product.stock(storeId, id), counted.get(id)));
        synchronized (this) {
            Take t = new Take(takes.size() + 1, type, storeId, session.staffId(), name, System.currentTimeMillis(), lines);
            takes.add(t);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(t.id));
            m.put("no_difference", count(t, EQUAL));
            m.put("surplus", count(t, SURPLUS));
            m.put("loss", count(t, LOSS));
            m.put("missed", count(t, MISSED));
            return m;
        }
    }

    private synchronized void commit(String storeId, String id, String resetType) {
        if (!String.valueOf(AS_COUNTED).equals(resetType) && !String.valueOf(ZERO_MISSED).equals(resetType))
            throw new ServerState.Failure("400", "reset_type must be 1 (as counted) or 2 (uncounted to zero), not " + resetType);
        Take t = openTake(storeId, id);
        for (Line l : t.lines) {
            if (server.product().stock(storeId, l.productId()) == null) continue; // taken off the shelves since
            if (l.counted() != null) server.product().setStock(storeId, l.productId(), l.counted().boxes(), l.counted().singles());
            else if (resetType.equals(String.valueOf(ZERO_MISSED))) server.product().setStock(storeId, l.productId(), 0, 0);
        }
        t.open = false;
        t.committed = true;
    }

    private synchronized Take openTake(String storeId, String id) {
        Take t = take(storeId, id, false);
        if (!t.open) throw new ServerState.Failure(UNKNOWN_TAKE, "stock take " + id + " is already closed");
        return t;
    }

    /** A store's take by id (committed only when asked); UNKNOWN_TAKE otherwise. */
    private synchronized Take take(String storeId, String id, boolean committed) {
        for (Take t : takes)
            if (String.valueOf(t.id).equals(id.trim()) && t.storeId.equals(storeId) && (!committed || t.committed)) return t;
        throw new ServerState.Failure(UNKNOWN_TAKE, "no stock take " + id + " in this store");
    }

    // ---- Results and history ----

    /** A take's products of a class as ProductEntity: stock then (stock, single_stock) and counted (check_stock, check_single_stock). */
    private synchronized List<Map<String, Object>> resultProducts(Take t, int kind) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Line l : t.lines) {
            if (l.kind() != kind) continue;
            Map<String, Object> m = new LinkedHashMap<>(l.product());
            m.put("stock", l.recorded().boxes());
            m.put("single_stock", l.recorded().singles());
            m.put("single_stock_num", l.recorded().singles());
            m.put("check_stock", l.counted() == null ? 0 : l.counted().boxes());
            m.put("check_single_stock", l.counted() == null ? 0 : l.counted().singles());
            list.add(m);
        }
        return list;
    }

    private synchronized List<Map<String, Object>> history(String storeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = takes.size() - 1; i >= 0; i--)
            if (takes.get(i).committed && takes.get(i).storeId.equals(storeId)) list.add(record(takes.get(i)));
        return list;
    }

    /** A take as StockCheckHistoryEntity reads it: its figures count products. */
    private synchronized Map<String, Object> record(Take t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.id);
        m.put("check_code", "PD" + Instant.ofEpochMilli(t.time).atZone(ZoneId.systemDefault()).format(DAY) + String.format("%04d", t.id));
        m.put("check_type", t.type);
        m.put("name", t.name);
        m.put("style_type", 1);
        m.put("store_name", server.state().storeName(t.storeId));
        m.put("checker_name", server.state().staffName(t.staffId));
        m.put("checker_phone", server.state().staffPhone(t.staffId));
        m.put("create_time", t.time);
        m.put("plan", t.lines.size());
        m.put("actual", t.lines.size() - count(t, MISSED));
        m.put("surplus", count(t, SURPLUS));
        m.put("loss", count(t, LOSS));
        m.put("missed", count(t, MISSED));
        return m;
    }

    /** A committed take's products of a class as StockCheckProductDetailsEntity (an uncounted one as counted 0). */
    private synchronized List<Map<String, Object>> recordItems(Take t, int kind) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Line l : t.lines) {
            if (l.kind() != kind) continue;
            ProductDesk.Stock counted = l.counted() == null ? new ProductDesk.Stock(0, 0) : l.counted();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("product_name", l.product().get("product_name"));
            m.put("category_name", server.product().categoryName((String) l.product().get("category_id")));
            m.put("code", l.product().get("product_code"));
            m.put("unit", l.product().get("unit_name"));
            m.put("original", l.recorded().boxes());
            m.put("actual", counted.boxes());
            m.put("diff", counted.boxes() - l.recorded().boxes());
            m.put("original_single", l.recorded().singles());
            m.put("actual_single", counted.singles());
            m.put("diff_single", counted.singles() - l.recorded().singles());
            list.add(m);
        }
        return list;
    }

    private static int count(Take t, int kind) {
        int n = 0;
        for (Line l : t.lines) if (l.kind() == kind) n++;
        return n;
    }

    // ---- Helpers ----

    private static int kind(String text) {
        if (text != null && text.trim().matches("[1-4]")) return Integer.parseInt(text.trim());
        throw new ServerState.Failure("400", "the result type must be 1 (equal) to 4 (missed), not " + text);
    }

    /** The counts of a JSON list of {product_id, nums, single_nums}; a product listed twice is added up. */
    private static Map<String, ProductDesk.Stock> counts(String json) {
        Map<String, ProductDesk.Stock> counts = new LinkedHashMap<>();
        if (json == null || json.isEmpty()) return counts;
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            int boxes = whole(o, "nums"), singles = whole(o, "single_nums");
            ProductDesk.Stock before = counts.getOrDefault(o.get("product_id").getAsString(), new ProductDesk.Stock(0, 0));
            counts.put(o.get("product_id").getAsString(), new ProductDesk.Stock(before.boxes() + boxes, before.singles() + singles));
        }
        return counts;
    }

    private static int whole(JsonObject o, String key) {
        int n = o.has(key) ? o.get(key).getAsInt() : 0;
        if (n < 0) throw new ServerState.Failure("400", key + " must not be negative");
        return n;
    }

    /** A JSON list of strings or numbers, sent as its JSON text. */
    private static List<String> strings(String json, String name) {
        List<String> list = new ArrayList<>();
        if (json == null || json.isEmpty()) return list;
        JsonElement e = JsonParser.parseString(json);
        if (!e.isJsonArray()) throw new ServerState.Failure("400", name + " must be a list");
        for (JsonElement item : e.getAsJsonArray()) list.add(item.getAsString());
        return list;
    }

    // ---- For tests ----

    /** A store's committed takes, newest first, as the history answers them. */
    public List<Map<String, Object>> records(String storeId) {
        return history(storeId);
    }

    /** Whether a store has a take still open (created, neither committed nor cancelled). */
    public synchronized boolean hasOpenTake(String storeId) {
        for (Take t : takes) if (t.open && t.storeId.equals(storeId)) return true;
        return false;
    }
}
