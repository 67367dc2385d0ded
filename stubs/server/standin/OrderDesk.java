// Part of the stand-in server (the app's backend can't be had): the order desk, for selling at the till.
package standin;

import static standin.PosServer.present;
import static standin.PosServer.required;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in server's desk for POS orders (state and endpoints): the staff's permissions (manual
 * discount, transfers), creating an order from the cart with its discount, gifts and manual
 * discount, the pay ways, paying (cash at once; the customer's pay code, settled at the first
 * pay-state poll; the collection QR code, settled when the customer pays it), the pay-state poll,
 * cancelling a payment or an order, re-ordering and buying again under a new request_no, the order
 * detail (the receipt) and the flower status. Stock moves when an order is paid.
 *
 * It also keeps the store's order history: the order list (paged, newest first, by tab, date range
 * and keyword) with the refund orders as rows of their own, the detail of an order with its refunds
 * and of a refund order, and the sales return: the lines that can still be returned, the quote,
 * starting a refund (settled at its first state poll: stock comes back, the order's refunded
 * quantities and amount grow, the refund order is listed). store 101 starts with SEEDED_ORDERS past
 * orders (see seedOrders) whose stock moves are already in ProductDesk's seeded stock. The Pospal
 * desk shares the order, list, detail and refund rules below ("For the Pospal desk").
 *
 * An order's customer is the one the staff member identified in this session (CustomerDesk's
 * log-ins since the sign-in, not logged out), or the one an account_identity header names; the
 * app sends neither a request_no nor a customer with the order.
 */
public class OrderDesk {
    /** Response codes of the failures the app shows. */
    public static final String UNKNOWN_ORDER = "1060", ALREADY_PAID = "1061", ORDER_CANCELLED = "1062",
            NO_PERMISSION = "1063", NO_CUSTOMER = "1064", REQUEST_NO_EXPIRED = "1065", NOT_PAID = "1066",
            NOT_RETURNABLE = "1067", REFUND_UNDER_WAY = "1068", NOTHING_SELECTED = "1069", REFUND_FAILED = "1070";
    /** order_state values. */
    public static final int UNPAID = 0, PAID = 1, CANCELLED = 2;
    /** order_type values: an order, and the record of a refund (a refund order). */
    public static final int SALE = 1, RETURN = 2;
    /** The list's status values (the app's tabs: all, paid, cancelled, refund orders); "" or none is all too. */
    public static final String STATUS_ALL = "0", STATUS_PAID = "1", STATUS_CANCELLED = "2", STATUS_REFUNDS = "3";
    /** A refund's state (RefundOrderStateEntity, OrderReturnEntity). */
    public static final int REFUNDING = 0, REFUNDED = 1, REFUND_FAILED_STATE = 2;
    /** An order's refund_status: nothing, some or all of its paid lines returned. */
    public static final int NOT_REFUNDED = 0, PARTLY_REFUNDED = 1, FULLY_REFUNDED = 2;
    /** The err_code of a refund the payment channel turned down. */
    public static final String PAY_REFUND_ERROR = "PAY_REFUND_ERROR";
    /** How many past orders store 101 starts with (seedOrders), and how many of them have a refund. */
    public static final int SEEDED_ORDERS = 28, SEEDED_REFUNDS = 3;
    /** pay_state values (0: no payment under way; 8: turned down by the customer's wallet). */
    public static final int NO_PAYMENT = 0, PAYING = 1, PAY_DONE = 2, PAY_FAILED = 3, PAY_DECLINED = 8;
    /** pay_way / pay_type values. */
    public static final int CASH = 1, SCAN_CODE = 2, QR_CODE = 3;
    /** Permission keys (PermissionEntity's TYPE_ constants). */
    public static final String MANUAL_DISCOUNT = "pos.order.add.manual.discount", TRANSFER_ADD = "pos.product.manual.transfer.add",
            TRANSFER_RECEIVE = "pos.product.manual.transfer.receive", TRANSFER_REJECT = "pos.product.manual.transfer.reject",
            TRANSFER_REVOKE = "pos.product.manual.transfer.revoke";
    public static final List<String> PERMISSION_KEYS = List.of(MANUAL_DISCOUNT, TRANSFER_ADD, TRANSFER_RECEIVE, TRANSFER_REJECT, TRANSFER_REVOKE);
    /** A customer's pay code the stand-in accepts: 18 digits starting 10 to 15 (a WeChat Pay code's form). */
    public static final Pattern PAY_CODE = Pattern.compile("^1[0-5]\\d{16}$");

    private static final int DROPPED = 4; // a payment given up (cancelled, or replaced by a new one)
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

    /**
     * An order line: boxes and singles of a product at the store's prices, its share of the
     * discounts; gifts cost nothing. The refunded boxes, singles and amount are those of its
     * settled refunds.
     */
    static class Item {
        String productId, code, name, image, price, singlePrice;
        int boxes, singles, splitNum;
        BigDecimal origin, automatic, manual, actual;
        boolean gift;
        int refundedBoxes, refundedSingles;
        BigDecimal refunded = BigDecimal.ZERO.setScale(2);
        int remainingBoxes() { return boxes - refundedBoxes; }
        int remainingSingles() { return singles - refundedSingles; }
        BigDecimal remainingAmount() { return actual.subtract(refunded); }
    }

    /** An attempt to pay an order. */
    static class Payment {
        final String payOrderNo, localSeq, payCode;
        final int way;
        long time = System.currentTimeMillis();
        int state = PAYING;
        String error, subChannel = "", qrUrl;
        Payment(String payOrderNo, int way, String payCode, String localSeq) {
            this.payOrderNo = payOrderNo;
            this.way = way;
            this.payCode = payCode;
            this.localSeq = localSeq;
        }
    }

    static class Order {
        final String orderNo, storeId, staffId, serialNo;
        long createdAt = System.currentTimeMillis();
        Map<String, Object> customer; // CustomerDesk's log-in, or null
        Map<String, Object> discount; // the DiscountEntity applied, or null
        String remark, flowerCode, accountTag;
        int userLoginType, state = UNPAID, flower;
        long paidAt, cancelledAt;
        boolean seeded;
        BigDecimal origin, automatic, manual, actual;
        final List<Item> items = new ArrayList<>(), gifts = new ArrayList<>();
        final List<Payment> payments = new ArrayList<>();
        final List<Refund> refunds = new ArrayList<>(); // oldest first, whatever their state
        Order(String orderNo, String storeId, String staffId, String serialNo) {
            this.orderNo = orderNo;
            this.storeId = storeId;
            this.staffId = staffId;
            this.serialNo = serialNo;
        }
        /** The payment under way, failed or done; null when none (or the last was given up). */
        Payment current() {
            Payment p = payments.isEmpty() ? null : payments.get(payments.size() - 1);
            return p == null || p.state == DROPPED ? null : p;
        }
        /** The refund under way (not settled yet), or null. */
        Refund pending() {
            for (Refund r : refunds) if (r.state == REFUNDING) return r;
            return null;
        }
        /** The money of the settled refunds. */
        BigDecimal refunded() {
            BigDecimal sum = BigDecimal.ZERO.setScale(2);
            for (Refund r : refunds) if (r.state == REFUNDED) sum = sum.add(r.amount);
            return sum;
        }
        int refundStatus() {
            boolean any = false, left = false;
            for (Item i : items) {
                any |= i.refundedBoxes > 0 || i.refundedSingles > 0;
                left |= i.remainingBoxes() > 0 || i.remainingSingles() > 0;
            }
            return !any ? NOT_REFUNDED : left ? PARTLY_REFUNDED : FULLY_REFUNDED;
        }
    }

    /** Boxes and singles of an order line given back by a refund, and the money for them (0.00 for a gift). */
    record RefundLine(Item item, int boxes, int singles, BigDecimal amount) {}

    /** A refund of (part of) an order: the refund order, listed and detailed once settled. */
    static class Refund {
        final String refundNo, payRefundNo, orderNo, staffId;
        final long createdAt;
        final boolean full;
        final List<RefundLine> lines;
        final BigDecimal amount;
        int state = REFUNDING;
        long doneAt;
        String errCode, errMsg;
        boolean failAtSettling; // the payment channel will turn it down
        Refund(String refundNo, String payRefundNo, String orderNo, String staffId, long createdAt, boolean full, List<RefundLine> lines) {
            this.refundNo = refundNo;
            this.payRefundNo = payRefundNo;
            this.orderNo = orderNo;
            this.staffId = staffId;
            this.createdAt = createdAt;
            this.full = full;
            this.lines = List.copyOf(lines);
            BigDecimal sum = BigDecimal.ZERO.setScale(2);
            for (RefundLine l : lines) sum = sum.add(l.amount());
            this.amount = sum;
        }
    }

    /** An order's lines priced: each line's share of the discount and of the manual discount, and the totals. */
    private record Priced(List<Item> items, List<Item> gifts, BigDecimal automatic, BigDecimal manual) {}

    private final PosServer server;
    private final Map<String, Order> orders = new LinkedHashMap<>();              // order_no -> order, oldest first
    private final Map<String, Map<String, Boolean>> permissions = new HashMap<>(); // staff id -> key -> allowed
    private final Map<String, Integer> serials = new HashMap<>();                  // store id|day -> last serial
    private final Map<String, Refund> refunds = new LinkedHashMap<>();            // refund order_no -> refund, oldest first
    private int orderCounter, payCounter, refundCounter;
    private String failNextRefund; // the err_msg the next refund started gets at settling, or null
    private boolean refundsHeld, declineNextPayment;

