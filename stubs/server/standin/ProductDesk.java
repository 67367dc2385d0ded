// Part of the stand-in server (the app's backend can't be had): the product desk, for selling and managing products.
package standin;

import static standin.PosServer.present;
import static standin.PosServer.required;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in server's desk for products (state and endpoints): the categories (top ones and their
 * sub-categories), the product base shared by all stores (codes, names, images), and per store the
 * products it sells with their box and single prices, split rule (singles per box) and stock in
 * boxes and singles. It answers the category lists, the product list by category and the search
 * (both paged), the barcode scan, the product detail, price and split rule updates, splitting a box
 * into singles, the look-up and adding of a new product to the store, the store's own product
 * image, the store's discounts and the permission to enter purchases by hand. A discount's rule
 * (what it counts, what it takes off, its gifts) rides in its record under the RULE_ keys, which the
 * app never receives; DiscountDesk computes with them.
 */
public class ProductDesk {
    /** Response codes of the failures the app branches on or shows. */
    public static final String BASE_NO_EXIST = "1010", RELATION_NOT_EXIST = "1011", NO_SPLIT_RULE = "1021",
            NO_BOX_IN_STOCK = "1022", NO_PURCHASE_PERMISSION = "1030", ALREADY_IN_STORE = "10009",
            NOT_ENOUGH_STOCK = "1040", NOT_A_GIFT = "1041";
    /** Seeded products worth naming in tests (ids; see the seed for the rest). */
    public static final String FIRST_PRODUCT = "1001", SOLD_OUT_PRODUCT = "1024", SINGLES_ONLY_PRODUCT = "1026",
            NO_SPLIT_RULE_PRODUCT = "1027", NO_PRICE_PRODUCT = "1029", S002_ONLY_PRODUCT = "1030", NO_STORE_PRODUCT = "1031";
    /** A barcode no product in the product base has. */
    public static final String UNKNOWN_CODE = "6900000000000";
    /** Seeded discounts of store 101 (see the seed): gift, coupon, full reduction, rate, and one needing 3 packs of 1023. */
    public static final String GIFT_DISCOUNT = "D001", COUPON_DISCOUNT = "D002", REDUCTION_DISCOUNT = "D003",
            RATE_DISCOUNT = "D004", BULK_DISCOUNT = "D005";
    /**
     * Rule keys of a discount record (never sent to the app): the product ids it counts (a list;
     * none = the whole cart) or a category it counts (a top or sub-category id), the boxes of those
     * it needs, the amount of those it needs ("100.00"), the money it takes off ("10.00"), the rate
     * paid ("0.95"), and the gift product ids the customer may pick from (gift_num of them, in boxes).
     */
    public static final String RULE_PRODUCTS = "rule_products", RULE_CATEGORY = "rule_category",
            RULE_MIN_BOXES = "rule_min_boxes", RULE_THRESHOLD = "rule_threshold", RULE_OFF = "rule_off",
            RULE_RATE = "rule_rate", RULE_GIFTS = "rule_gifts";
    /** The page size the app asks for (product lists and searches); the server answers any page_size asked. */
    public static final int APP_PAGE_SIZE = 20;

    /** A store's stock of a product: whole boxes and loose singles. */
    public record Stock(int boxes, int singles) {}

    private record Category(String id, String name, String parentId, int hot) {}

    /** A product of the product base; image is "" when the base has none (the store may upload one). */
    private record Product(String id, String code, String name, String categoryId, String brand, String spec,
                           String image, String suggestedPrice, int sonId) {}

    /** A product as a store sells it; price null = no price. */
    private static class Listing {
        String price, singlePrice, storeImage = "";
        int splitNum, boxes, singles;
        Listing(String price, String singlePrice, int splitNum, int boxes, int singles) {
            this.price = price;
            this.singlePrice = singlePrice;
            this.splitNum = splitNum;
            this.boxes = boxes;
            this.singles = singles;
        }
    }

    private static final String[] DOMESTIC = {"Golden Leaf Classic", "Golden Leaf Slim", "Golden Leaf Menthol",
            "Red River Original", "Red River Gold", "Red River Blue", "Pine Mountain Soft", "Pine Mountain Hard",
            "Jade Lake Mild", "Jade Lake Super Mild", "Crane Peak Red", "Crane Peak White", "Silver Bay Light",
            "Silver Bay Extra", "Phoenix Hill Classic", "Phoenix Hill Slim", "Lotus Gate Gold", "Lotus Gate Silver",
            "East Wind Original", "East Wind Fine", "Great Wall Star", "Great Wall Moon"};

