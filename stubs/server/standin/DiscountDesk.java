// Part of the stand-in server (the app's backend can't be had): the discount desk, for what a cart may take off.
package standin;

import static standin.PosServer.required;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in server's desk for discounts at the checkout (endpoints; the discounts themselves and
 * their rules are ProductDesk's). It answers the discounts a cart may use, each with its amount for
 * that cart and, when it may not, why (un_available_list); the gift products of a gift discount
 * (paged, key word); and a discount's amount recomputed (the value of the picked gifts for a gift
 * discount). The order desk computes an order's discount here too, so the checkout, the gift picking
 * and the order agree.
 *
 * Rules (ProductDesk's RULE_ keys): a discount counts the cart lines of its products or category
 * (or the whole cart); it needs RULE_MIN_BOXES boxes and RULE_THRESHOLD money of them; it takes
 * RULE_OFF off (at most what it counts) or charges RULE_RATE of what it counts (the rest off,
 * rounded half up to the cent), or, for a gift discount (select_free_products 1), takes nothing off
 * but lets the customer pick up to gift_num boxes of its RULE_GIFTS products for free. Type 2 is a
 * coupon, known to the app by its coupon_num. Outside begin_time..end_time no discount is usable.
 */
public class DiscountDesk {
    /** Response codes of the failures the app shows. */
    public static final String UNKNOWN_DISCOUNT = "1050", NOT_USABLE = "1051", TOO_MANY_GIFTS = "1052";

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** A line of a cart: boxes and singles of a store's product at its prices; amount is what they cost. */
    record Line(String productId, String code, String name, String image, String categoryId, String topCategoryId,
                int boxes, int singles, int splitNum, String price, String singlePrice, BigDecimal amount) {}

    /** A cart (or a list of gifts): its lines, one per product, and what they cost together. */
    record Cart(List<Line> lines, BigDecimal total) {}

    /**
     * A discount evaluated for a cart: the DiscountEntity as answered (amounts filled in), whether
     * the cart may use it and why not, the money it takes off and each cart line's share of it.
     */
    record Applied(Map<String, Object> entity, boolean usable, String reason, BigDecimal money, BigDecimal[] shares,
                   int giftNum, boolean gift) {}

    private final PosServer server;

    DiscountDesk(PosServer server) {
        this.server = server;
        routes();
    }

    private void routes() {
        server.route("POST promote/promote/discount/list", r -> {
            String storeId = server.session(r).storeId();
            return discountList(storeId, cart(storeId, r.get("product_list"), "product_list", true, false));
        });
        server.route("POST promote/promote/discount/product/list/v2", r -> PosServer.page(r,
                giftProducts(server.session(r).storeId(), required(r, "discount_id"), r.get("type"), r.get("key_word"))));
        server.route("POST promote/promote/discount/money", r -> discountMoney(server.session(r).storeId(), r));
    }

    // ---- For tests and the start ----

    /** The discounts of a store for a cart (product id -> {boxes, singles}), as discount/list answers them. */
    public Map<String, Object> discountsFor(String storeId, Map<String, int[]> cart) {
        List<Line> lines = new ArrayList<>();
        for (Map.Entry<String, int[]> e : cart.entrySet()) lines.add(line(storeId, e.getKey(), e.getValue()[0], e.getValue()[1], "cart", false));
        return discountList(storeId, new Cart(lines, sum(lines)));
    }

    // ---- For the order desk ----

    /**
     * The cart a request's product list (JSON [{product_id, nums, single_nums}]) stands for, each
     * product once: BASE_NO_EXIST / RELATION_NOT_EXIST for unknown or unsold products, 400 for
     * bad counts, products without a price, or singles of a product without a split rule and
     * single price. A list of gifts is boxes only and may hold products without a price (worth
     * nothing). An absent list is an empty cart.
     */
    Cart cart(String storeId, String json, String field, boolean allowEmpty, boolean gifts) {
        Map<String, int[]> counts = new LinkedHashMap<>();
        if (json != null && !json.isEmpty()) {
            JsonElement parsed = JsonParser.parseString(json);
            if (!parsed.isJsonArray()) throw new ServerState.Failure("400", field + " is not a list");
            for (JsonElement e : (JsonArray) parsed) {
                if (!e.isJsonObject()) throw new ServerState.Failure("400", field + " holds a non-object");
                JsonObject o = e.getAsJsonObject();
                if (!o.has("product_id") || o.get("product_id").isJsonNull())
                    throw new ServerState.Failure("400", field + ": a product without product_id");
                String id = o.get("product_id").getAsString();
                int boxes = count(o, "nums", field), singles = count(o, "single_nums", field);
                int[] c = counts.computeIfAbsent(id, k -> new int[2]);
                c[0] += boxes;
                c[1] += singles;
            }
        }
        List<Line> lines = new ArrayList<>();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            if (e.getValue()[0] == 0 && e.getValue()[1] == 0) continue;
            lines.add(line(storeId, e.getKey(), e.getValue()[0], e.getValue()[1], field, gifts));
        }
        if (lines.isEmpty() && !allowEmpty) throw new ServerState.Failure("400", field + " is empty");
        return new Cart(lines, sum(lines));
    }

    /** Every discount of a store evaluated for a cart, in the store's order. */
    List<Applied> evaluateAll(String storeId, Cart cart) {
        List<Applied> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map<String, Object> d : server.product().discountRules(storeId)) list.add(evaluate(storeId, d, cart, now));
        return list;
    }

    /**
     * A store's discount applied to a cart with the picked gifts, as an order takes it: the type
     * and coupon number the app sent must be the discount's; UNKNOWN_DISCOUNT, NOT_USABLE (with the
     * reason), or for the gifts TOO_MANY_GIFTS / NOT_A_GIFT / 400 otherwise. The entity's
     * free_product_money is the gifts' value.
     */
    Applied apply(String storeId, String discountId, String type, String couponNum, Cart cart, Cart gifts) {
        Map<String, Object> d = rule(storeId, discountId);
        if (type != null && !type.isEmpty() && !type.equals(String.valueOf(d.get("type"))))
            throw new ServerState.Failure("400", "discount " + discountId + " is of type " + d.get("type") + ", not " + type);
        if (intOf(d.get("type")) == 2 && !String.valueOf(d.get("coupon_num")).equals(couponNum))
            throw new ServerState.Failure(NOT_USABLE, "coupon_num " + couponNum + " is not the coupon of " + d.get("name"));
        Applied a = evaluate(storeId, d, cart, System.currentTimeMillis());
        if (!a.usable()) throw new ServerState.Failure(NOT_USABLE, d.get("name") + " is not usable: " + a.reason());
        a.entity().put("free_product_money", money(giftValue(storeId, d, gifts)));
        return a;
    }

    /**
     * What the gifts picked under a discount are worth (box price times boxes): 400 for a discount
     * without gifts, NOT_A_GIFT for products not among its gifts, TOO_MANY_GIFTS above gift_num.
     */
    BigDecimal giftValue(String storeId, Map<String, Object> d, Cart gifts) {
        if (gifts.lines().isEmpty()) return BigDecimal.ZERO.setScale(2);
        if (intOf(d.get("select_free_products")) != 1)
            throw new ServerState.Failure("400", d.get("name") + " has no gifts to pick");
        List<String> allowed = server.product().giftProductIds(storeId, (String) d.get("discount_id"));
        int boxes = 0;
        for (Line l : gifts.lines()) {
            if (!allowed.contains(l.productId()))
                throw new ServerState.Failure(ProductDesk.NOT_A_GIFT, l.name() + " is not a gift of " + d.get("name"));
            boxes += l.boxes();
        }
        int giftNum = intOf(d.get("gift_num"));
        if (boxes > giftNum)
            throw new ServerState.Failure(TOO_MANY_GIFTS, boxes + " gift boxes picked, " + d.get("name") + " gives at most " + giftNum);
        return gifts.total();
    }

    /** A store's discount record with its rule: UNKNOWN_DISCOUNT when the store has none with this id. */
    Map<String, Object> rule(String storeId, String discountId) {
        for (Map<String, Object> d : server.product().discountRules(storeId))
            if (d.get("discount_id").equals(discountId)) return d;
        throw new ServerState.Failure(UNKNOWN_DISCOUNT, "no discount " + discountId + " in this store");
    }

    /**
     * Shares of an amount over bases (each at most its base), proportional to the bases, in cents:
     * the cents left by rounding down go one by one to the lines with room, first ones first.
     */
    static BigDecimal[] share(BigDecimal amount, BigDecimal[] bases) {
        BigDecimal[] shares = new BigDecimal[bases.length];
        BigDecimal total = BigDecimal.ZERO;
        for (BigDecimal b : bases) total = total.add(b);
        BigDecimal left = amount.min(total).setScale(2, RoundingMode.HALF_UP);
        BigDecimal given = BigDecimal.ZERO;
        for (int i = 0; i < bases.length; i++) {
            shares[i] = total.signum() == 0 ? BigDecimal.ZERO.setScale(2)
                    : left.multiply(bases[i]).divide(total, 2, RoundingMode.DOWN);
            given = given.add(shares[i]);
        }
        BigDecimal cent = new BigDecimal("0.01");
        for (BigDecimal rest = left.subtract(given); rest.signum() > 0; ) {
            boolean gave = false;
            for (int i = 0; i < bases.length && rest.signum() > 0; i++)
                if (shares[i].compareTo(bases[i]) < 0) {
                    shares[i] = shares[i].add(cent);
                    rest = rest.subtract(cent);
                    gave = true;
                }
            if (!gave) break;
        }
        return shares;
    }

    static String money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    // ---- Endpoints ----

    /** DiscountReturnEntity: the usable discounts (enable true), then the others with their reasons. */
    private Map<String, Object> discountList(String storeId, Cart cart) {
        List<Map<String, Object>> available = new ArrayList<>(), unavailable = new ArrayList<>();
        for (Applied a : evaluateAll(storeId, cart)) (a.usable() ? available : unavailable).add(a.entity());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("available_count", available.size());
        m.put("un_available_count", unavailable.size());
        m.put("available_list", available);
        m.put("un_available_list", unavailable);
        return m;
    }

    /** The gift products a store sells of a gift discount whose name or code holds the key word. */
    private List<Map<String, Object>> giftProducts(String storeId, String discountId, String type, String keyWord) {
        Map<String, Object> d = rule(storeId, discountId);
        if (type != null && !type.isEmpty() && !type.equals(String.valueOf(d.get("type"))))
            throw new ServerState.Failure("400", "discount " + discountId + " is of type " + d.get("type") + ", not " + type);
        if (intOf(d.get("select_free_products")) != 1)
            throw new ServerState.Failure("400", d.get("name") + " has no gifts to pick");
        String key = keyWord == null ? "" : keyWord.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : server.product().giftProductIds(storeId, discountId)) {
            Map<String, Object> p = server.product().product(storeId, id);
            if (p == null) continue;
            if (((String) p.get("product_name")).toLowerCase(Locale.ROOT).contains(key) || ((String) p.get("product_code")).contains(key))
                list.add(p);
        }
        return list;
    }

    /**
     * DiscountMoneyResult {discount_money}. For a gift discount the app sends the picked gifts as
     * product_list and gets their value (it keeps it as free_product_money); with a free_list as
     * well, product_list is the cart, which must then be able to use the discount. For any other
     * discount product_list is the cart and the answer what the discount takes off it.
     */
    private Map<String, Object> discountMoney(String storeId, PosServer.Request r) {
        Map<String, Object> d = rule(storeId, required(r, "discount_id"));
        String type = r.get("type");
        if (type != null && !type.isEmpty() && !type.equals(String.valueOf(d.get("type"))))
            throw new ServerState.Failure("400", "discount " + d.get("discount_id") + " is of type " + d.get("type") + ", not " + type);
        BigDecimal amount;
        if (intOf(d.get("select_free_products")) == 1) {
            Cart gifts;
            if (r.get("free_list") != null) {
                Applied a = evaluate(storeId, d, cart(storeId, r.get("product_list"), "product_list", false, false), System.currentTimeMillis());
                if (!a.usable()) throw new ServerState.Failure(NOT_USABLE, d.get("name") + " is not usable: " + a.reason());
                gifts = cart(storeId, r.get("free_list"), "free_list", true, true);
            } else {
                gifts = cart(storeId, r.get("product_list"), "product_list", true, true);
            }
            amount = giftValue(storeId, d, gifts);
        } else {
            Applied a = evaluate(storeId, d, cart(storeId, r.get("product_list"), "product_list", false, false), System.currentTimeMillis());
            if (!a.usable()) throw new ServerState.Failure(NOT_USABLE, d.get("name") + " is not usable: " + a.reason());
            amount = a.money();
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("discount_money", money(amount));
        return m;
    }

    // ---- Evaluation ----

    private Applied evaluate(String storeId, Map<String, Object> d, Cart cart, long now) {
        List<Line> lines = cart.lines();
        boolean[] counted = new boolean[lines.size()];
        BigDecimal subtotal = BigDecimal.ZERO;
        int boxes = 0;
        boolean any = false;
        List<String> products = ids(d.get(ProductDesk.RULE_PRODUCTS));
        String category = d.get(ProductDesk.RULE_CATEGORY) == null ? null : String.valueOf(d.get(ProductDesk.RULE_CATEGORY));
        for (int i = 0; i < lines.size(); i++) {
            Line l = lines.get(i);
            counted[i] = (products.isEmpty() || products.contains(l.productId()))
                    && (category == null || category.equals(l.categoryId()) || category.equals(l.topCategoryId()));
            if (counted[i]) {
                any = true;
                subtotal = subtotal.add(l.amount());
                boxes += l.boxes();
            }
        }
        String what = products.isEmpty() && category == null ? "the order" : describe(products, category);
        String reason = null;
        long begin = longOf(d.get("begin_time")), end = longOf(d.get("end_time"));
        int minBoxes = intOf(d.get(ProductDesk.RULE_MIN_BOXES));
        BigDecimal threshold = d.get(ProductDesk.RULE_THRESHOLD) == null ? null : new BigDecimal(String.valueOf(d.get(ProductDesk.RULE_THRESHOLD)));
        if (begin > 0 && now < begin) reason = "it starts on " + day(begin);
        else if (end > 0 && now > end) reason = "it ended on " + day(end);
        else if (lines.isEmpty()) reason = "the cart is empty";
        else if (!any) reason = "the cart has none of " + what;
        else if (boxes < minBoxes) reason = "it needs " + minBoxes + " boxes of " + what + ", the cart has " + boxes;
        else if (threshold != null && subtotal.compareTo(threshold) < 0)
            reason = what.equals("the order") ? "the order must come to " + money(threshold) + ", it comes to " + money(subtotal)
                    : "it needs " + money(threshold) + " of " + what + ", the cart has " + money(subtotal);
        BigDecimal off = BigDecimal.ZERO;
        if (reason == null && d.get(ProductDesk.RULE_OFF) != null)
            off = new BigDecimal(String.valueOf(d.get(ProductDesk.RULE_OFF))).min(subtotal);
        else if (reason == null && d.get(ProductDesk.RULE_RATE) != null)
            off = subtotal.subtract(subtotal.multiply(new BigDecimal(String.valueOf(d.get(ProductDesk.RULE_RATE))))
                    .setScale(2, RoundingMode.HALF_UP));
        off = off.setScale(2, RoundingMode.HALF_UP);
        BigDecimal[] bases = new BigDecimal[lines.size()];
        for (int i = 0; i < lines.size(); i++) bases[i] = counted[i] ? lines.get(i).amount() : BigDecimal.ZERO;
        BigDecimal[] shares = share(off, bases);

        Map<String, Object> entity = new LinkedHashMap<>(d);
        entity.keySet().removeIf(k -> k.startsWith("rule_"));
        entity.put("select", false);
        entity.put("enable", reason == null);
        entity.put("discount_money", money(off));
        entity.put("free_product_money", money(BigDecimal.ZERO));
        if (reason != null) {
            entity.put("desc_text", d.get("desc_text") + " (Not usable: " + reason + ")");
            entity.put("disable_reason", reason);
        }
        boolean gift = intOf(d.get("select_free_products")) == 1;
        return new Applied(entity, reason == null, reason, off, shares, intOf(d.get("gift_num")), gift);
    }

    private String describe(List<String> products, String category) {
        if (!products.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (String id : products) names.add(server.product().productName(id));
            return String.join(" / ", names);
        }
        return server.product().categoryName(category).toLowerCase(Locale.ROOT);
    }

    private Line line(String storeId, String productId, int boxes, int singles, String field, boolean gifts) {
        if (!server.product().knownProduct(productId))
            throw new ServerState.Failure(ProductDesk.BASE_NO_EXIST, field + ": no product " + productId + " in the product base");
        Map<String, Object> p = server.product().product(storeId, productId);
        if (p == null)
            throw new ServerState.Failure(ProductDesk.RELATION_NOT_EXIST, field + ": " + server.product().productName(productId)
                    + " is not sold in this store");
        String name = (String) p.get("product_name"), price = (String) p.get("price"), singlePrice = (String) p.get("single_price");
        int splitNum = (int) p.get("split_num");
        if (gifts && singles > 0) throw new ServerState.Failure("400", field + ": gifts are given in boxes, not singles of " + name);
        if (price == null && !gifts) throw new ServerState.Failure("400", field + ": " + name + " has no price in this store");
        if (singles > 0 && (splitNum <= 0 || singlePrice == null))
            throw new ServerState.Failure("400", field + ": " + name + " is not sold in singles (no split rule or single price)");
        BigDecimal amount = BigDecimal.ZERO.setScale(2);
        if (price != null) amount = amount.add(new BigDecimal(price).multiply(BigDecimal.valueOf(boxes)));
        if (singles > 0) amount = amount.add(new BigDecimal(singlePrice).multiply(BigDecimal.valueOf(singles)));
        return new Line(productId, (String) p.get("product_code"), name, (String) p.get("image"), (String) p.get("category_id"),
                (String) p.get("parent_category_id"), boxes, singles, splitNum, price, singlePrice, amount.setScale(2, RoundingMode.HALF_UP));
    }

    private static BigDecimal sum(List<Line> lines) {
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (Line l : lines) total = total.add(l.amount());
        return total;
    }

    private static int count(JsonObject o, String name, String field) {
        if (!o.has(name) || o.get(name).isJsonNull()) return 0;
        int n;
        try {
            n = new BigDecimal(o.get(name).getAsString()).intValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            throw new ServerState.Failure("400", field + ": " + name + " is not a whole number");
        }
        if (n < 0 || n > 9999) throw new ServerState.Failure("400", field + ": " + name + " must be from 0 to 9999");
        return n;
    }

    private static List<String> ids(Object list) {
        List<String> ids = new ArrayList<>();
        if (list instanceof List<?> l) for (Object o : l) ids.add(String.valueOf(o));
        return ids;
    }

    private static int intOf(Object o) {
        return o == null ? 0 : o instanceof Number n ? n.intValue() : (int) Double.parseDouble(String.valueOf(o));
    }

    private static long longOf(Object o) {
        return o == null ? 0 : o instanceof Number n ? n.longValue() : (long) Double.parseDouble(String.valueOf(o));
    }

    private static String day(long time) { return Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).format(DAY); }
}
