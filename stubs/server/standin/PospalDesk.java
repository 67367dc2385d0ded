// Part of the stand-in server (the app's backend can't be had): the Pospal desk, for the orders of the store's former till.
package standin;

import static standin.PosServer.required;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server's desk for Pospal orders (state and endpoints): the orders a store took on the
 * Pospal till it used before this app. store 101 starts with SEEDED_ORDERS of them, 2 to 45 days old
 * (see seed), whose stock moves are already in ProductDesk's seeded stock. It answers their list
 * (paged, newest first, with the POS order list's filters, the refund orders as rows of their
 * own), the detail of an order or of a refund order, and the sales return: the lines that can still
 * be returned, the quote and the refund, which is done at once (no state polling): the stock comes
 * back, the order's refunded quantities and amount grow, the refund order is listed.
 *
 * Pospal orders are in boxes only (the Pospal screens show and send boxes only); a Gold or
 * Platinum member paid the Pospal member price, 95% (an automatic discount shared over the
 * lines). The list, detail and refund rules, codes and states are OrderDesk's.
 */
public class PospalDesk {
    /** How many Pospal orders store 101 starts with, and how many of them have a refund. */
    public static final int SEEDED_ORDERS = 15, SEEDED_REFUNDS = 2;
    /** The rate a Gold or Platinum member paid on the Pospal till. */
    public static final String MEMBER_RATE = "0.95";

    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

    private final PosServer server;
    private final Map<String, OrderDesk.Order> orders = new LinkedHashMap<>();  // order_no -> order, oldest first
    private final Map<String, OrderDesk.Refund> refunds = new LinkedHashMap<>(); // refund order_no -> refund, oldest first
    private int orderCounter, payCounter, refundCounter;
    private String failNextRefund; // the message the next refund is turned down with, or null

    PospalDesk(PosServer server) {
        this.server = server;
        seed();
        routes();
    }

    /** store 101's Pospal orders; products are "id x boxes", member true for the member price. */
    private void seed() {
        String a = "U001", b = "U002";
        seedOrder(45, "10:00", a, "13900000001", "1001x2,1003x1", true, OrderDesk.CASH, "Cash", true);
        seedOrder(43, "12:30", b, null, "1027x2", false, OrderDesk.CASH, "Cash", true);
        seedOrder(40, "15:10", a, "13900000004", "1010x1,1025x1", false, OrderDesk.SCAN_CODE, "WeChat Pay", true);
        seedOrder(37, "18:45", a, "13900000007", "1023x2", true, OrderDesk.SCAN_CODE, "Alipay", true);
        seedOrder(34, "11:20", b, "13900000006", "1005x3,1028x1", true, OrderDesk.CASH, "Bank card", true);
        seedOrder(31, "16:05", a, null, "1012x1", false, OrderDesk.CASH, "Cash", false);
        OrderDesk.Order partly = seedOrder(28, "09:50", a, "13900000002", "1014x2,1026x1", false, OrderDesk.CASH, "Cash", true);
        seedOrder(25, "13:35", b, "13900000005", "1002x1,1018x1,1027x3", false, OrderDesk.SCAN_CODE, "WeChat Pay", true);
        OrderDesk.Order fully = seedOrder(22, "17:15", a, "13900000001", "1020x2", true, OrderDesk.CASH, "Cash", true);
        seedOrder(19, "10:40", a, "13900000004", "1007x1,1016x1", false, OrderDesk.CASH, "Cash", false);
        seedOrder(16, "14:25", b, "13900000007", "1022x1,1023x1,1025x1", true, OrderDesk.SCAN_CODE, "Alipay", true);
        seedOrder(12, "19:00", a, null, "1009x2", false, OrderDesk.CASH, "Cash", true);
        seedOrder(9, "11:55", a, "13900000006", "1006x2,1011x1,1028x2", true, OrderDesk.SCAN_CODE, "WeChat Pay", true);
        seedOrder(5, "15:45", b, "13900000001", "1015x1,1019x1", true, OrderDesk.CASH, "Cash", true);
        seedOrder(2, "18:20", a, "13900000005", "1004x2,1013x1,1026x1", false, OrderDesk.CASH, "Bank card", true);
        seedRefund(partly, 27, "11:00", a, "1014x1");
        seedRefund(fully, 21, "10:15", a, "1020x2");
        if (orders.size() != SEEDED_ORDERS || refunds.size() != SEEDED_REFUNDS)
            throw new IllegalStateException("seeded " + orders.size() + " Pospal orders and " + refunds.size() + " refunds");
    }