    private final PosServer server;
    private final Map<String, Category> categories = new LinkedHashMap<>();          // id -> category
    private final Map<String, Product> products = new LinkedHashMap<>();             // id -> product base entry
    private final Map<String, Map<String, Listing>> stores = new HashMap<>();        // store id -> product id -> listing
    private final Map<String, Boolean> purchasePermission = new HashMap<>();         // store id -> allowed
    private final Map<String, List<Map<String, Object>>> discounts = new HashMap<>(); // store id -> discounts
    private final Map<String, byte[]> categoryImages = new HashMap<>();              // top category id -> PNG

    ProductDesk(PosServer server) {
        this.server = server;
        seed();
        routes();
    }

    private void seed() {
        addCategory("10", "Cigarettes", "0", 1);
        addCategory("11", "Domestic", "10", 1);
        addCategory("12", "Imported", "10", 0);
        addCategory("20", "Drinks", "0", 0);
        addCategory("21", "Soft drinks", "20", 0);
        addCategory("22", "Tea", "20", 0);
        addCategory("30", "Snacks", "0", 0); // no sub-categories
        // Domestic cigarettes, 1001-1022: more than one page of 20; a box (pack) holds 20 singles.
        for (int i = 0; i < DOMESTIC.length; i++) {
            String id = String.valueOf(1001 + i), box = (15 + i) + ".00";
            addProduct(id, "11", DOMESTIC[i], DOMESTIC[i].split(" ")[0] + " " + DOMESTIC[i].split(" ")[1], "20 sticks x 1 pack", true, box);
            list("101", id, box, single(box, 20), 20, i == 0 ? 12 : 5 + (i * 3) % 11, i == 0 ? 5 : (i * 7) % 20);
        }
        addProduct("1023", "12", "Harbor Blend Red", "Harbor", "20 sticks x 1 pack", true, "45.00");
        list("101", "1023", "45.00", "2.25", 20, 6, 10);
        addProduct("1024", "12", "Harbor Blend Blue", "Harbor", "20 sticks x 1 pack", true, "48.00");
        list("101", "1024", "48.00", "2.40", 20, 0, 0);                    // sold out
        addProduct("1025", "21", "Sparkle Cola 330ml x24", "Sparkle", "330ml x 24 cans", true, "57.60");
        list("101", "1025", "57.60", "2.40", 24, 8, 3);
        addProduct("1026", "21", "Lemon Soda 330ml x24", "Sparkle", "330ml x 24 cans", true, "52.80");
        list("101", "1026", "52.80", "2.20", 24, 0, 7);                    // singles only: nothing to split
        addProduct("1027", "22", "Oolong Tea 500ml", "Mountain Spring", "500ml x 1 bottle", false, "4.50");
        list("101", "1027", "4.50", null, 0, 15, 0);                       // no split rule, no base image
        addProduct("1028", "30", "Spicy Peanuts 150g x10", "Crunchy", "150g x 10 bags", true, "45.00");
        list("101", "1028", "45.00", "4.50", 10, 4, 2);
        addProduct("1029", "30", "Sunflower Seeds 250g x10", "Crunchy", "250g x 10 bags", false, "");
        list("101", "1029", null, null, 10, 5, 0);                         // no price in store 101
        addProduct("1030", "22", "Jasmine Green Tea 500ml x15", "Mountain Spring", "500ml x 15 bottles", false, "52.50");
        addProduct("1031", "30", "Salted Peanuts 200g x10", "Crunchy", "200g x 10 bags", false, "");
        list("102", "1001", "16.00", "0.80", 20, 3, 0);                   // other price and stock than in store 101
        list("102", "1025", "57.60", "2.40", 24, 20, 0);
        list("102", "1030", "52.50", "3.50", 15, 2, 6);
        long now = System.currentTimeMillis(), day = 86_400_000L;
        Map<String, Object> gift = discount(GIFT_DISCOUNT, "Buy 2 packs of Golden Leaf, pick 2 gifts", 1,
                "With 2 or more packs of Golden Leaf, pick up to 2 boxes of drinks or snacks as gifts", now - 3 * day, now + 27 * day, "", 2);
        gift.put(RULE_PRODUCTS, List.of("1001", "1002", "1003"));
        gift.put(RULE_MIN_BOXES, 2);
        gift.put(RULE_GIFTS, List.of("1025", "1026", "1027", "1028"));
        Map<String, Object> coupon = discount(COUPON_DISCOUNT, "5.00 off orders over 50.00", 2,
                "Coupon: 5.00 off from 50.00", now - day, now + 6 * day, "CPN0002", 0);
        coupon.put(RULE_THRESHOLD, "50.00");
        coupon.put(RULE_OFF, "5.00");
        Map<String, Object> reduction = discount(REDUCTION_DISCOUNT, "10.00 off from 100.00", 1,
                "10.00 off an order of 100.00 or more", now - 2 * day, now + 12 * day, "", 0);
        reduction.put(RULE_THRESHOLD, "100.00");
        reduction.put(RULE_OFF, "10.00");
        Map<String, Object> rate = discount(RATE_DISCOUNT, "5% off drinks", 1,
                "Drinks at 95% of their price", now - 5 * day, now + 25 * day, "", 0);
        rate.put(RULE_CATEGORY, "20");
        rate.put(RULE_RATE, "0.95");
        Map<String, Object> bulk = discount(BULK_DISCOUNT, "8.00 off 3 packs of Harbor Blend Red", 1,
                "8.00 off when buying 3 or more packs of Harbor Blend Red", now - day, now + 9 * day, "", 0);
        bulk.put(RULE_PRODUCTS, List.of("1023"));
        bulk.put(RULE_MIN_BOXES, 3);
        bulk.put(RULE_OFF, "8.00");
        discounts.put("101", new ArrayList<>(List.of(gift, coupon, reduction, rate, bulk)));
    }

