// Part of the stand-in server (the app's backend can't be had): the order desk, for selling at the till.
package standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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
 * An order's customer is the one the staff member identified in this session (CustomerDesk's
 * log-ins since the sign-in, not logged out), or the one an account_identity header names; the
 * app sends neither a request_no nor a customer with the order.
 */
public class OrderDesk {
    /** Response codes of the failures the app shows. */
    public static final String UNKNOWN_ORDER = "1060", ALREADY_PAID = "1061", ORDER_CANCELLED = "1062",
            NO_PERMISSION = "1063", NO_CUSTOMER = "1064", REQUEST_NO_EXPIRED = "1065", NOT_PAID = "1066";
    /** order_state values. */
    public static final int UNPAID = 0, PAID = 1, CANCELLED = 2;
    /** pay_state values (0: no payment under way). */
    public static final int NO_PAYMENT = 0, PAYING = 1, PAY_DONE = 2, PAY_FAILED = 3;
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

    /** An order line: boxes and singles of a product at the store's prices, its share of the discounts; gifts cost nothing. */
    private static class Item {
        String productId, code, name, image, price, singlePrice;
        int boxes, singles, splitNum;
        BigDecimal origin, automatic, manual, actual;
        boolean gift;
    }

    /** An attempt to pay an order. */
    private static class Payment {
        final String payOrderNo, localSeq, payCode;
        final int way;
        final long time = System.currentTimeMillis();
        int state = PAYING;
        String error, subChannel = "", qrUrl;
        Payment(String payOrderNo, int way, String payCode, String localSeq) {
            this.payOrderNo = payOrderNo;
            this.way = way;
            this.payCode = payCode;
            this.localSeq = localSeq;
        }
    }

    private static class Order {
        final String orderNo, storeId, staffId, serialNo;
        final long createdAt = System.currentTimeMillis();
        Map<String, Object> customer; // CustomerDesk's log-in, or null
        Map<String, Object> discount; // the DiscountEntity applied, or null
        String remark, flowerCode;
        int userLoginType, state = UNPAID, flower;
        long paidAt, cancelledAt;
        BigDecimal origin, automatic, manual, actual;
        final List<Item> items = new ArrayList<>(), gifts = new ArrayList<>();
        final List<Payment> payments = new ArrayList<>();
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
    }