    private void routes() {
        server.route("POST order/pos/order-pospal/list", r -> PosServer.page(r, list(server.session(r).storeId(), r)));
        server.routePrefix("GET order/order-pospal/", r -> detail(server.session(r), r.get(PosServer.PATH_REST)));
        server.routePrefix("GET order/order-pospal/refund/prepare/product/", r -> returnable(server.session(r), r.get(PosServer.PATH_REST)));
        server.route("POST order/order-pospal/refund/prepare", r -> quote(server.session(r), required(r, "order_no"), r.get("product_list")));
        server.route("POST order/order-pospal/refund", r -> refund(server.session(r), required(r, "order_no"), r.get("product_list")));
    }

    // ---- For tests and the start ----

    /** A Pospal order as OrderDesk.order(orderNo) gives an order (detail fields, store_id, items, payments, refund_nos, ...), or null. */
    public synchronized Map<String, Object> pospalOrder(String orderNo) {
        OrderDesk.Order o = orders.get(orderNo);
        return o == null ? null : OrderDesk.record(server, o);
    }

    /** A store's Pospal orders (as pospalOrder gives them), newest first. */
    public synchronized List<Map<String, Object>> pospalOrders(String storeId) {
        List<OrderDesk.Order> list = new ArrayList<>();
        for (OrderDesk.Order o : orders.values()) if (o.storeId.equals(storeId)) list.add(o);
        list.sort(Comparator.comparingLong((OrderDesk.Order o) -> o.createdAt).reversed());
        List<Map<String, Object>> records = new ArrayList<>();
        for (OrderDesk.Order o : list) records.add(OrderDesk.record(server, o));
        return records;
    }

    /** A Pospal order's refunds, oldest first (as OrderDesk.refunds gives them); empty for an unknown order. */
    public synchronized List<Map<String, Object>> refunds(String orderNo) {
        List<Map<String, Object>> list = new ArrayList<>();
        OrderDesk.Order o = orders.get(orderNo);
        if (o != null) for (OrderDesk.Refund r : o.refunds) list.add(OrderDesk.refundRecord(r));
        return list;
    }

    /** A Pospal refund (as OrderDesk.refund gives one), or null. */
    public synchronized Map<String, Object> refund(String refundNo) {
        OrderDesk.Refund r = refunds.get(refundNo);
        if (r == null) return null;
        Map<String, Object> m = OrderDesk.refundRecord(r);
        m.put("store_id", orders.get(r.orderNo).storeId);
        return m;
    }

    /** The newest seeded paid Pospal order of a store with at least minLines lines, a member phone and nothing refunded, or null. */
    public synchronized String seededPaidOrder(String storeId, int minLines) {
        String found = null;
        for (OrderDesk.Order o : orders.values())
            if (o.seeded && o.storeId.equals(storeId) && o.state == OrderDesk.PAID && o.items.size() >= minLines && o.customer != null
                    && o.refunds.isEmpty()) found = o.orderNo;
        return found;
    }

    /**
     * The next refund is turned down by the payment channel: it answers REFUND_FAILED with errMsg,
     * nothing comes back, and the refund is kept with state 2.
     */
    public synchronized void failNextRefund(String errMsg) { failNextRefund = errMsg; }

    // ---- Endpoints ----