    private void routes() {
        server.route("GET product/product/category/list", r -> categoryList(server.session(r).storeId(), r.get("parent_id")));
        server.route("GET product/inventory/category", r -> categoryList(server.session(r).storeId(), r.get("parent_id")));
        server.route("GET product/product/list", r -> PosServer.page(r, listByCategory(server.session(r).storeId(),
                required(r, "category_id"), showNoPrice(r))));
        server.route("GET product/product/list/search", r -> PosServer.page(r, search(server.session(r).storeId(),
                r.get("key_word"), r.get("category_ids"), r.get("stock_flag"), showNoPrice(r))));
        server.route("GET product/product/scan", r -> scan(server.session(r).storeId(), required(r, "product_code"),
                r.get("category_ids"), r.get("stock_flag"), r.get("discount_id")));
        for (String id : products.keySet())
            server.route("GET product/product/" + id, r -> detail(server.session(r).storeId(), id));
        server.route("POST product/product/update", r -> updatePrice(server.session(r).storeId(), required(r, "product_id"),
                money(required(r, "price"), "price", false)));
        server.route("POST product/product/unpack/v1", r -> unpack(server.session(r).storeId(), required(r, "product_id")));
        server.route("POST product/product/unpack/rule/v1", r -> splitRule(server.session(r).storeId(),
                required(r, "main_product_id"), count(required(r, "split_num"), 1), money(required(r, "price"), "price", true)));
        server.route("GET product/product/scan/for/new", r -> {
            server.session(r);
            return scanForNew(required(r, "product_code"));
        });
        server.route("POST product/product/add/product", r -> addToStore(server.session(r).storeId(), r));
        server.route("GET product/product/store/image/update", r -> updateStoreImage(server.session(r).storeId(),
                required(r, "product_id"), required(r, "store_img")));
        server.route("POST promote/promote/discount/list/all", r -> discounts(server.session(r).storeId()));
        server.route("GET product/purchase/permission/manual/purchase/entry", r -> {
            if (!purchaseAllowed(server.session(r).storeId()))
                throw new ServerState.Failure(NO_PURCHASE_PERMISSION, "no permission to enter purchases by hand in this store");
            return null;
        });
    }

    // ---- For tests and the start ----

    /** A store's stock of a product, or null when the store does not sell it. */
    public synchronized Stock stock(String storeId, String productId) {
        Listing l = listing(storeId, productId);
        return l == null ? null : new Stock(l.boxes, l.singles);
    }