    private final PosServer server;
    private final Map<String, Order> orders = new LinkedHashMap<>();              // order_no -> order, oldest first
    private final Map<String, Map<String, Boolean>> permissions = new HashMap<>(); // staff id -> key -> allowed
    private final Map<String, Integer> serials = new HashMap<>();                  // store id|day -> last serial
    private int orderCounter, payCounter;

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
        return complete(o, p);
    }

    /**
     * An order as the server keeps it (null when unknown): its detail fields (OrderDetailEntity)
     * plus store_id, staff_id, order_state, pay_state, pay_time, cancel_time, pay_order_no,
     * local_pay_seq_no, sub_channel, flower, flower_code, discount_id, customer (the log-in: phone,
     * name, account_code, account_identity, request_no, ...), gifts (lines like the products) and
     * payments (pay_order_no, pay_way, pay_code, local_pay_seq_no, pay_state, pay_error_msg,
     * sub_channel, qr_code_url, time).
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
        server.product().checkStock(storeId, wanted(items, giftItems));

        Order o = new Order(nextOrderNo(), storeId, s.staffId(), nextSerial(storeId));
        o.items.addAll(items);
        o.gifts.addAll(giftItems);
        o.origin = cart.total().setScale(2);
        o.automatic = automaticTotal.setScale(2);
        o.manual = manualTotal.setScale(2);
        o.actual = o.origin.subtract(o.automatic).subtract(o.manual).max(BigDecimal.ZERO).setScale(2);
        o.discount = applied == null ? null : applied.entity();
        if (o.discount != null) o.discount.put("select", true);
        o.remark = r.get("remark");
        o.flowerCode = r.get("flower_code");
        o.customer = server.customer().identifiedCustomer(storeId, s.staffId(), server.state().signedInAt(r.token()), r.accountIdentity());
        int loginType = present(r, "login_type") ? (int) Double.parseDouble(r.get("login_type")) : -1;
        o.userLoginType = loginType >= 0 ? loginType : derivedLoginType(o.customer);
        orders.put(o.orderNo, o);
        return entity(o, null);
    }

    private static Item item(DiscountDesk.Line l, boolean gift) {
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
            complete(o, p);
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
            if (PAY_CODE.matcher(p.payCode).matches()) {
                complete(o, p);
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

    /** Pays an order: its products and gifts leave the store's stock (else the payment fails with the reason). */
    private boolean complete(Order o, Payment p) {
        try {
            server.product().takeStock(o.storeId, wanted(o));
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

    // ---- Detail, flower ----

    private synchronized Map<String, Object> detail(ServerState.Session s, String orderNo) {
        return detail(own(s, orderNo));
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
    private static Payment paying(Order o) {
        for (Payment p : o.payments) if (p.state == PAY_DONE) return p;
        return o.current();
    }

    /** OrderDetailEntity of an order (the receipt): its lines, gifts at 0.00 after them. */
    private Map<String, Object> detail(Order o) {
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
        m.put("refund", false);
        m.put("refund_orders", new ArrayList<>());
        m.put("order_state", o.state);
        m.put("pay_time", o.paidAt == 0 ? null : o.paidAt);
        return m;
    }

    /**
     * OrderProductEntity of a line: origin_price the box price, actual_price what a box came to after
     * the line's share of the discounts (the same text when it had none), discount_price the
     * difference per box; single_price / actual_single_price, automatic and manual shares too.
     */
    private static Map<String, Object> line(Item i) {
        Map<String, Object> m = new LinkedHashMap<>();
        String price = i.gift ? "0.00" : i.price == null ? "0.00" : i.price;
        boolean discounted = i.actual.compareTo(i.origin) != 0 && i.origin.signum() > 0;
        String actualPrice = discounted ? scaled(price, i.actual, i.origin) : price;
        m.put("product_id", i.productId);
        m.put("product_code", i.code);
        m.put("product_name", i.name);
        m.put("quantity", i.boxes);
        m.put("product_pic", i.image);
        m.put("single_quantity", i.singles);
        m.put("origin_price", price);
        m.put("discount_price", new BigDecimal(price).subtract(new BigDecimal(actualPrice)).setScale(2).toPlainString());
        m.put("origin_amount", DiscountDesk.money(i.origin));
        m.put("refund_quantity", "0");
        m.put("remaining_quantity", String.valueOf(i.boxes));
        m.put("actual_amount", DiscountDesk.money(i.actual));
        m.put("actual_price", actualPrice);
        m.put("remaining_amount", DiscountDesk.money(i.actual));
        String single = i.gift || i.singlePrice == null ? null : i.singlePrice;
        m.put("single_price", single);
        m.put("actual_single_price", single == null ? null : discounted ? scaled(single, i.actual, i.origin) : single);
        m.put("remaining_single_quantity", i.singles);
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
    private Map<String, Object> record(Order o) {
        Map<String, Object> m = detail(o);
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
        return m;
    }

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

    private String nextOrderNo() { return String.format("PO%s%06d", LocalDate.now().format(DAY), ++orderCounter); }

    private String nextPayNo() { return String.format("PY%s%06d", LocalDate.now().format(DAY), ++payCounter); }

    /** The store's count of orders today, as 4 digits (printed after the order number). */
    private String nextSerial(String storeId) {
        return String.format("%04d", serials.merge(storeId + "|" + LocalDate.now(), 1, Integer::sum));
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

    private static String required(PosServer.Request r, String name) {
        String v = r.get(name);
        if (v == null || v.isEmpty()) throw new ServerState.Failure("400", "missing " + name);
        return v;
    }

    private static boolean present(PosServer.Request r, String name) {
        String v = r.get(name);
        return v != null && !v.isEmpty();
    }
}
