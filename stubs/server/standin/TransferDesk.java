// Part of the stand-in server (the app's backend can't be had): the transfer desk, for store-to-store transfers.
package standin;

import static standin.PosServer.required;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in server's desk for transfers of boxes between stores 101 and 102: the stores a transfer
 * can go to, creating a transfer, the outgoing (transfer_bill_type 2) and incoming (3) lists with
 * their creation date filter, the details, and acting on a pending transfer (update type 2 receive,
 * 3 revoke, 4 reject: the status it leads to, as the details page sends them; revoke and reject
 * need a reason). Creating needs the staff member's TRANSFER_ADD permission and each action its
 * own key, as OrderDesk keeps them for users/app/user/auth/check (OrderDesk.setPermission); the
 * sending store revokes, the receiving store receives or rejects, and only a pending transfer.
 *
 * Stock leaves the sending store when the transfer is created: the app makes the outbound bill
 * then, and refuses a count above the sending store's stock with STOCK_CHANGED ("the stock has
 * changed"). It arrives in the receiving store on receipt; a revoked or rejected transfer puts it
 * back into the sending store. Both stores must sell each product. Seeded transfers are in
 * ProductDesk's seeded stock already.
 */
public class TransferDesk {
    /** Response codes: no permission (the app's 401), above the sending store's stock (the app's 402), and the others. */
    public static final String NO_PERMISSION = "401", STOCK_CHANGED = "402", UNKNOWN_TRANSFER = "1090",
            NOT_PENDING = "1091", NOT_THIS_STORE = "1092", NO_REASON = "1093";
    /** Transfer statuses, which are also the update types leading to them. */
    public static final int PENDING = 1, RECEIVED = 2, REVOKED = 3, REJECTED = 4;
    /** transfer_bill_type values of the lists. */
    public static final int OUT = 2, IN = 3;
    /** The stores transfers go between. */
    public static final List<String> STORES = List.of("101", "102");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private record Line(String productId, String name, String unit, String image, String price, int boxes) {}

    private static final class Transfer {
        int id, status = PENDING;
        String orderNo, outStore, inStore, creator, remark, actor, reason;
        long created, actedAt;
        List<Line> lines;
    }

    private final PosServer server;
    private final List<Transfer> transfers = new ArrayList<>(); // oldest first
    private int counter;

    TransferDesk(PosServer server) {
        this.server = server;
        seed();
        routes();
    }

    private void seed() {
        long now = System.currentTimeMillis(), day = 86_400_000L, hour = 3_600_000L;
        seed("101", "102", "U001", now - 6 * day, "", RECEIVED, "U002", now - 5 * day, null, "1025", 1);
        seed("101", "102", "U001", now - 4 * day, "", REVOKED, "U001", now - 4 * day + hour, "Counted wrong", "1001", 3);
        seed("102", "101", "U002", now - 3 * day, "", REJECTED, "U001", now - 3 * day + hour, "Wrong products", "1025", 1);
        seed("102", "101", "U002", now - 2 * day, "Left over from the promotion", PENDING, null, 0, null, "1025", 1);
        seed("101", "102", "U001", now - 2 * hour, "For the weekend", PENDING, null, 0, null, "1001", 2);
        seed("102", "101", "U002", now - 60_000, "", PENDING, null, 0, null, "1001", 1, "1025", 2);
    }

    /** items: product id, boxes, ... */
    private void seed(String out, String in, String creator, long created, String remark, int status, String actor,
                      long actedAt, String reason, Object... items) {
        List<Line> lines = new ArrayList<>();
        for (int i = 0; i < items.length; i += 2) lines.add(line(out, (String) items[i], "box", (Integer) items[i + 1]));
        Transfer t = newTransfer(out, in, creator, created, remark, lines);
        t.status = status;
        t.actor = actor;
        t.actedAt = actedAt;
        t.reason = reason;
    }

    private void routes() {
        server.route("GET store/store/transfer/like/page", r -> PosServer.page(r, stores(server.session(r).storeId(), r.get("store_name_no"))));
        server.route("POST product/transfer/create", r -> create(server.session(r), r));
        server.route("POST product/transfer/list", r -> {
            String type = r.get("transfer_bill_type");
            if (!String.valueOf(OUT).equals(type) && !String.valueOf(IN).equals(type))
                throw new ServerState.Failure("400", "transfer_bill_type must be 2 (out) or 3 (in), not " + type);
            return PosServer.page(r, list(server.session(r).storeId(), Integer.parseInt(type),
                    r.get("create_time_start"), r.get("create_time_end")));
        });
        server.route("GET product/transfer/details", r -> {
            String storeId = server.session(r).storeId();
            Transfer t = find(storeId, required(r, "order_no"));
            Map<String, Object> m = map(t);
            m.put("type", t.outStore.equals(storeId) ? 1 : 0);
            return m;
        });
        server.route("POST product/transfer/update", r -> {
            ServerState.Session s = server.session(r);
            update(s.storeId(), s.staffId(), required(r, "order_no"), Integer.parseInt(required(r, "type")), r.get("reason"));
            return null;
        });
    }