    OrderDesk(PosServer server) {
        this.server = server;
        seed();
        routes();
    }

    private void seed() {
        for (String key : PERMISSION_KEYS) {
            setPermission("U001", key, true);
            setPermission("U002", key, !key.equals(MANUAL_DISCOUNT));
        }
        seedOrders();
    }

    /**
     * store 101's past orders, one to 40 days old, made as the checkout makes them (lines priced by
     * DiscountDesk, discounts shared out over the lines) and paid or cancelled; three have refunds
     * made as the sales return makes them. Their stock moves happened before ProductDesk's seeded
     * stock was counted, so seeding moves none (a refund of them puts stock back). Products are
     * "id x boxes[+singles]"; gifts are boxes picked under a gift discount.
     */
    private void seedOrders() {
        String a = "U001", b = "U002";
        seedOrder(40, "10:12", a, "13900000001", "1001x2,1025x1", null, null, 0, CASH, true).accountTag = "New member";
        seedOrder(38, "15:40", b, "13900000004", "1005x1,1010x2,1027x3", null, null, 0, SCAN_CODE, true);
        seedOrder(37, "19:05", a, null, "1003x1", null, null, 0, CASH, true);
        seedOrder(35, "11:30", a, "13900000006", "1023x3", ProductDesk.BULK_DISCOUNT, null, 0, QR_CODE, true);
        seedOrder(33, "09:48", b, "13900000001", "1012x2,1028x1", null, null, 0, CASH, false);
        seedOrder(31, "16:20", a, "13900000005", "1001x2,1002x1", ProductDesk.GIFT_DISCOUNT, "1025x1,1027x1", 0, SCAN_CODE, true);
        seedOrder(29, "13:15", a, "13900000007", "1015x4,1026x2", ProductDesk.REDUCTION_DISCOUNT, null, 0, CASH, true).accountTag = "New member";
        seedOrder(27, "18:02", b, "13900000002", "1008x1+10", null, null, 0, CASH, true);
        seedOrder(26, "12:44", a, "13900000004", "1025x2,1026x1", ProductDesk.RATE_DISCOUNT, null, 0, SCAN_CODE, true);
        seedOrder(24, "20:31", a, null, "1020x1", null, null, 0, CASH, false);
        seedOrder(22, "10:05", b, "13900000006", "1004x2,1009x2", null, null, 300, CASH, true);
        Order partly = seedOrder(21, "14:50", a, "13900000001", "1017x1,1027x2", null, null, 0, QR_CODE, true);
        Order fully = seedOrder(19, "17:25", a, "13900000005", "1002x3", null, null, 0, SCAN_CODE, true);
        seedOrder(18, "11:11", b, "13900000007", "1023x2,1028x2", null, null, 0, CASH, true);
        seedOrder(16, "15:36", a, "13900000004", "1006x1,1007x1,1011x1", null, null, 0, SCAN_CODE, true);
        seedOrder(15, "19:58", a, "13900000002", "1013x2", null, null, 0, CASH, false);
        seedOrder(13, "09:20", b, "13900000001", "1001x1+5,1025x1", null, null, 0, CASH, true);
        seedOrder(12, "13:42", a, null, "1027x4", null, null, 0, CASH, true);
        seedOrder(10, "16:07", a, "13900000006", "1014x2,1016x1,1026x1", ProductDesk.REDUCTION_DISCOUNT, null, 0, QR_CODE, true);
        Order partly2 = seedOrder(9, "18:33", b, "13900000005", "1019x1,1021x1", null, null, 0, SCAN_CODE, true);
        seedOrder(8, "10:27", a, "13900000007", "1022x2,1028x1", null, null, 0, CASH, true);
        seedOrder(6, "14:14", a, "13900000004", "1018x2", null, null, 0, CASH, false);
        seedOrder(5, "17:49", b, "13900000001", "1003x2,1010x1,1025x1", null, null, 0, SCAN_CODE, true);
        seedOrder(4, "11:03", a, "13900000006", "1005x2,1012x1,1027x2,1028x1", null, null, 0, CASH, true);
        seedOrder(3, "15:18", a, null, "1009x1", null, null, 0, CASH, true);
        seedOrder(2, "19:40", b, "13900000002", "1001x3,1002x2", ProductDesk.GIFT_DISCOUNT, "1028x1", 0, QR_CODE, true);
        seedOrder(1, "10:55", a, "13900000007", "1004x1,1015x1,1020x1,1026x1", null, null, 0, SCAN_CODE, true);
        seedOrder(1, "16:30", a, "13900000005", "1011x2,1025x1", ProductDesk.RATE_DISCOUNT, null, 200, CASH, true);
        seedRefund(partly, 20, "10:30", a, "[{\"product_id\":\"1027\",\"nums\":1,\"single_nums\":0}]", false);
        seedRefund(fully, 19, "19:05", a, null, true);
        seedRefund(partly2, 8, "09:40", b, "[{\"product_id\":\"1019\",\"nums\":1,\"single_nums\":0}]", false);
        if (orders.size() != SEEDED_ORDERS || refunds.size() != SEEDED_REFUNDS)
            throw new IllegalStateException("seeded " + orders.size() + " orders and " + refunds.size() + " refunds");
    }