    /** Sets a store's stock of a product it sells (IllegalArgumentException otherwise). */
    public synchronized void setStock(String storeId, String productId, int boxes, int singles) {
        Listing l = sold(storeId, productId);
        l.boxes = boxes;
        l.singles = singles;
    }

    /** A store's box price of a product ("25.00"), or null when it has no price or is not sold there. */
    public synchronized String price(String storeId, String productId) {
        Listing l = listing(storeId, productId);
        return l == null ? null : l.price;
    }

    /** Sets a store's box price of a product it sells; null takes the price away. */
    public synchronized void setPrice(String storeId, String productId, String price) {
        sold(storeId, productId).price = price == null ? null : money(price, "price", false);
    }

    /** A store's single price of a product, or null when it has none or is not sold there. */
    public synchronized String singlePrice(String storeId, String productId) {
        Listing l = listing(storeId, productId);
        return l == null ? null : l.singlePrice;
    }

    /** A store's split rule of a product (singles per box, 0 = none), or -1 when it is not sold there. */
    public synchronized int splitNum(String storeId, String productId) {
        Listing l = listing(storeId, productId);
        return l == null ? -1 : l.splitNum;
    }

    /** Sets a store's split rule of a product it sells: singles per box (0 = none) and the single price (may be null). */
    public synchronized void setSplitRule(String storeId, String productId, int splitNum, String singlePrice) {
        Listing l = sold(storeId, productId);
        l.splitNum = splitNum;
        l.singlePrice = singlePrice == null ? null : money(singlePrice, "single price", true);
    }

    /** The image a store set for a product ("" when none), or null when it is not sold there. */
    public synchronized String storeImage(String storeId, String productId) {
        Listing l = listing(storeId, productId);
        return l == null ? null : l.storeImage;
    }

    /** The product base entry with this barcode (product_id, product_code, product_name, category_id, ...), or null. */
    public synchronized Map<String, Object> productByCode(String code) {
        Product p = byCode(code);
        if (p == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("product_id", p.id());
        m.put("product_code", p.code());
        m.put("product_name", p.name());
        m.put("category_id", p.categoryId());
        m.put("parent_category_id", topOf(p.categoryId()));
        m.put("brand", p.brand());
        m.put("spec", p.spec());
        m.put("image", p.image());
        m.put("suggested_price", p.suggestedPrice());
        return m;
    }

    /** The barcode of a product of the product base. */
    public synchronized String code(String productId) {
        return products.get(productId).code();
    }

    /** A product as the app receives it from a store, or null when the store does not sell it. */
    public synchronized Map<String, Object> product(String storeId, String productId) {
        Listing l = listing(storeId, productId);
        return l == null ? null : entity(products.get(productId), l);
    }

    /** The ids of the products a store sells, in list order. */
    public synchronized List<String> productIds(String storeId) {
        return new ArrayList<>(stores.getOrDefault(storeId, Map.of()).keySet());
    }

    /** Takes a product off a store's shelves (its scan then answers RELATION_NOT_EXIST). */
    public synchronized void removeFromStore(String storeId, String productId) {
        Map<String, Listing> store = stores.get(storeId);
        if (store != null) store.remove(productId);
    }

    /** Allows or forbids entering purchases by hand in a store (allowed by default). */
    public synchronized void setPurchasePermission(String storeId, boolean allowed) { purchasePermission.put(storeId, allowed); }

    /**
     * Replaces a store's discounts (DiscountEntity fields: discount_id, name, type, desc_text,
     * begin_time, end_time, coupon_num, gift_num, select_free_products, ..., plus the RULE_ keys).
     */
    public synchronized void setDiscounts(String storeId, List<Map<String, Object>> list) {
        List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> d : list) copy.add(new LinkedHashMap<>(d));
        discounts.put(storeId, copy);
    }