    /** The other stores whose name or number holds the key word. */
    private List<Map<String, Object>> stores(String storeId, String keyWord) {
        String key = keyWord == null ? "" : keyWord.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : STORES) {
            String name = server.state().storeName(id);
            if (id.equals(storeId) || !(name.toLowerCase(Locale.ROOT).contains(key) || id.contains(key))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", Integer.parseInt(id));
            m.put("store_no", id);
            m.put("store_code", id);
            m.put("store_name", name);
            list.add(m);
        }
        return list;
    }

    /** A transfer out of the session's store from detail_list [{product_id, transfer_qty, unit}]; answers its order_no. */
    private Map<String, Object> create(ServerState.Session session, PosServer.Request r) {
        allowed(session.staffId(), OrderDesk.TRANSFER_ADD);
        String out = required(r, "out_store_id"), in = required(r, "in_store_id");
        if (!out.equals(session.storeId())) throw new ServerState.Failure(NOT_THIS_STORE, "a transfer goes out of the signed-in store");
        if (out.equals(in) || !STORES.contains(in)) throw new ServerState.Failure("400", "no store " + in + " to transfer to");
        ProductDesk product = server.product();
        Map<String, ProductDesk.Stock> wanted = new LinkedHashMap<>();
        Map<String, String> units = new LinkedHashMap<>();
        for (JsonElement e : JsonParser.parseString(required(r, "detail_list")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String id = o.get("product_id").getAsString();
            int boxes = Integer.parseInt(o.get("transfer_qty").getAsString());
            if (boxes <= 0) throw new ServerState.Failure("400", "transfer_qty must be above 0");
            if (product.stock(in, id) == null)
                throw new ServerState.Failure(ProductDesk.RELATION_NOT_EXIST, server.state().storeName(in) + " does not sell " + product.productName(id));
            wanted.put(id, new ProductDesk.Stock(boxes + (wanted.containsKey(id) ? wanted.get(id).boxes() : 0), 0));
            units.put(id, o.has("unit") && !o.get("unit").isJsonNull() ? o.get("unit").getAsString() : "box");
        }
        if (wanted.isEmpty()) throw new ServerState.Failure("400", "detail_list is empty");
        synchronized (this) {
            try {
                product.takeStock(out, wanted);
            } catch (ServerState.Failure f) {
                throw new ServerState.Failure(STOCK_CHANGED, f.getMessage());
            }
            List<Line> lines = new ArrayList<>();
            wanted.forEach((id, s) -> lines.add(line(out, id, units.get(id), s.boxes())));
            String remark = r.get("remark");
            Transfer t = newTransfer(out, in, session.staffId(), System.currentTimeMillis(), remark == null ? "" : remark.trim(), lines);
            return Map.of("order_no", t.orderNo);
        }
    }

    /** A store's outgoing (OUT) or incoming (IN) transfers created within the days given ("yyyy-MM-dd", none = open), newest first. */
    private synchronized List<Map<String, Object>> list(String storeId, int type, String start, String end) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = transfers.size() - 1; i >= 0; i--) {
            Transfer t = transfers.get(i);
            LocalDate day = Instant.ofEpochMilli(t.created).atZone(ZoneId.systemDefault()).toLocalDate();
            if (!(type == OUT ? t.outStore : t.inStore).equals(storeId)) continue;
            if (start != null && !start.isEmpty() && day.isBefore(LocalDate.parse(start))) continue;
            if (end != null && !end.isEmpty() && day.isAfter(LocalDate.parse(end))) continue;
            list.add(map(t));
        }
        return list;
    }

    /**
     * Receives (RECEIVED, stock arrives in the receiving store), revokes (REVOKED) or rejects
     * (REJECTED) a pending transfer; the latter two put the stock back into the sending store.
     */
    public synchronized void update(String storeId, String staffId, String orderNo, int type, String reason) {
        String key = type == RECEIVED ? OrderDesk.TRANSFER_RECEIVE : type == REVOKED ? OrderDesk.TRANSFER_REVOKE
                : type == REJECTED ? OrderDesk.TRANSFER_REJECT : null;
        if (key == null) throw new ServerState.Failure("400", "type must be 2 (receive), 3 (revoke) or 4 (reject), not " + type);
        allowed(staffId, key);
        Transfer t = find(storeId, orderNo);
        if (!(type == REVOKED ? t.outStore : t.inStore).equals(storeId))
            throw new ServerState.Failure(NOT_THIS_STORE, type == REVOKED ? "only the sending store revokes a transfer"
                    : "only the receiving store receives or rejects a transfer");
        if (t.status != PENDING) throw new ServerState.Failure(NOT_PENDING, "transfer " + orderNo + " is no longer pending");
        if (type != RECEIVED && (reason == null || reason.trim().isEmpty()))
            throw new ServerState.Failure(NO_REASON, "a revoke or reject needs a reason");
        Map<String, ProductDesk.Stock> boxes = new LinkedHashMap<>();
        for (Line l : t.lines) boxes.put(l.productId(), new ProductDesk.Stock(l.boxes(), 0));
        server.product().addStock(type == RECEIVED ? t.inStore : t.outStore, boxes);
        t.status = type;
        t.actor = staffId;
        t.actedAt = System.currentTimeMillis();
        t.reason = type == RECEIVED ? null : reason.trim();
    }

    // ---- Helpers ----

    private synchronized Transfer newTransfer(String out, String in, String creator, long created, String remark, List<Line> lines) {
        Transfer t = new Transfer();
        t.id = ++counter;
        t.orderNo = "DB" + Instant.ofEpochMilli(created).atZone(ZoneId.systemDefault()).format(DAY) + String.format("%04d", t.id);
        t.outStore = out;
        t.inStore = in;
        t.creator = creator;
        t.created = created;
        t.remark = remark;
        t.lines = lines;
        transfers.add(t);
        return t;
    }

    private Line line(String storeId, String productId, String unit, int boxes) {
        ProductDesk product = server.product();
        Map<String, Object> p = product.product(storeId, productId);
        String price = product.price(storeId, productId);
        return new Line(productId, product.productName(productId), unit, p == null ? "" : (String) p.get("image"),
                price == null ? "" : price, boxes);
    }

    /** A transfer of one of the store's own, by order number. */
    private synchronized Transfer find(String storeId, String orderNo) {
        for (Transfer t : transfers)
            if (t.orderNo.equals(orderNo) && (t.outStore.equals(storeId) || t.inStore.equals(storeId))) return t;
        throw new ServerState.Failure(UNKNOWN_TRANSFER, "no transfer " + orderNo + " of this store");
    }

    private void allowed(String staffId, String key) {
        if (!server.order().hasPermission(staffId, key)) throw new ServerState.Failure(NO_PERMISSION, "no permission " + key);
    }

    /** A transfer as TransferListEntity and TransferDetailsEntity read it. */
    private Map<String, Object> map(Transfer t) {
        String acted = t.actedAt == 0 ? null : time(t.actedAt), actor = t.actor == null ? null : server.state().staffName(t.actor);
        int total = 0;
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Line l : t.lines) {
            total += l.boxes();
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("product_name", l.name());
            p.put("transfer_qty", String.valueOf(l.boxes()));
            p.put("unit", l.unit());
            p.put("sell_price", l.price());
            p.put("image_url", l.image());
            lines.add(p);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.id);
        m.put("order_no", t.orderNo);
        m.put("status", t.status);
        m.put("create_time", time(t.created));
        m.put("create_user_name", server.state().staffName(t.creator));
        m.put("out_store_name", server.state().storeName(t.outStore));
        m.put("in_store_name", server.state().storeName(t.inStore));
        m.put("remark", t.remark);
        m.put("in_time", t.status == RECEIVED ? acted : null);
        m.put("in_user_name", t.status == RECEIVED ? actor : null);
        m.put("revoke_time", t.status == REVOKED ? acted : null);
        m.put("revoke_user_name", t.status == REVOKED ? actor : null);
        m.put("revoke_reason", t.status == REVOKED ? t.reason : null);
        m.put("reject_time", t.status == REJECTED ? acted : null);
        m.put("reject_user_name", t.status == REJECTED ? actor : null);
        m.put("reject_reason", t.status == REJECTED ? t.reason : null);
        m.put("category_qty", t.lines.size());
        m.put("category_num", t.lines.size());
        m.put("total", total);
        m.put("transfer_bill_detail_list", lines);
        return m;
    }

    private static String time(long at) {
        return Instant.ofEpochMilli(at).atZone(ZoneId.systemDefault()).format(TIME);
    }

    // ---- For tests ----

    /** A store's transfers out or in (OUT / IN), newest first, as the list answers them (with their lines). */
    public List<Map<String, Object>> transfers(String storeId, int type) {
        return list(storeId, type, null, null);
    }
}