    private synchronized List<Map<String, Object>> list(String storeId, PosServer.Request r) {
        List<OrderDesk.Order> mine = new ArrayList<>();
        for (OrderDesk.Order o : orders.values()) if (o.storeId.equals(storeId)) mine.add(o);
        return OrderDesk.list(mine, r);
    }

    /** OrderDetailEntity of a Pospal order of the session's store, or of a refund order of one. */
    private synchronized Map<String, Object> detail(ServerState.Session s, String orderNo) {
        OrderDesk.Refund r = orderNo == null ? null : refunds.get(orderNo);
        if (r != null) return OrderDesk.refundDetail(server, own(s, r.orderNo), r);
        return OrderDesk.detail(server, own(s, orderNo));
    }

    private synchronized List<Map<String, Object>> returnable(ServerState.Session s, String orderNo) {
        OrderDesk.Order o = own(s, orderNo);
        OrderDesk.refundable(o);
        return OrderDesk.returnable(o);
    }

    private synchronized Map<String, Object> quote(ServerState.Session s, String orderNo, String productList) {
        OrderDesk.Order o = own(s, orderNo);
        OrderDesk.refundable(o);
        return OrderDesk.quote(OrderDesk.selection(o, productList, false));
    }

    /** Refunds product_list at once: OrderReturnEntity with the refund order's number and state 1. */
    private synchronized Map<String, Object> refund(ServerState.Session s, String orderNo, String productList) {
        OrderDesk.Order o = own(s, orderNo);
        OrderDesk.refundable(o);
        List<OrderDesk.RefundLine> lines = OrderDesk.selection(o, productList, false);
        long now = System.currentTimeMillis();
        OrderDesk.Refund r = start(o, s.staffId(), lines, LocalDate.now(), now);
        if (failNextRefund != null) {
            String msg = failNextRefund;
            failNextRefund = null;
            OrderDesk.fail(r, OrderDesk.PAY_REFUND_ERROR, msg, now);
            throw new ServerState.Failure(OrderDesk.REFUND_FAILED, r.errMsg);
        }
        OrderDesk.settle(server, o, r, true, now);
        return OrderDesk.returnEntity(r);
    }

    // ---- Helpers ----