    /** A past order of store 101 made as add() makes one, paid (without moving stock) or cancelled. */
    private Order seedOrder(int daysAgo, String time, String staffId, String phone, String products, String discountId,
                            String gifts, int manualFen, int payWay, boolean paid) {
        String storeId = "101";
        LocalDate day = LocalDate.now().minusDays(daysAgo);
        long at = day.atTime(LocalTime.parse(time)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        DiscountDesk desk = server.discount();
        DiscountDesk.Cart cart = desk.cart(storeId, seedList(products), "product_list", false, false);
        DiscountDesk.Cart giftCart = desk.cart(storeId, seedList(gifts), "free_list", true, true);
        DiscountDesk.Applied applied = discountId == null ? null : desk.apply(storeId, discountId, null, null, cart, giftCart);
        Order o = new Order(nextOrderNo(day), storeId, staffId, nextSerial(storeId, day));
        fill(o, cart, applied, price(cart, giftCart, applied, fen(String.valueOf(manualFen))));
        o.createdAt = at;
        o.seeded = true;
        if (phone != null) {
            Map<String, Object> info = server.customer().customerInfo(phone);
            Map<String, Object> customer = new LinkedHashMap<>();
            customer.put("store_id", storeId);
            customer.put("staff_id", staffId);
            customer.put("login_type", "phone");
            customer.put("phone", phone);
            customer.put("name", info.get("name"));
            customer.put("account_code", info.get("account_code"));
            customer.put("account_identity", null);
            customer.put("request_no", null);
            customer.put("time", at);
            o.customer = customer;
        }
        o.userLoginType = derivedLoginType(o.customer);
        if (paid) {
            Payment p = new Payment(nextPayNo(day), payWay, payWay == SCAN_CODE ? "134567890123456789" : null, null);
            p.time = at + 40_000;
            p.subChannel = payWay == CASH ? "Cash" : payWay == SCAN_CODE && daysAgo % 2 == 0 ? "Alipay" : "WeChat Pay";
            o.payments.add(p);
            complete(o, p, false);
            o.paidAt = p.time + 5_000;
        } else {
            cancel(o);
            o.cancelledAt = at + 120_000;
        }
        orders.put(o.orderNo, o);
        return o;
    }

    /** A past refund of a seeded order made as the sales return makes one, settled (without moving stock). */
    private void seedRefund(Order o, int daysAgo, String time, String staffId, String productList, boolean full) {
        LocalDate day = LocalDate.now().minusDays(daysAgo);
        long at = day.atTime(LocalTime.parse(time)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Refund r = startRefund(o, staffId, selection(o, productList, full), full, day, at);
        settle(server, o, r, false, at + 30_000);
    }

    /** "1001x2,1008x1+10" as a product list: [{product_id, nums, single_nums}]. */
    private static String seedList(String products) {
        JsonArray list = new JsonArray();
        if (products != null)
            for (String p : products.split(",")) {
                String[] idAndCount = p.split("x"), counts = idAndCount[1].split("\\+");
                JsonObject o = new JsonObject();
                o.addProperty("product_id", idAndCount[0]);
                o.addProperty("nums", Integer.parseInt(counts[0]));
                o.addProperty("single_nums", counts.length > 1 ? Integer.parseInt(counts[1]) : 0);
                list.add(o);
            }
        return list.toString();
    }

    private void routes() {
        server.route("GET users/app/user/auth/check", r -> permission(server.session(r).staffId(), required(r, "key")));
        server.route("POST order/pos/order/add", this::add);
        server.route("GET order/pos/order/payway/list", r -> {
            server.session(r);
            return List.of(payWay(CASH, "Cash"), payWay(SCAN_CODE, "Scan the customer's pay code"), payWay(QR_CODE, "Collection QR code"));
        });
        server.route("POST order/pos/order/confirm/pay", r -> confirmPay(server.session(r), required(r, "order_no"),
                r.get("local_pay_seq_no"), required(r, "pay_way"), r.get("pay_code")));
        server.route("GET order/pos/order/pay/state", r -> payState(server.session(r), required(r, "order_no"), r.get("pay_order_no")));
        server.route("POST order/pos/order/order/cancel/pay", r -> cancelPay(server.session(r), required(r, "orderNo")));
        server.route("POST order/pos/order/order/cancel", r -> cancelOrder(server.session(r), required(r, "orderNo")));
        server.route("POST order/pos/order/re", r -> reOrder(server.session(r), required(r, "order_no")));
        server.route("POST order/pos/order/again", r -> buyAgain(server.session(r), required(r, "order_no")));
        server.routePrefix("GET order/order/", r -> detail(server.session(r), r.get(PosServer.PATH_REST)));
        server.route("POST order/pos/order/list", r -> PosServer.page(r, list(server.session(r).storeId(), r)));
        server.routePrefix("GET order/order/refund/prepare/product/", r -> returnable(server.session(r), r.get(PosServer.PATH_REST)));
        server.route("POST order/order/refund/prepare", r -> quote(server.session(r), required(r, "order_no"), r.get("product_list")));
        server.route("POST order/order/refund", r -> refund(server.session(r), required(r, "order_no"), r.get("product_list"),
                flag(r.get("full_refund"))));
        server.route("GET order/order/refund/state", r -> refundState(server.session(r), required(r, "order_no")));
        server.routePrefix("GET order/pos/order/flower/status/", r -> flowerStatus(server.session(r), r.get(PosServer.PATH_REST)));
        server.route("POST standin/order/pay/qr", r -> {
            String orderNo = required(r, "order_no");
            if (!customerPaysQr(orderNo))
                throw new ServerState.Failure("400", "no collection QR code is waiting to be paid for order " + orderNo);
            return null;
        });
    }

    // ---- For tests and the start ----

    /** Gives or takes a staff member's permission (a PERMISSION_KEYS key). */
    public synchronized void setPermission(String staffId, String key, boolean allowed) {
        permissions.computeIfAbsent(staffId, k -> new HashMap<>()).put(key, allowed);
    }

    public synchronized boolean hasPermission(String staffId, String key) {
        return permissions.getOrDefault(staffId, Map.of()).getOrDefault(key, false);
    }

    /**
     * What the customer's phone does when the customer pays the shown collection QR code: the
     * order is paid (stock moves). False when the order has no QR payment waiting, or when the
     * store lacks the stock by now (the payment then fails with the reason).
     */
    public synchronized boolean customerPaysQr(String orderNo) {
        Order o = orders.get(orderNo);
        Payment p = o == null ? null : o.current();
        if (o == null || o.state != UNPAID || p == null || p.way != QR_CODE || p.state != PAYING) return false;
        p.subChannel = "WeChat Pay";
        return complete(o, p, true);
    }

    /**
     * An order as the server keeps it (null when unknown): its detail fields (OrderDetailEntity)
     * plus store_id, staff_id, order_state, pay_state, pay_time, cancel_time, pay_order_no,
     * local_pay_seq_no, sub_channel, flower, flower_code, discount_id, customer (the log-in: phone,
     * name, account_code, account_identity, request_no, ...), gifts (lines like the products) and
     * payments (pay_order_no, pay_way, pay_code, local_pay_seq_no, pay_state, pay_error_msg,
     * sub_channel, qr_code_url, time); besides seeded, account_tag, refund_amount, refund_status
     * and refund_nos (its refunds, whatever their state: see refunds(orderNo)). Null for a refund
     * order's number (see refund(refundNo)).
     */
    public synchronized Map<String, Object> order(String orderNo) {
        Order o = orders.get(orderNo);
        return o == null ? null : record(o);
    }

    /** A store's orders (as order(orderNo) gives them), newest first. */
    public synchronized List<Map<String, Object>> orders(String storeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : orders.values()) if (o.storeId.equals(storeId)) list.add(0, record(o));
        return list;
    }

    /** The paid orders of a store and staff member paid from..to (epoch ms, both included): order_count and sales_amount. */
    public synchronized Map<String, Object> sales(String storeId, String staffId, long from, long to) {
        int count = 0;
        BigDecimal amount = BigDecimal.ZERO;
        for (Order o : orders.values())
            if (o.state == PAID && o.storeId.equals(storeId) && o.staffId.equals(staffId) && o.paidAt >= from && o.paidAt <= to) {
                count++;
                amount = amount.add(o.actual);
            }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_count", count);
        m.put("sales_amount", DiscountDesk.money(amount));
        return m;
    }

    /**
     * The newest seeded paid order of a store with at least minLines paid lines, a member phone,
     * nothing refunded and no refund under way (null when none is left): an order to return
     * products from.
     */
    public synchronized String seededPaidOrder(String storeId, int minLines) {
        String found = null;
        for (Order o : orders.values())
            if (o.seeded && o.storeId.equals(storeId) && o.state == PAID && o.items.size() >= minLines && o.customer != null
                    && o.refunds.isEmpty()) found = o.orderNo;
        return found;
    }

    /**
     * An order's refunds, oldest first, whatever their state (refundRecord fields: refund_no,
     * order_no, state, amount, full_refund, lines, ...); empty for an unknown order.
     */
    public synchronized List<Map<String, Object>> refunds(String orderNo) {
        List<Map<String, Object>> list = new ArrayList<>();
        Order o = orders.get(orderNo);
        if (o != null) for (Refund r : o.refunds) list.add(refundRecord(r));
        return list;
    }

    /**
     * A refund (refund_no, pay_order_refund_no, order_no, store_id, staff_id, state, err_code,
     * err_msg, full_refund, amount, create_time, done_time, lines: product_id, product_name, boxes,
     * singles, amount, gift), or null.
     */
    public synchronized Map<String, Object> refund(String refundNo) {
        Refund r = refunds.get(refundNo);
        if (r == null) return null;
        Map<String, Object> m = refundRecord(r);
        m.put("store_id", orders.get(r.orderNo).storeId);
        return m;
    }

    /** The next refund started is turned down by the payment channel at its first state poll (state 2 with errMsg). */
    public synchronized void failNextRefund(String errMsg) { failNextRefund = errMsg; }

    /** The next pay code paid is turned down by the customer's wallet at its first pay-state poll (pay_state 8). */
    public synchronized void declineNextPayment() { declineNextPayment = true; }

    /** While held, the refunds under way stay at state 0 (refunding) however often they are polled. */
    public synchronized void holdRefunds(boolean held) { refundsHeld = held; }

    /**
     * Settles a refund under way as its first state poll does (what the payment channel answers):
     * stock comes back and the order's refunded quantities grow, or it fails when failNextRefund
     * was set for it. False for an unknown or settled refund.
     */
    public synchronized boolean settleRefund(String refundNo) {
        Refund r = refunds.get(refundNo);
        if (r == null || r.state != REFUNDING) return false;
        settleNow(r);
        return true;
    }

    // ---- Permissions, pay ways ----

    private synchronized Map<String, Object> permission(String staffId, String key) {
        if (!PERMISSION_KEYS.contains(key)) throw new ServerState.Failure("400", "unknown permission key " + key);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("hasPermission", hasPermission(staffId, key));
        return m;
    }

    private static Map<String, Object> payWay(int code, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("name", name);
        return m;
    }

    // ---- Creating an order ----

    /**
     * Creates an order of the session's store and staff member from product_list (boxes and
     * singles in stock), the discount (discount_id, type, coupon_num) with the picked gifts
     * (free_list, at most gift_num boxes, in stock beside the cart), and manual_discount_amount, which
     * the app sends in fen (a whole number; it needs the manual discount permission). The actual
     * amount is the cart's price less the discount and the manual discount, never below 0.00.
     */
    private synchronized Map<String, Object> add(PosServer.Request r) {
        ServerState.Session s = server.session(r);
        String storeId = s.storeId();
        DiscountDesk desk = server.discount();
        DiscountDesk.Cart cart = desk.cart(storeId, r.get("product_list"), "product_list", false, false);
        DiscountDesk.Cart gifts = desk.cart(storeId, r.get("free_list"), "free_list", true, true);
        DiscountDesk.Applied applied = null;
        if (present(r, "discount_id")) applied = desk.apply(storeId, r.get("discount_id"), r.get("type"), r.get("coupon_num"), cart, gifts);
        else if (!gifts.lines().isEmpty()) throw new ServerState.Failure("400", "free_list without a gift discount (discount_id)");
        BigDecimal manual = fen(r.get("manual_discount_amount"));
        if (manual.signum() > 0 && !hasPermission(s.staffId(), MANUAL_DISCOUNT))
            throw new ServerState.Failure(NO_PERMISSION, server.state().staffName(s.staffId()) + " may not give a manual discount");
        Priced priced = price(cart, gifts, applied, manual);
        server.product().checkStock(storeId, wanted(priced.items(), priced.gifts()));

        Order o = new Order(nextOrderNo(), storeId, s.staffId(), nextSerial(storeId));
        fill(o, cart, applied, priced);
        o.remark = r.get("remark");
        o.flowerCode = r.get("flower_code");
        o.customer = server.customer().identifiedCustomer(storeId, s.staffId(), server.state().signedInAt(r.token()), r.accountIdentity());
        int loginType = present(r, "login_type") ? (int) Double.parseDouble(r.get("login_type")) : -1;
        o.userLoginType = loginType >= 0 ? loginType : derivedLoginType(o.customer);
        orders.put(o.orderNo, o);
        return entity(o, null);
    }

    /** Prices a cart's lines: each line's share of the discount (none without one), then of the manual discount; gifts at 0.00. */
    private static Priced price(DiscountDesk.Cart cart, DiscountDesk.Cart gifts, DiscountDesk.Applied applied, BigDecimal manual) {
        List<Item> items = new ArrayList<>(), giftItems = new ArrayList<>();
        List<DiscountDesk.Line> lines = cart.lines();
        BigDecimal[] automatic = applied == null ? DiscountDesk.share(BigDecimal.ZERO, amounts(lines)) : applied.shares();
        BigDecimal[] rest = new BigDecimal[lines.size()];
        BigDecimal automaticTotal = BigDecimal.ZERO;
        for (int i = 0; i < lines.size(); i++) {
            rest[i] = lines.get(i).amount().subtract(automatic[i]);
            automaticTotal = automaticTotal.add(automatic[i]);
        }
        BigDecimal[] manualShares = DiscountDesk.share(manual, rest);
        BigDecimal manualTotal = BigDecimal.ZERO;
        for (int i = 0; i < lines.size(); i++) {
            Item item = item(lines.get(i), false);
            item.automatic = automatic[i].setScale(2);
            item.manual = manualShares[i].setScale(2);
            item.actual = item.origin.subtract(item.automatic).subtract(item.manual);
            manualTotal = manualTotal.add(item.manual);
            items.add(item);
        }
        for (DiscountDesk.Line l : gifts.lines()) {
            Item gift = item(l, true);
            gift.automatic = gift.manual = gift.actual = gift.origin = BigDecimal.ZERO.setScale(2);
            giftItems.add(gift);
        }
        return new Priced(items, giftItems, automaticTotal, manualTotal);
    }

    /** An order's lines, gifts, amounts and discount from its priced cart. */
    private static void fill(Order o, DiscountDesk.Cart cart, DiscountDesk.Applied applied, Priced priced) {
        o.items.addAll(priced.items());
        o.gifts.addAll(priced.gifts());
        o.origin = cart.total().setScale(2);
        o.automatic = priced.automatic().setScale(2);
        o.manual = priced.manual().setScale(2);
        o.actual = o.origin.subtract(o.automatic).subtract(o.manual).max(BigDecimal.ZERO).setScale(2);
        o.discount = applied == null ? null : applied.entity();
        if (o.discount != null) o.discount.put("select", true);
    }

    /** An order line of a cart line (its amounts not shared out yet). */
    static Item item(DiscountDesk.Line l, boolean gift) {
        Item item = new Item();
        item.productId = l.productId();
        item.code = l.code();
        item.name = l.name();
        item.image = l.image();
        item.price = l.price();
        item.singlePrice = l.singlePrice();
        item.boxes = l.boxes();
        item.singles = l.singles();
        item.splitNum = l.splitNum();
        item.origin = l.amount();
        item.gift = gift;
        return item;
    }

    /** The app's login_type when it sends none: 2 without a member phone, 1 for a member QR code, 0 otherwise. */
    private static int derivedLoginType(Map<String, Object> customer) {
        if (customer == null || customer.get("phone") == null) return 2;
        return "qr".equals(customer.get("login_type")) ? 1 : 0;
    }

    // ---- Paying ----

    /**
     * Starts paying an order (replacing a payment under way): cash is paid at once; a pay code
     * (needed) is settled at the first pay-state poll; a collection QR code (qr_code_url) when the
     * customer pays it. ALREADY_PAID / ORDER_CANCELLED for orders that can't be paid, and
     * NOT_ENOUGH_STOCK when the store lacks the order's products by now.
     */
    private synchronized Map<String, Object> confirmPay(ServerState.Session s, String orderNo, String localSeq, String payWay,
                                                        String payCode) {
        Order o = own(s, orderNo);
        payable(o);
        int way;
        try {
            way = new BigDecimal(payWay.trim()).intValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            throw new ServerState.Failure("400", "pay_way is not a whole number: " + payWay);
        }
        if (way < CASH || way > QR_CODE) throw new ServerState.Failure("400", "unknown pay_way " + way);
        if (way == SCAN_CODE && (payCode == null || payCode.trim().isEmpty()))
            throw new ServerState.Failure("400", "missing pay_code: scan the customer's pay code");
        server.product().checkStock(o.storeId, wanted(o));
        Payment previous = o.current();
        if (previous != null && previous.state != PAY_DONE) previous.state = DROPPED;
        Payment p = new Payment(nextPayNo(), way, payCode == null ? null : payCode.trim(), localSeq);
        o.payments.add(p);
        if (way == CASH) {
            p.subChannel = "Cash";
            complete(o, p, true);
        } else if (way == SCAN_CODE) {
            p.subChannel = PAY_CODE.matcher(p.payCode).matches() ? "WeChat Pay" : "";
        } else {
            p.qrUrl = server.baseUrl() + "standin/pay/qr/" + p.payOrderNo;
        }
        return entity(o, p);
    }

    /** The order's state, and that of the payment asked for (or the latest); settles a pay code at its first poll. */
    private synchronized Map<String, Object> payState(ServerState.Session s, String orderNo, String payOrderNo) {
        Order o = own(s, orderNo);
        Payment p = null;
        if (payOrderNo != null && !payOrderNo.isEmpty()) {
            for (Payment x : o.payments) if (x.payOrderNo.equals(payOrderNo)) p = x;
            if (p == null) throw new ServerState.Failure(UNKNOWN_ORDER, "no payment " + payOrderNo + " of order " + orderNo);
        } else {
            p = o.current();
        }
        if (p != null && p.way == SCAN_CODE && p.state == PAYING && o.state == UNPAID) {
            if (declineNextPayment) {
                declineNextPayment = false;
                p.state = PAY_DECLINED;
                p.error = "The customer's wallet turned the payment down";
            } else if (PAY_CODE.matcher(p.payCode).matches()) {
                complete(o, p, true);
            } else {
                p.state = PAY_FAILED;
                p.error = "The pay code " + p.payCode + " is not a valid payment code: ask the customer to show the pay code"
                        + " again, or pay another way";
            }
        }
        return entity(o, p);
    }

    /** {status: 1} with the payment under way given up; {status: 0, failMsg} for a paid order. */
    private synchronized Map<String, Object> cancelPay(ServerState.Session s, String orderNo) {
        Order o = own(s, orderNo);
        if (o.state == PAID) return status(0, "the order " + orderNo + " is already paid");
        Payment p = o.current();
        if (p != null) p.state = DROPPED;
        return status(1, null);
    }

    /** {status: 1} with the order cancelled (order_state 2); {status: 0, failMsg} for a paid order. */
    private synchronized Map<String, Object> cancelOrder(ServerState.Session s, String orderNo) {
        Order o = own(s, orderNo);
        if (o.state == PAID) return status(0, "the order " + orderNo + " is already paid and can't be cancelled");
        cancel(o);
        return status(1, null);
    }

    /** Cancels an unpaid order and identifies its customer again under a new request_no (ContinueOrderEntity). */
    private synchronized Map<String, Object> reOrder(ServerState.Session s, String orderNo) {
        Order o = own(s, orderNo);
        if (o.state == PAID) throw new ServerState.Failure(ALREADY_PAID, "the order " + orderNo + " is already paid");
        String requestNo = renew(o, "re");
        cancel(o);
        return Map.of("request_no", requestNo);
    }

    /** A new request_no for a paid order's customer to buy again (ContinueOrderEntity). */
    private synchronized Map<String, Object> buyAgain(ServerState.Session s, String orderNo) {
        Order o = own(s, orderNo);
        if (o.state != PAID) throw new ServerState.Failure(NOT_PAID, "the order " + orderNo + " is not paid");
        return Map.of("request_no", renew(o, "again"));
    }

    private String renew(Order o, String reason) {
        if (o.customer == null) throw new ServerState.Failure(NO_CUSTOMER, "the order " + o.orderNo + " has no identified customer");
        String requestNo = server.customer().renewLogin((String) o.customer.get("request_no"), reason);
        if (requestNo == null)
            throw new ServerState.Failure(REQUEST_NO_EXPIRED, "the customer's request_no has expired: identify the customer again");
        return requestNo;
    }

    private void cancel(Order o) {
        Payment p = o.current();
        if (p != null) p.state = DROPPED;
        if (o.state != CANCELLED) {
            o.state = CANCELLED;
            o.cancelledAt = System.currentTimeMillis();
        }
    }

    private static void payable(Order o) {
        if (o.state == PAID) throw new ServerState.Failure(ALREADY_PAID, "the order " + o.orderNo + " is already paid");
        if (o.state == CANCELLED) throw new ServerState.Failure(ORDER_CANCELLED, "the order " + o.orderNo + " is cancelled");
    }

    /**
     * Pays an order: its products and gifts leave the store's stock (else the payment fails with
     * the reason); a seeded order's left it before the seeded stock was counted.
     */
    private boolean complete(Order o, Payment p, boolean moveStock) {
        try {
            if (moveStock) server.product().takeStock(o.storeId, wanted(o));
        } catch (ServerState.Failure f) {
            p.state = PAY_FAILED;
            p.error = f.getMessage();
            return false;
        }
        p.state = PAY_DONE;
        o.state = PAID;
        o.paidAt = System.currentTimeMillis();
        o.flower = o.customer != null && o.customer.get("phone") != null ? 1 : 0;
        return true;
    }

    /** Boxes and singles of each product an order takes from stock, gifts included. */
    private static Map<String, ProductDesk.Stock> wanted(Order o) { return wanted(o.items, o.gifts); }

    private static Map<String, ProductDesk.Stock> wanted(List<Item> items, List<Item> gifts) {
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (List<Item> list : List.of(items, gifts))
            for (Item i : list) {
                int[] c = counts.computeIfAbsent(i.productId, k -> new int[2]);
                c[0] += i.boxes;
                c[1] += i.singles;
            }
        Map<String, ProductDesk.Stock> wanted = new LinkedHashMap<>();
        for (Map.Entry<String, int[]> e : counts.entrySet()) wanted.put(e.getKey(), new ProductDesk.Stock(e.getValue()[0], e.getValue()[1]));
        return wanted;
    }

    // ---- The order list ----

    /** The rows of the session store's order list a request asks for (all of them: the route pages them). */
    private synchronized List<Map<String, Object>> list(String storeId, PosServer.Request r) {
        List<Order> mine = new ArrayList<>();
        for (Order o : orders.values()) if (o.storeId.equals(storeId)) mine.add(o);
        return list(mine, r);
    }

    // ---- Sales returns ----

    /** SalesReturnProductEntity of each paid line of a paid order of the session's store with something left to return. */
    private synchronized List<Map<String, Object>> returnable(ServerState.Session s, String orderNo) {
        Order o = own(s, orderNo);
        refundable(o);
        return returnable(o);
    }

    /** {amount}: the money a refund of product_list would give back (and per line, products). */
    private synchronized Map<String, Object> quote(ServerState.Session s, String orderNo, String productList) {
        Order o = own(s, orderNo);
        refundable(o);
        return quote(selection(o, productList, false));
    }

    /**
     * Starts a refund of product_list (of everything left with full_refund): OrderReturnEntity with
     * the refund order's number and state 0; the first state poll settles it. REFUND_UNDER_WAY
     * while another refund of the order is not settled.
     */
    private synchronized Map<String, Object> refund(ServerState.Session s, String orderNo, String productList, boolean full) {
        Order o = own(s, orderNo);
        refundable(o);
        Refund under = o.pending();
        if (under != null)
            throw new ServerState.Failure(REFUND_UNDER_WAY, "the refund " + under.refundNo + " of order " + orderNo + " is still under way");
        List<RefundLine> lines = selection(o, productList, full);
        Refund r = startRefund(o, s.staffId(), lines, full || coversAll(o, lines), LocalDate.now(), System.currentTimeMillis());
        if (failNextRefund != null) {
            r.failAtSettling = true;
            r.errMsg = failNextRefund;
            failNextRefund = null;
        }
        return returnEntity(r);
    }

    /**
     * RefundOrderStateEntity of a refund order (or of the latest refund of an order); a refund
     * under way is settled at its first poll unless refunds are held.
     */
    private synchronized Map<String, Object> refundState(ServerState.Session s, String no) {
        Refund r = refunds.get(no);
        if (r == null) {
            Order o = own(s, no);
            if (o.refunds.isEmpty()) throw new ServerState.Failure(UNKNOWN_ORDER, "no refund of order " + no);
            r = o.refunds.get(o.refunds.size() - 1);
        }
        own(s, r.orderNo);
        if (r.state == REFUNDING && !refundsHeld) settleNow(r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_no", r.refundNo);
        m.put("state", r.state);
        m.put("err_code", r.errCode);
        m.put("err_msg", r.errMsg);
        return m;
    }

    private Refund startRefund(Order o, String staffId, List<RefundLine> lines, boolean full, LocalDate day, long at) {
        refundCounter++;
        Refund r = new Refund(String.format("RO%s%06d", day.format(DAY), refundCounter), String.format("RP%s%06d", day.format(DAY), refundCounter),
                o.orderNo, staffId, at, full, lines);
        o.refunds.add(r);
        refunds.put(r.refundNo, r);
        return r;
    }

    private void settleNow(Refund r) {
        Order o = orders.get(r.orderNo);
        if (r.failAtSettling) fail(r, PAY_REFUND_ERROR, r.errMsg, System.currentTimeMillis());
        else settle(server, o, r, true, System.currentTimeMillis());
    }

    // ---- For the Pospal desk: the list, detail and refund rules of any order ----

    /**
     * The list rows (OrderEntity) of some orders and of their settled refunds, newest first, as a
     * list request filters them: status (STATUS_ALL, "" or none: all; STATUS_PAID: paid orders;
     * STATUS_CANCELLED: cancelled ones; STATUS_REFUNDS: the refund orders), start_date / end_date
     * ("yyyy-MM-dd", both days included, on order_time) and phone_num, a key word found in the
     * member's phone or the order number (a refund order's own or its order's).
     */
    static List<Map<String, Object>> list(Collection<Order> some, PosServer.Request r) {
        String status = r.get("status") == null ? "" : r.get("status").trim();
        if (!List.of("", STATUS_ALL, STATUS_PAID, STATUS_CANCELLED, STATUS_REFUNDS).contains(status))
            throw new ServerState.Failure("400", "unknown status " + status + ": 0 all, 1 paid, 2 cancelled, 3 refund orders");
        long from = day(r.get("start_date"), "start_date", 0), to = day(r.get("end_date"), "end_date", 1);
        String key = r.get("phone_num") == null ? "" : r.get("phone_num").trim().toLowerCase(Locale.ROOT);
        boolean all = status.isEmpty() || status.equals(STATUS_ALL);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : some) {
            String phone = o.customer == null ? null : (String) o.customer.get("phone");
            boolean shown = all || (status.equals(STATUS_PAID) && o.state == PAID) || (status.equals(STATUS_CANCELLED) && o.state == CANCELLED);
            if (shown && within(o.createdAt, from, to) && matches(key, phone, o.orderNo)) rows.add(listRow(o));
            if (!all && !status.equals(STATUS_REFUNDS)) continue;
            for (Refund f : o.refunds)
                if (f.state == REFUNDED && within(f.createdAt, from, to) && matches(key, phone, f.refundNo, o.orderNo)) rows.add(listRow(o, f));
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) order.add(i);
        order.sort(Comparator.comparing((Integer i) -> (Long) rows.get(i).get("order_time")).thenComparing(i -> i).reversed());
        List<Map<String, Object>> sorted = new ArrayList<>();
        for (int i : order) sorted.add(rows.get(i));
        return sorted;
    }

    /** OrderEntity of an order. */
    static Map<String, Object> listRow(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("account_tag", o.accountTag);
        m.put("account_phone", o.customer == null ? null : o.customer.get("phone"));
        m.put("order_no", o.orderNo);
        m.put("order_time", o.createdAt);
        m.put("order_type", SALE);
        m.put("actual_amount", DiscountDesk.money(o.actual));
        m.put("product_total", goods(o.items, o.gifts));
        m.put("state", o.state);
        m.put("user_login_type", o.userLoginType);
        m.put("refund_amount", DiscountDesk.money(o.refunded()));
        m.put("refund_status", o.refundStatus());
        return m;
    }

    /** OrderEntity of a settled refund: a row of its own, state 1 (done), order_type RETURN, the money given back. */
    static Map<String, Object> listRow(Order o, Refund r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("account_tag", null);
        m.put("account_phone", o.customer == null ? null : o.customer.get("phone"));
        m.put("order_no", r.refundNo);
        m.put("order_time", r.createdAt);
        m.put("order_type", RETURN);
        m.put("actual_amount", DiscountDesk.money(r.amount));
        int goods = 0;
        for (RefundLine l : r.lines) goods += l.boxes() + l.singles();
        m.put("product_total", goods);
        m.put("state", r.state == REFUNDED ? PAID : r.state == REFUNDING ? UNPAID : CANCELLED);
        m.put("user_login_type", o.userLoginType);
        m.put("origin_order_no", o.orderNo);
        return m;
    }

    /**
     * OrderDetailEntity of a refund order: order_type RETURN, the lines given back (quantity and
     * single_quantity returned, actual_amount the money for them), actual_amount the money given
     * back, discount_amount the discounts the returned lines had; origin_order_no its order.
     */
    static Map<String, Object> refundDetail(PosServer server, Order o, Refund r) {
        Payment p = paying(o);
        Map<String, Object> m = new LinkedHashMap<>();
        BigDecimal origin = BigDecimal.ZERO.setScale(2), automatic = BigDecimal.ZERO.setScale(2);
        int goods = 0;
        List<Map<String, Object>> lines = new ArrayList<>();
        for (RefundLine l : r.lines) {
            Item i = l.item();
            BigDecimal lineOrigin = lineOrigin(i, l.boxes(), l.singles()), discount = lineOrigin.subtract(l.amount()).max(BigDecimal.ZERO);
            BigDecimal shares = i.automatic.add(i.manual), auto = shares.signum() == 0 ? BigDecimal.ZERO.setScale(2)
                    : discount.multiply(i.automatic).divide(shares, 2, RoundingMode.HALF_UP);
            origin = origin.add(lineOrigin);
            automatic = automatic.add(auto);
            goods += l.boxes() + l.singles();
            Map<String, Object> line = line(i);
            line.put("quantity", l.boxes());
            line.put("single_quantity", l.singles());
            line.put("origin_amount", DiscountDesk.money(lineOrigin));
            line.put("actual_amount", DiscountDesk.money(l.amount()));
            line.put("refund_quantity", String.valueOf(l.boxes()));
            line.put("refund_single_quantity", l.singles());
            line.put("refund_amount", DiscountDesk.money(l.amount()));
            line.put("remaining_quantity", "0");
            line.put("remaining_single_quantity", 0);
            line.put("remaining_amount", "0.00");
            line.put("automatic_discount_amount", DiscountDesk.money(auto));
            line.put("manual_discount_amount", DiscountDesk.money(discount.subtract(auto)));
            line.put("gift_value", l.item().gift && i.price != null
                    ? new BigDecimal(i.price).multiply(BigDecimal.valueOf(l.boxes())).setScale(2).toPlainString() : "0.00");
            lines.add(line);
        }
        BigDecimal discount = origin.subtract(r.amount).max(BigDecimal.ZERO);
        m.put("qr_code_url", "");
        m.put("remark", null);
        m.put("order_no", r.refundNo);
        m.put("create_time", r.createdAt);
        m.put("actual_amount", DiscountDesk.money(r.amount));
        m.put("discount_amount", DiscountDesk.money(discount));
        m.put("discount_info_dto", o.discount == null ? null : new LinkedHashMap<>(o.discount));
        m.put("automatic_discount_amount", DiscountDesk.money(automatic));
        m.put("manual_discount_amount", DiscountDesk.money(discount.subtract(automatic)));
        m.put("member_phone", o.customer == null ? null : o.customer.get("phone"));
        m.put("member_name", o.customer == null ? null : o.customer.get("name"));
        m.put("store_name", server.state().storeName(o.storeId));
        m.put("checker_phone", server.state().staffPhone(r.staffId));
        m.put("checker_name", server.state().staffName(r.staffId));
        m.put("origin_amount", DiscountDesk.money(origin));
        m.put("pay_type", p == null ? 0 : p.way);
        m.put("goods_nums", goods);
        m.put("pay_type_des", p == null ? null : p.subChannel);
        m.put("order_type", RETURN);
        m.put("user_login_type", o.userLoginType);
        m.put("serial_no", null);
        m.put("sub_channel_order_no", r.payRefundNo);
        m.put("order_product_info_biz_dtolist", lines);
        m.put("refund", true);
        m.put("refund_orders", new ArrayList<>());
        m.put("order_state", r.state == REFUNDED ? PAID : r.state == REFUNDING ? UNPAID : CANCELLED);
        m.put("refund_state", r.state);
        m.put("origin_order_no", o.orderNo);
        m.put("full_refund", r.full);
        m.put("done_time", r.doneAt == 0 ? null : r.doneAt);
        m.put("err_msg", r.errMsg);
        return m;
    }

    /** NOT_PAID / ORDER_CANCELLED unless an order is paid: only a paid order's products can be returned. */
    static void refundable(Order o) {
        if (o.state == CANCELLED)
            throw new ServerState.Failure(ORDER_CANCELLED, "the order " + o.orderNo + " is cancelled: there is nothing to return");
        if (o.state != PAID)
            throw new ServerState.Failure(NOT_PAID, "the order " + o.orderNo + " is not paid: there is nothing to return");
    }

    /**
     * SalesReturnProductEntity of each paid line with something left to return (gifts come back
     * with the refund that leaves nothing of the paid lines): id the product id,
     * remaining_quantity / single_quantity the boxes and singles left, remaining_amount the money
     * for all of them, actual_price / single_price what a box / a single is given back at (its
     * share of the discounts off), origin_price the box price; quantity, bought_single_quantity,
     * refund_quantity, refund_single_quantity and refund_amount besides.
     */
    static List<Map<String, Object>> returnable(Order o) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Item i : o.items) {
            if (i.remainingBoxes() <= 0 && i.remainingSingles() <= 0) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            String price = boxPrice(i), actualPrice = actualPrice(i);
            m.put("id", i.productId);
            m.put("product_code", i.code);
            m.put("product_pic", i.image);
            m.put("product_name", i.name);
            m.put("origin_price", price);
            m.put("single_price", actualSinglePrice(i));
            m.put("origin_single_price", i.singlePrice);
            m.put("actual_price", actualPrice);
            m.put("discount_price", new BigDecimal(price).subtract(new BigDecimal(actualPrice)).setScale(2).toPlainString());
            m.put("single_quantity", i.remainingSingles());
            m.put("remaining_quantity", i.remainingBoxes());
            m.put("remaining_amount", DiscountDesk.money(i.remainingAmount()));
            m.put("origin_amount", DiscountDesk.money(i.origin));
            m.put("discount_amount", DiscountDesk.money(i.automatic.add(i.manual)));
            m.put("actual_amount", DiscountDesk.money(i.actual));
            m.put("quantity", i.boxes);
            m.put("bought_single_quantity", i.singles);
            m.put("refund_quantity", i.refundedBoxes);
            m.put("refund_single_quantity", i.refundedSingles);
            m.put("refund_amount", DiscountDesk.money(i.refunded));
            m.put("split_num", i.splitNum);
            list.add(m);
        }
        return list;
    }

    /**
     * The lines a refund of product_list (JSON [{product_id, nums, single_nums}]) gives back, or of
     * everything left with full. A line comes to what its boxes and singles came to after its share
     * of the discounts (actual_price and single_price of returnable), all that is left of it when
     * the rest of it is returned. NOT_RETURNABLE for a product the order has no paid line of or
     * more than is left of one, NOTHING_SELECTED when nothing is asked for (or left). The gifts
     * come back, at 0.00, with the refund that leaves nothing of the paid lines.
     */
    static List<RefundLine> selection(Order o, String productList, boolean full) {
        Map<String, int[]> wanted = new LinkedHashMap<>();
        if (full) {
            for (Item i : o.items) wanted.put(i.productId, new int[]{i.remainingBoxes(), i.remainingSingles()});
        } else if (productList != null && !productList.trim().isEmpty()) {
            JsonElement parsed = JsonParser.parseString(productList);
            if (!parsed.isJsonArray()) throw new ServerState.Failure("400", "product_list is not a list");
            for (JsonElement e : (JsonArray) parsed) {
                if (!e.isJsonObject() || !e.getAsJsonObject().has("product_id") || e.getAsJsonObject().get("product_id").isJsonNull())
                    throw new ServerState.Failure("400", "product_list: an entry without product_id");
                JsonObject p = e.getAsJsonObject();
                int[] c = wanted.computeIfAbsent(p.get("product_id").getAsString(), k -> new int[2]);
                c[0] += count(p, "nums");
                c[1] += count(p, "single_nums");
            }
        }
        List<RefundLine> lines = new ArrayList<>();
        for (Map.Entry<String, int[]> e : wanted.entrySet()) {
            int boxes = e.getValue()[0], singles = e.getValue()[1];
            if (boxes == 0 && singles == 0) continue;
            Item i = null;
            for (Item x : o.items) if (x.productId.equals(e.getKey())) i = x;
            if (i == null)
                throw new ServerState.Failure(NOT_RETURNABLE, "the product " + e.getKey() + " is not a product of order " + o.orderNo
                        + " that can be returned");
            if (boxes > i.remainingBoxes() || singles > i.remainingSingles())
                throw new ServerState.Failure(NOT_RETURNABLE, "only " + i.remainingBoxes() + " boxes and " + i.remainingSingles()
                        + " singles of " + i.name + " are left to return, not " + boxes + " boxes and " + singles + " singles");
            lines.add(new RefundLine(i, boxes, singles, lineRefund(i, boxes, singles)));
        }
        if (lines.isEmpty())
            throw new ServerState.Failure(NOTHING_SELECTED, full ? "nothing of order " + o.orderNo + " is left to return"
                    : "no product to return was chosen");
        if (coversAll(o, lines)) for (Item g : o.gifts) if (g.remainingBoxes() > 0) lines.add(new RefundLine(g, g.remainingBoxes(), 0, BigDecimal.ZERO.setScale(2)));
        return lines;
    }

    /** Whether refund lines give back all that is left of an order's paid lines. */
    static boolean coversAll(Order o, List<RefundLine> lines) {
        for (Item i : o.items) {
            int boxes = 0, singles = 0;
            for (RefundLine l : lines)
                if (l.item() == i) {
                    boxes += l.boxes();
                    singles += l.singles();
                }
            if (boxes != i.remainingBoxes() || singles != i.remainingSingles()) return false;
        }
        return true;
    }

    /** {amount, products: [{product_id, nums, single_nums, amount, gift}]} of the lines a refund would give back. */
    static Map<String, Object> quote(List<RefundLine> lines) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        List<Map<String, Object>> products = new ArrayList<>();
        for (RefundLine l : lines) {
            sum = sum.add(l.amount());
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("product_id", l.item().productId);
            p.put("nums", l.boxes());
            p.put("single_nums", l.singles());
            p.put("amount", DiscountDesk.money(l.amount()));
            p.put("gift", l.item().gift);
            products.add(p);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("amount", DiscountDesk.money(sum));
        m.put("products", products);
        return m;
    }

    /** Settles a refund: its lines count as returned and, with moveStock, come back into the store's stock. */
    static void settle(PosServer server, Order o, Refund r, boolean moveStock, long time) {
        Map<String, int[]> back = new LinkedHashMap<>();
        for (RefundLine l : r.lines) {
            l.item().refundedBoxes += l.boxes();
            l.item().refundedSingles += l.singles();
            l.item().refunded = l.item().refunded.add(l.amount());
            int[] c = back.computeIfAbsent(l.item().productId, k -> new int[2]);
            c[0] += l.boxes();
            c[1] += l.singles();
        }
        if (moveStock) {
            Map<String, ProductDesk.Stock> stock = new LinkedHashMap<>();
            for (Map.Entry<String, int[]> e : back.entrySet()) stock.put(e.getKey(), new ProductDesk.Stock(e.getValue()[0], e.getValue()[1]));
            server.product().putStock(o.storeId, stock);
        }
        r.state = REFUNDED;
        r.doneAt = time;
    }

    /** A refund turned down: nothing comes back, the order's lines stay as they were. */
    static void fail(Refund r, String errCode, String errMsg, long time) {
        r.state = REFUND_FAILED_STATE;
        r.errCode = errCode;
        r.errMsg = errMsg == null || errMsg.isEmpty() ? "the refund was turned down by the payment channel" : errMsg;
        r.doneAt = time;
    }

    /** OrderReturnEntity of a refund: order_no the refund order's number. */
    static Map<String, Object> returnEntity(Refund r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_no", r.refundNo);
        m.put("err_code", r.state == REFUND_FAILED_STATE ? r.errCode : null);
        m.put("err_msg", r.state == REFUND_FAILED_STATE ? r.errMsg : null);
        m.put("state", r.state);
        m.put("pay_order_refund_no", r.payRefundNo);
        m.put("amount", DiscountDesk.money(r.amount));
        return m;
    }

    /** A refund as refunds(orderNo) answers it. */
    static Map<String, Object> refundRecord(Refund r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("refund_no", r.refundNo);
        m.put("pay_order_refund_no", r.payRefundNo);
        m.put("order_no", r.orderNo);
        m.put("staff_id", r.staffId);
        m.put("state", r.state);
        m.put("err_code", r.errCode);
        m.put("err_msg", r.state == REFUND_FAILED_STATE ? r.errMsg : null);
        m.put("full_refund", r.full);
        m.put("amount", DiscountDesk.money(r.amount));
        m.put("create_time", r.createdAt);
        m.put("done_time", r.doneAt == 0 ? null : r.doneAt);
        List<Map<String, Object>> lines = new ArrayList<>();
        for (RefundLine l : r.lines) {
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("product_id", l.item().productId);
            line.put("product_name", l.item().name);
            line.put("boxes", l.boxes());
            line.put("singles", l.singles());
            line.put("amount", DiscountDesk.money(l.amount()));
            line.put("gift", l.item().gift);
            lines.add(line);
        }
        m.put("lines", lines);
        return m;
    }

    /** The money a line's boxes and singles come to after its share of the discounts; all that is left of it for the rest of it. */
    private static BigDecimal lineRefund(Item i, int boxes, int singles) {
        if (i.gift) return BigDecimal.ZERO.setScale(2);
        if (boxes == i.remainingBoxes() && singles == i.remainingSingles()) return i.remainingAmount();
        BigDecimal amount = new BigDecimal(actualPrice(i)).multiply(BigDecimal.valueOf(boxes));
        String single = actualSinglePrice(i);
        if (singles > 0 && single != null) amount = amount.add(new BigDecimal(single).multiply(BigDecimal.valueOf(singles)));
        return amount.min(i.remainingAmount()).setScale(2, RoundingMode.HALF_UP);
    }

    /** What boxes and singles of a line cost at the store's prices. */
    private static BigDecimal lineOrigin(Item i, int boxes, int singles) {
        BigDecimal amount = new BigDecimal(boxPrice(i)).multiply(BigDecimal.valueOf(boxes));
        if (!i.gift && singles > 0 && i.singlePrice != null) amount = amount.add(new BigDecimal(i.singlePrice).multiply(BigDecimal.valueOf(singles)));
        return amount.setScale(2, RoundingMode.HALF_UP);
    }

    /** A line's box price ("0.00" for a gift or none). */
    static String boxPrice(Item i) { return i.gift || i.price == null ? "0.00" : i.price; }

    private static boolean discounted(Item i) { return i.actual.compareTo(i.origin) != 0 && i.origin.signum() > 0; }

    /** What a box of a line came to after its share of the discounts (the box price when it had none). */
    static String actualPrice(Item i) {
        String price = boxPrice(i);
        return discounted(i) ? scaled(price, i.actual, i.origin) : price;
    }

    /** What a single of a line came to after its share of the discounts; null when it has no single price. */
    static String actualSinglePrice(Item i) {
        if (i.gift || i.singlePrice == null) return null;
        return discounted(i) ? scaled(i.singlePrice, i.actual, i.origin) : i.singlePrice;
    }

    /** Boxes and singles of some lines. */
    static int goods(List<Item> items, List<Item> gifts) {
        int goods = 0;
        for (List<Item> list : List.of(items, gifts)) for (Item i : list) goods += i.boxes + i.singles;
        return goods;
    }

    private static boolean matches(String key, String phone, String... orderNos) {
        if (key.isEmpty()) return true;
        if (phone != null && phone.contains(key)) return true;
        for (String no : orderNos) if (no.toLowerCase(Locale.ROOT).contains(key)) return true;
        return false;
    }

    private static boolean within(long time, long from, long to) { return time >= from && time < to; }

    /** The start (plusDays 0) or the end (plusDays 1: the next day's start) of a "yyyy-MM-dd" day; none is no bound. */
    private static long day(String text, String name, int plusDays) {
        if (text == null || text.trim().isEmpty()) return plusDays == 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
        try {
            return LocalDate.parse(text.trim().replace('.', '-')).plusDays(plusDays).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            throw new ServerState.Failure("400", name + " is not a date (yyyy-MM-dd): " + text);
        }
    }

    private static int count(JsonObject o, String name) {
        if (!o.has(name) || o.get(name).isJsonNull()) return 0;
        int n;
        try {
            n = new BigDecimal(o.get(name).getAsString()).intValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            throw new ServerState.Failure("400", "product_list: " + name + " is not a whole number");
        }
        if (n < 0) throw new ServerState.Failure("400", "product_list: " + name + " must not be negative");
        return n;
    }

    /** A flag sent as true / false or 1 / 0. */
    static boolean flag(String text) {
        return text != null && (text.trim().equalsIgnoreCase("true") || text.trim().equals("1") || text.trim().equals("1.0"));
    }

    // ---- Detail, flower ----

    /** OrderDetailEntity of an order of the session's store, or of a refund order of one. */
    private synchronized Map<String, Object> detail(ServerState.Session s, String orderNo) {
        Refund r = orderNo == null ? null : refunds.get(orderNo);
        if (r != null) return refundDetail(server, own(s, r.orderNo), r);
        return detail(server, own(s, orderNo));
    }

    /** FlowerStatusResult: status 1 once the order's member got the flower (a paid order with a member phone). */
    private synchronized Map<String, Object> flowerStatus(ServerState.Session s, String orderNo) {
        return Map.of("status", own(s, orderNo).flower);
    }

    // ---- Answers ----

    /** AddOrderEntity of an order, with a payment's fields (the latest when null). */
    private Map<String, Object> entity(Order o, Payment payment) {
        Payment p = payment == null ? o.current() : payment;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("account_code", o.customer == null ? null : o.customer.get("account_code"));
        m.put("actual_amount", DiscountDesk.money(o.actual));
        m.put("flower", o.flower);
        m.put("order_no", o.orderNo);
        m.put("pay_order_no", p == null ? null : p.payOrderNo);
        m.put("pay_type", p == null ? 0 : p.way);
        m.put("store_name", server.state().storeName(o.storeId));
        m.put("qr_code_url", p != null && p.state == PAYING ? p.qrUrl : null);
        m.put("local_pay_seq_no", p == null ? null : p.localSeq);
        m.put("order_state", o.state);
        m.put("pay_state", p == null ? NO_PAYMENT : p.state == DROPPED ? PAY_FAILED : p.state);
        m.put("pay_error_msg", p == null ? null : p.state == DROPPED ? "the payment was cancelled" : p.error);
        m.put("sub_channel", p == null ? null : p.subChannel);
        m.put("jump_url", null);
        return m;
    }

    /** The payment that paid an order, or its latest. */
    static Payment paying(Order o) {
        for (Payment p : o.payments) if (p.state == PAY_DONE) return p;
        return o.current();
    }

    /**
     * OrderDetailEntity of an order (the receipt): its lines, gifts at 0.00 after them; refund true
     * once a refund of it is settled, refund_orders those refunds (oldest first, as refund orders'
     * details), refund_amount their money and refund_status (NOT_REFUNDED, PARTLY_REFUNDED,
     * FULLY_REFUNDED).
     */
    static Map<String, Object> detail(PosServer server, Order o) {
        Payment p = paying(o);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("qr_code_url", "");
        m.put("remark", o.remark);
        m.put("order_no", o.orderNo);
        m.put("create_time", o.createdAt);
        m.put("actual_amount", DiscountDesk.money(o.actual));
        m.put("discount_amount", DiscountDesk.money(o.automatic.add(o.manual)));
        m.put("discount_info_dto", o.discount == null ? null : new LinkedHashMap<>(o.discount));
        m.put("automatic_discount_amount", DiscountDesk.money(o.automatic));
        m.put("manual_discount_amount", DiscountDesk.money(o.manual));
        m.put("member_phone", o.customer == null ? null : o.customer.get("phone"));
        m.put("member_name", o.customer == null ? null : o.customer.get("name"));
        m.put("store_name", server.state().storeName(o.storeId));
        m.put("checker_phone", server.state().staffPhone(o.staffId));
        m.put("checker_name", server.state().staffName(o.staffId));
        m.put("origin_amount", DiscountDesk.money(o.origin));
        m.put("pay_type", p == null ? 0 : p.way);
        int goods = 0;
        for (List<Item> list : List.of(o.items, o.gifts)) for (Item i : list) goods += i.boxes + i.singles;
        m.put("goods_nums", goods);
        m.put("pay_type_des", p == null ? null : p.subChannel);
        m.put("order_type", 1);
        m.put("user_login_type", o.userLoginType);
        m.put("serial_no", o.serialNo);
        m.put("sub_channel_order_no", p != null && p.state == PAY_DONE ? "TX" + p.payOrderNo.substring(2) : null);
        List<Map<String, Object>> lines = new ArrayList<>();
        for (List<Item> list : List.of(o.items, o.gifts)) for (Item i : list) lines.add(line(i));
        m.put("order_product_info_biz_dtolist", lines);
        List<Map<String, Object>> refunded = new ArrayList<>();
        for (Refund r : o.refunds) if (r.state == REFUNDED) refunded.add(refundDetail(server, o, r));
        m.put("refund", !refunded.isEmpty());
        m.put("refund_orders", refunded);
        m.put("order_state", o.state);
        m.put("pay_time", o.paidAt == 0 ? null : o.paidAt);
        m.put("refund_amount", DiscountDesk.money(o.refunded()));
        m.put("refund_status", o.refundStatus());
        return m;
    }

    /**
     * OrderProductEntity of a line: origin_price the box price, actual_price what a box came to after
     * the line's share of the discounts (the same text when it had none), discount_price the
     * difference per box; single_price / actual_single_price, automatic and manual shares too.
     * refund_quantity / refund_single_quantity / refund_amount are what its settled refunds gave
     * back; remaining_quantity / remaining_single_quantity / remaining_amount what is left to return.
     */
    private static Map<String, Object> line(Item i) {
        Map<String, Object> m = new LinkedHashMap<>();
        String price = boxPrice(i);
        boolean discounted = discounted(i);
        String actualPrice = actualPrice(i);
        m.put("product_id", i.productId);
        m.put("product_code", i.code);
        m.put("product_name", i.name);
        m.put("quantity", i.boxes);
        m.put("product_pic", i.image);
        m.put("single_quantity", i.singles);
        m.put("origin_price", price);
        m.put("discount_price", new BigDecimal(price).subtract(new BigDecimal(actualPrice)).setScale(2).toPlainString());
        m.put("origin_amount", DiscountDesk.money(i.origin));
        m.put("refund_quantity", String.valueOf(i.refundedBoxes));
        m.put("remaining_quantity", String.valueOf(i.remainingBoxes()));
        m.put("actual_amount", DiscountDesk.money(i.actual));
        m.put("actual_price", actualPrice);
        m.put("remaining_amount", DiscountDesk.money(i.remainingAmount()));
        String single = i.gift || i.singlePrice == null ? null : i.singlePrice;
        m.put("single_price", single);
        m.put("actual_single_price", single == null ? null : discounted ? scaled(single, i.actual, i.origin) : single);
        m.put("remaining_single_quantity", i.remainingSingles());
        m.put("refund_single_quantity", i.refundedSingles);
        m.put("refund_amount", DiscountDesk.money(i.refunded));
        m.put("split_num", i.splitNum);
        m.put("automatic_discount_amount", DiscountDesk.money(i.automatic));
        m.put("manual_discount_amount", DiscountDesk.money(i.manual));
        m.put("gift", i.gift);
        m.put("gift_value", i.gift && i.price != null ? new BigDecimal(i.price).multiply(BigDecimal.valueOf(i.boxes)).setScale(2).toPlainString() : "0.00");
        return m;
    }

    /** A price times actual over origin, to the cent. */
    private static String scaled(String price, BigDecimal actual, BigDecimal origin) {
        return new BigDecimal(price).multiply(actual).divide(origin, 2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The order as order(orderNo) answers it. */
    static Map<String, Object> record(PosServer server, Order o) {
        Map<String, Object> m = detail(server, o);
        Payment current = o.current();
        m.put("store_id", o.storeId);
        m.put("staff_id", o.staffId);
        m.put("pay_state", current == null ? NO_PAYMENT : current.state);
        m.put("cancel_time", o.cancelledAt == 0 ? null : o.cancelledAt);
        m.put("pay_order_no", current == null ? null : current.payOrderNo);
        m.put("local_pay_seq_no", current == null ? null : current.localSeq);
        m.put("sub_channel", current == null ? null : current.subChannel);
        m.put("flower", o.flower);
        m.put("flower_code", o.flowerCode);
        m.put("discount_id", o.discount == null ? null : o.discount.get("discount_id"));
        m.put("customer", o.customer == null ? null : new LinkedHashMap<>(o.customer));
        List<Map<String, Object>> items = new ArrayList<>(), gifts = new ArrayList<>();
        for (Item i : o.items) items.add(line(i));
        for (Item i : o.gifts) gifts.add(line(i));
        m.put("items", items);
        m.put("gifts", gifts);
        List<Map<String, Object>> payments = new ArrayList<>();
        for (Payment p : o.payments) {
            Map<String, Object> pm = new LinkedHashMap<>();
            pm.put("pay_order_no", p.payOrderNo);
            pm.put("pay_way", p.way);
            pm.put("pay_code", p.payCode);
            pm.put("local_pay_seq_no", p.localSeq);
            pm.put("pay_state", p.state == DROPPED ? "dropped" : p.state);
            pm.put("pay_error_msg", p.error);
            pm.put("sub_channel", p.subChannel);
            pm.put("qr_code_url", p.qrUrl);
            pm.put("time", p.time);
            payments.add(pm);
        }
        m.put("payments", payments);
        m.put("seeded", o.seeded);
        m.put("account_tag", o.accountTag);
        List<String> refundNos = new ArrayList<>();
        for (Refund r : o.refunds) refundNos.add(r.refundNo);
        m.put("refund_nos", refundNos);
        return m;
    }

    private Map<String, Object> record(Order o) { return record(server, o); }

    private static Map<String, Object> status(int status, String failMsg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("failMsg", failMsg);
        return m;
    }

    // ---- Helpers ----

    /** The order, if it is of the session's store: UNKNOWN_ORDER otherwise. */
    private Order own(ServerState.Session s, String orderNo) {
        Order o = orderNo == null ? null : orders.get(orderNo);
        if (o == null || !o.storeId.equals(s.storeId())) throw new ServerState.Failure(UNKNOWN_ORDER, "no order " + orderNo + " in this store");
        return o;
    }

    private String nextOrderNo() { return nextOrderNo(LocalDate.now()); }

    private String nextOrderNo(LocalDate day) { return String.format("PO%s%06d", day.format(DAY), ++orderCounter); }

    private String nextPayNo() { return nextPayNo(LocalDate.now()); }

    private String nextPayNo(LocalDate day) { return String.format("PY%s%06d", day.format(DAY), ++payCounter); }

    /** The store's count of orders today, as 4 digits (printed after the order number). */
    private String nextSerial(String storeId) { return nextSerial(storeId, LocalDate.now()); }

    private String nextSerial(String storeId, LocalDate day) {
        return String.format("%04d", serials.merge(storeId + "|" + day, 1, Integer::sum));
    }

    private static BigDecimal[] amounts(List<DiscountDesk.Line> lines) {
        BigDecimal[] a = new BigDecimal[lines.size()];
        for (int i = 0; i < a.length; i++) a[i] = lines.get(i).amount();
        return a;
    }

    /** The manual discount in fen (a whole number, as the app sends it) in yuan; absent is 0. */
    private static BigDecimal fen(String text) {
        if (text == null || text.trim().isEmpty()) return BigDecimal.ZERO.setScale(2);
        BigDecimal v;
        try {
            v = new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw new ServerState.Failure("400", "manual_discount_amount is not a number: " + text);
        }
        if (v.signum() < 0) throw new ServerState.Failure("400", "manual_discount_amount must not be negative");
        if (v.stripTrailingZeros().scale() > 0)
            throw new ServerState.Failure("400", "manual_discount_amount is in fen, a whole number: " + text);
        return v.movePointLeft(2).setScale(2);
    }
}