    /** A store's discounts as the app receives them (copies, without their rules). */
    public synchronized List<Map<String, Object>> discounts(String storeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : discounts.getOrDefault(storeId, List.of())) {
            Map<String, Object> m = new LinkedHashMap<>(d);
            m.keySet().removeIf(k -> k.startsWith("rule_"));
            list.add(m);
        }
        return list;
    }

    // ---- For the discount and order desks ----

    /** A store's discounts with their rules (copies). */
    synchronized List<Map<String, Object>> discountRules(String storeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : discounts.getOrDefault(storeId, List.of())) list.add(new LinkedHashMap<>(d));
        return list;
    }

    /** The gift product ids of a store's discount (empty when it has none or is unknown). */
    synchronized List<String> giftProductIds(String storeId, String discountId) {
        for (Map<String, Object> d : discounts.getOrDefault(storeId, List.of()))
            if (d.get("discount_id").equals(discountId) && d.get(RULE_GIFTS) instanceof List<?> gifts) {
                List<String> ids = new ArrayList<>();
                for (Object id : gifts) ids.add(String.valueOf(id));
                return ids;
            }
        return List.of();
    }

    /** A product's name in the product base, or its id when unknown. */
    synchronized String productName(String productId) {
        Product p = products.get(productId);
        return p == null ? productId : p.name();
    }

    /** A category's name, or its id when unknown. */
    synchronized String categoryName(String categoryId) {
        Category c = categories.get(categoryId);
        return c == null ? categoryId : c.name();
    }

    /** Whether the product base has this product. */
    synchronized boolean knownProduct(String productId) { return products.containsKey(productId); }

    // ---- For the stock desk ----

    /** Whether a store may enter purchases by hand (the permission route's answer). */
    synchronized boolean purchaseEntryAllowed(String storeId) { return purchaseAllowed(storeId); }

    /** The categories under parentId ("0" = top) holding products of a store, as the category list answers them. */
    synchronized List<Map<String, Object>> storeCategories(String storeId, String parentId) {
        return categoryList(storeId, parentId);
    }

    /** All of a store's products in a category or its sub-categories (those without a price too). */
    synchronized List<Map<String, Object>> storeProducts(String storeId, String categoryId) {
        return listByCategory(storeId, categoryId, true);
    }

    /** All of a store's products whose name or code holds the key word (those without a price too). */
    synchronized List<Map<String, Object>> storeSearch(String storeId, String keyWord) {
        return search(storeId, keyWord, null, null, true);
    }

    /** Adds boxes and singles of products to a store's stock, all or none: the failure of soldOrFail otherwise. */
    synchronized void addStock(String storeId, Map<String, Stock> added) {
        for (String id : added.keySet()) soldOrFail(storeId, id);
        putStock(storeId, added);
    }

    /**
     * Takes boxes and singles of products out of a store's stock, all or none: NOT_ENOUGH_STOCK
     * (nothing taken) when the store lacks any of them.
     */
    synchronized void takeStock(String storeId, Map<String, Stock> wanted) {
        checkStock(storeId, wanted);
        for (Map.Entry<String, Stock> e : wanted.entrySet()) {
            Listing l = listing(storeId, e.getKey());
            l.boxes -= e.getValue().boxes();
            l.singles -= e.getValue().singles();
        }
    }

    /**
     * Puts boxes and singles of products back into a store's stock (a refund); a product the store
     * no longer sells is left out.
     */
    synchronized void putStock(String storeId, Map<String, Stock> back) {
        for (Map.Entry<String, Stock> e : back.entrySet()) {
            Listing l = listing(storeId, e.getKey());
            if (l == null) continue;
            l.boxes += e.getValue().boxes();
            l.singles += e.getValue().singles();
        }
    }

    /** NOT_ENOUGH_STOCK unless a store has the wanted boxes and singles of each product. */
    synchronized void checkStock(String storeId, Map<String, Stock> wanted) {
        for (Map.Entry<String, Stock> e : wanted.entrySet()) {
            Listing l = soldOrFail(storeId, e.getKey());
            Stock w = e.getValue();
            if (w.boxes() > l.boxes || w.singles() > l.singles)
                throw new ServerState.Failure(NOT_ENOUGH_STOCK, "not enough stock of " + products.get(e.getKey()).name()
                        + ": " + w.boxes() + " boxes and " + w.singles() + " singles wanted, "
                        + l.boxes + " boxes and " + l.singles + " singles in stock");
        }
    }

    // ---- Categories and lists ----

    /** Sub-categories of parentId ("0" or none = the top ones) holding products of the store, each with its count. */
    private synchronized List<Map<String, Object>> categoryList(String storeId, String parentId) {
        String parent = parentId == null || parentId.isEmpty() ? "0" : parentId;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Category c : categories.values()) {
            if (!c.parentId().equals(parent)) continue;
            int count = 0;
            for (String id : stores.getOrDefault(storeId, Map.of()).keySet())
                if (within(products.get(id).categoryId(), c.id())) count++;
            if (count == 0) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("category_id", c.id());
            m.put("category_name", c.name());
            m.put("parent_id", c.parentId());
            m.put("hot", c.hot());
            m.put("count", count);
            list.add(m);
        }
        return list;
    }

    /** The store's products in a category or its sub-categories. */
    private synchronized List<Map<String, Object>> listByCategory(String storeId, String categoryId, boolean showNoPrice) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Listing> e : stores.getOrDefault(storeId, Map.of()).entrySet()) {
            Product p = products.get(e.getKey());
            if (within(p.categoryId(), categoryId) && (showNoPrice || e.getValue().price != null))
                list.add(entity(p, e.getValue()));
        }
        return list;
    }

    /** The store's products whose name or code holds the key word, with the app's optional filters. */
    private synchronized List<Map<String, Object>> search(String storeId, String keyWord, String categoryIds,
                                                          String stockFlag, boolean showNoPrice) {
        String key = keyWord == null ? "" : keyWord.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Listing> e : stores.getOrDefault(storeId, Map.of()).entrySet()) {
            Product p = products.get(e.getKey());
            Listing l = e.getValue();
            if (!p.name().toLowerCase(Locale.ROOT).contains(key) && !p.code().contains(key)) continue;
            if ((showNoPrice || l.price != null) && passes(p, l, categoryIds, stockFlag)) list.add(entity(p, l));
        }
        return list;
    }

    /**
     * The store's product with this barcode; null when the category or stock filter leaves it out.
     * Products without a price are answered whatever show_no_price_product says: the home scan
     * sends 0 and branches on have_price itself. With a discount_id (the gift scan), only that
     * discount's gift products are found: NOT_A_GIFT for the others.
     */
    private synchronized Map<String, Object> scan(String storeId, String code, String categoryIds, String stockFlag,
                                                  String discountId) {
        Product p = byCode(code.trim());
        if (p == null) throw new ServerState.Failure(BASE_NO_EXIST, "no product with the code " + code + " in the product base");
        Listing l = listing(storeId, p.id());
        if (l == null) throw new ServerState.Failure(RELATION_NOT_EXIST, "the product " + p.name() + " is not sold in this store");
        if (discountId != null && !discountId.isEmpty() && !giftProductIds(storeId, discountId).contains(p.id()))
            throw new ServerState.Failure(NOT_A_GIFT, p.name() + " is not a gift of this discount");
        return passes(p, l, categoryIds, stockFlag) ? entity(p, l) : null;
    }

    private synchronized Map<String, Object> detail(String storeId, String productId) {
        return entity(products.get(productId), soldOrFail(storeId, productId));
    }

    /** category_ids (comma separated, a product's category or its top one) and stock_flag 1 (in stock only). */
    private boolean passes(Product p, Listing l, String categoryIds, String stockFlag) {
        if (categoryIds != null && !categoryIds.isEmpty()) {
            boolean in = false;
            for (String id : categoryIds.split(",")) in |= within(p.categoryId(), id.trim());
            if (!in) return false;
        }
        return !"1".equals(stockFlag) || l.boxes > 0 || l.singles > 0;
    }

    // ---- Prices, split rules, splitting a box ----

    private synchronized Map<String, Object> updatePrice(String storeId, String productId, String price) {
        Listing l = soldOrFail(storeId, productId);
        l.price = price;
        return entity(products.get(productId), l);
    }

    private synchronized boolean splitRule(String storeId, String productId, int splitNum, String singlePrice) {
        Listing l = soldOrFail(storeId, productId);
        l.splitNum = splitNum;
        l.singlePrice = singlePrice;
        return true;
    }

    /** Splits one box into singles: boxes - 1, singles + the split rule; answers a SplitNumEntity. */
    private synchronized Map<String, Object> unpack(String storeId, String productId) {
        Listing l = soldOrFail(storeId, productId);
        Product p = products.get(productId);
        if (l.splitNum <= 0)
            throw new ServerState.Failure(NO_SPLIT_RULE, p.name() + " has no split rule: set how many singles a box holds first");
        if (l.boxes <= 0) throw new ServerState.Failure(NO_BOX_IN_STOCK, "no box of " + p.name() + " in stock to split");
        l.boxes--;
        l.singles += l.splitNum;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("split_num", l.splitNum);
        m.put("main_product_id", p.id());
        m.put("son_product_id", p.sonId());
        m.put("main_product_stock", l.boxes);
        m.put("son_product_stock", l.singles);
        m.put("single_price", l.singlePrice);
        return m;
    }

    // ---- New products and images ----

    /** The product base's information on a barcode (AddProductScanEntity), whether the store sells it or not. */
    private synchronized Map<String, Object> scanForNew(String code) {
        Product p = byCode(code.trim());
        if (p == null) throw new ServerState.Failure(BASE_NO_EXIST, "no product with the code " + code + " in the product base");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dataProviderDesc", "Product base");
        m.put("brandName", p.brand());
        m.put("image", p.image());
        m.put("categoryName", categories.get(p.categoryId()).name());
        m.put("productName", p.name());
        m.put("spec", p.spec());
        m.put("productCode", p.code());
        m.put("price", p.suggestedPrice());
        m.put("whetherUploadImg", p.image().isEmpty() ? 1 : 0);
        return m;
    }

    /** Adds a product of the base to the store with no stock; ALREADY_IN_STORE when the store sells it already. */
    private synchronized Map<String, Object> addToStore(String storeId, PosServer.Request r) {
        String code = required(r, "product_code").trim();
        Product p = byCode(code);
        if (p == null) throw new ServerState.Failure(BASE_NO_EXIST, "no product with the code " + code + " in the product base");
        if (listing(storeId, p.id()) != null)
            throw new ServerState.Failure(ALREADY_IN_STORE, p.name() + " is already in the store");
        String price = money(required(r, "price"), "price", false);
        int splitNum = present(r, "split_num") ? count(r.get("split_num"), 0) : 0;
        String singlePrice = present(r, "single_price") ? money(r.get("single_price"), "single_price", true) : null;
        Listing l = list(storeId, p.id(), price, singlePrice, splitNum, 0, 0);
        if (present(r, "store_img")) l.storeImage = r.get("store_img");
        return entity(p, l);
    }

    private synchronized boolean updateStoreImage(String storeId, String productId, String image) {
        soldOrFail(storeId, productId).storeImage = image;
        return true;
    }

    private synchronized boolean purchaseAllowed(String storeId) { return purchasePermission.getOrDefault(storeId, true); }

    // ---- Helpers ----

    private void addCategory(String id, String name, String parentId, int hot) {
        categories.put(id, new Category(id, name, parentId, hot));
    }

    private void addProduct(String id, String categoryId, String name, String brand, String spec, boolean image, String suggestedPrice) {
        String code = ean13("6901" + id + "0" + categoryId + "0");
        String url = "";
        if (image) {
            server.state().putFile("product-" + id + ".png", categoryImage(topOf(categoryId)));
            url = server.baseUrl() + "files/product-" + id + ".png";
        }
        products.put(id, new Product(id, code, name, categoryId, brand, spec, url, suggestedPrice, Integer.parseInt(id) + 50_000));
    }

    private byte[] categoryImage(String topId) {
        int rgb = topId.equals("10") ? 0xB71C1C : topId.equals("20") ? 0x1565C0 : 0xEF6C00;
        return categoryImages.computeIfAbsent(topId, k -> ServerState.png(120, 120, new Color(rgb)));
    }

    private Listing list(String storeId, String productId, String price, String singlePrice, int splitNum, int boxes, int singles) {
        Listing l = new Listing(price, singlePrice, splitNum, boxes, singles);
        stores.computeIfAbsent(storeId, k -> new LinkedHashMap<>()).put(productId, l);
        return l;
    }

    private Listing listing(String storeId, String productId) {
        Map<String, Listing> store = stores.get(storeId);
        return store == null ? null : store.get(productId);
    }

    private Listing sold(String storeId, String productId) {
        Listing l = listing(storeId, productId);
        if (l == null) throw new IllegalArgumentException("store " + storeId + " does not sell product " + productId);
        return l;
    }

    /** The listing, or the failure the app gets for an unknown product or one the store does not sell. */
    private Listing soldOrFail(String storeId, String productId) {
        if (!products.containsKey(productId))
            throw new ServerState.Failure(BASE_NO_EXIST, "no product " + productId + " in the product base");
        Listing l = listing(storeId, productId);
        if (l == null) throw new ServerState.Failure(RELATION_NOT_EXIST, "the product " + productId + " is not sold in this store");
        return l;
    }

    private Product byCode(String code) {
        for (Product p : products.values()) if (p.code().equals(code)) return p;
        return null;
    }

    /** Whether a category is the given one or one of its sub-categories. */
    private boolean within(String categoryId, String ancestorId) {
        for (String id = categoryId; id != null && !id.equals("0"); id = categories.containsKey(id) ? categories.get(id).parentId() : null)
            if (id.equals(ancestorId)) return true;
        return false;
    }

    private String topOf(String categoryId) {
        String id = categoryId;
        while (categories.containsKey(id) && !categories.get(id).parentId().equals("0")) id = categories.get(id).parentId();
        return id;
    }

    /** A ProductEntity as the app reads it; image is the store's own when it set one. */
    private Map<String, Object> entity(Product p, Listing l) {
        String top = topOf(p.categoryId());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("product_id", p.id());
        m.put("main_product_id", p.id());
        m.put("product_code", p.code());
        m.put("product_name", p.name());
        m.put("image", l.storeImage.isEmpty() ? p.image() : l.storeImage);
        m.put("description", "<p>" + p.name() + "</p><p>Brand: " + p.brand() + "</p><p>Specification: " + p.spec() + "</p>");
        m.put("category_id", p.categoryId());
        m.put("parent_category_id", top);
        m.put("parent_category_name", categories.get(top).name());
        m.put("unit_code", "BOX");
        m.put("unit_name", "box");
        m.put("price", l.price);
        m.put("have_price", l.price == null ? 0 : 1);
        m.put("single_price", l.singlePrice);
        m.put("split_num", l.splitNum);
        m.put("enable_unpack_sales", l.splitNum > 0 ? 1 : 0);
        m.put("stock", l.boxes);
        m.put("single_stock", l.singles);
        m.put("single_stock_num", l.singles);
        m.put("whether_upload_img", p.image().isEmpty() ? 1 : 0);
        return m;
    }

    /** A discount record: type 1 campaign, 2 coupon (couponNum its number); giftNum above 0 makes it a gift discount. */
    private static Map<String, Object> discount(String id, String name, int type, String desc, long begin, long end,
                                                String couponNum, int giftNum) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("discount_id", id);
        m.put("name", name);
        m.put("type", type);
        m.put("desc_text", desc);
        m.put("begin_time", begin);
        m.put("end_time", end);
        m.put("enable", true);
        m.put("coupon_num", couponNum);
        m.put("discount_money", "");
        m.put("free_product_money", "");
        m.put("select_free_products", giftNum > 0 ? 1 : 0);
        m.put("gift_num", giftNum);
        return m;
    }

    /** A single price: the box price over the singles per box, to the cent. */
    private static String single(String box, int splitNum) {
        return new BigDecimal(box).divide(BigDecimal.valueOf(splitNum), 2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A 13-digit barcode: 12 digits and their EAN-13 check digit. */
    private static String ean13(String first12) {
        int sum = 0;
        for (int i = 0; i < 12; i++) sum += (first12.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        return first12 + (10 - sum % 10) % 10;
    }

    /** A price with at most two decimals, as "12.50"; above zero unless zeroAllowed. */
    private static String money(String text, String name, boolean zeroAllowed) {
        BigDecimal v;
        try {
            v = new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw new ServerState.Failure("400", name + " is not a number: " + text);
        }
        if (v.stripTrailingZeros().scale() > 2) throw new ServerState.Failure("400", name + " has more than two decimals");
        if (v.signum() < 0 || (!zeroAllowed && v.signum() == 0)) throw new ServerState.Failure("400", name + " must be above zero");
        return v.setScale(2, RoundingMode.UNNECESSARY).toPlainString();
    }

    /** A whole count from min to 9999. */
    private static int count(String text, int min) {
        int n;
        try {
            n = new BigDecimal(text.trim()).intValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            throw new ServerState.Failure("400", "split_num is not a whole number: " + text);
        }
        if (n < min || n > 9999) throw new ServerState.Failure("400", "split_num must be from " + min + " to 9999");
        return n;
    }

    /** show_no_price_product: only 0 leaves the products without a price out. */
    private static boolean showNoPrice(PosServer.Request r) { return !"0".equals(r.get("show_no_price_product")); }
}