    /** A past Pospal order of store 101: its lines at store 101's prices, the member price off for a member, paid or cancelled. */
    private OrderDesk.Order seedOrder(int daysAgo, String time, String staffId, String phone, String products, boolean member,
                                      int payWay, String channel, boolean paid) {
        String storeId = "101";
        LocalDate day = LocalDate.now().minusDays(daysAgo);
        long at = day.atTime(LocalTime.parse(time)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        StringBuilder json = new StringBuilder("[");
        for (String p : products.split(",")) {
            String[] idAndBoxes = p.split("x");
            if (json.length() > 1) json.append(',');
            json.append("{\"product_id\":\"").append(idAndBoxes[0]).append("\",\"nums\":").append(idAndBoxes[1]).append(",\"single_nums\":0}");
        }
        DiscountDesk.Cart cart = server.discount().cart(storeId, json.append(']').toString(), "product_list", false, false);
        List<DiscountDesk.Line> lines = cart.lines();
        BigDecimal total = cart.total().setScale(2);
        BigDecimal off = member ? total.subtract(total.multiply(new BigDecimal(MEMBER_RATE)).setScale(2, RoundingMode.HALF_UP))
                : BigDecimal.ZERO.setScale(2);
        BigDecimal[] amounts = new BigDecimal[lines.size()];
        for (int i = 0; i < amounts.length; i++) amounts[i] = lines.get(i).amount();
        BigDecimal[] shares = DiscountDesk.share(off, amounts);
        OrderDesk.Order o = new OrderDesk.Order(String.format("PP%s%06d", day.format(DAY), ++orderCounter), storeId, staffId, null);
        BigDecimal automatic = BigDecimal.ZERO.setScale(2);
        for (int i = 0; i < lines.size(); i++) {
            OrderDesk.Item item = OrderDesk.item(lines.get(i), false);
            item.automatic = shares[i].setScale(2);
            item.manual = BigDecimal.ZERO.setScale(2);
            item.actual = item.origin.subtract(item.automatic);
            automatic = automatic.add(item.automatic);
            o.items.add(item);
        }
        o.origin = total;
        o.automatic = automatic;
        o.manual = BigDecimal.ZERO.setScale(2);
        o.actual = total.subtract(automatic);
        if (member) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("discount_id", "POSPAL-MEMBER");
            d.put("name", "Pospal member price");
            d.put("type", 1);
            d.put("desc_text", "Gold and Platinum members pay 95% on the Pospal till");
            d.put("discount_money", DiscountDesk.money(off));
            d.put("select", true);
            o.discount = d;
        }
        o.createdAt = at;
        o.seeded = true;
        if (phone != null) {
            Map<String, Object> info = server.customer().customerInfo(phone);
            Map<String, Object> customer = new LinkedHashMap<>();
            customer.put("store_id", storeId);
            customer.put("staff_id", staffId);
            customer.put("login_type", "pospal");
            customer.put("phone", phone);
            customer.put("name", info.get("name"));
            customer.put("account_code", info.get("account_code"));
            o.customer = customer;
        }
        o.userLoginType = phone == null ? 2 : 0;
        if (paid) {
            OrderDesk.Payment p = new OrderDesk.Payment(String.format("PS%s%06d", day.format(DAY), ++payCounter), payWay, null, null);
            p.time = at + 30_000;
            p.state = OrderDesk.PAY_DONE;
            p.subChannel = channel;
            o.payments.add(p);
            o.state = OrderDesk.PAID;
            o.paidAt = p.time;
        } else {
            o.state = OrderDesk.CANCELLED;
            o.cancelledAt = at + 90_000;
        }
        orders.put(o.orderNo, o);
        return o;
    }

    /** A past refund of a seeded Pospal order ("id x boxes", ...), done (its stock already counted back). */
    private void seedRefund(OrderDesk.Order o, int daysAgo, String time, String staffId, String products) {
        LocalDate day = LocalDate.now().minusDays(daysAgo);
        long at = day.atTime(LocalTime.parse(time)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        StringBuilder json = new StringBuilder("[");
        for (String p : products.split(",")) {
            String[] idAndBoxes = p.split("x");
            if (json.length() > 1) json.append(',');
            json.append("{\"product_id\":\"").append(idAndBoxes[0]).append("\",\"nums\":").append(idAndBoxes[1]).append(",\"single_nums\":0}");
        }
        OrderDesk.Refund r = start(o, staffId, OrderDesk.selection(o, json.append(']').toString(), false), day, at);
        OrderDesk.settle(server, o, r, false, at + 20_000);
    }

    private OrderDesk.Refund start(OrderDesk.Order o, String staffId, List<OrderDesk.RefundLine> lines, LocalDate day, long at) {
        refundCounter++;
        OrderDesk.Refund r = new OrderDesk.Refund(String.format("PR%s%06d", day.format(DAY), refundCounter),
                String.format("PT%s%06d", day.format(DAY), refundCounter), o.orderNo, staffId, at, OrderDesk.coversAll(o, lines), lines);
        o.refunds.add(r);
        refunds.put(r.refundNo, r);
        return r;
    }

    /** The Pospal order, if it is of the session's store: UNKNOWN_ORDER otherwise. */
    private OrderDesk.Order own(ServerState.Session s, String orderNo) {
        OrderDesk.Order o = orderNo == null ? null : orders.get(orderNo);
        if (o == null || !o.storeId.equals(s.storeId()))
            throw new ServerState.Failure(OrderDesk.UNKNOWN_ORDER, "no Pospal order " + orderNo + " in this store");
        return o;
    }
}
