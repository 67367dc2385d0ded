// Stand-in for the app's backend server (the real server can't be had), used by the tests and the start.
// A small JDK HttpServer on 127.0.0.1 answering the app's endpoints from ServerState.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PosServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /**
     * One request: its parameters (query string and JSON body merged), the access_token header,
     * the raw body with its content type (for multipart uploads) and the account_identity header.
     */
    record Request(Map<String, String> params, String token, String contentType, byte[] body, String accountIdentity) {
        String get(String name) { return params.get(name); }
    }

    interface Handler { Object handle(Request r); }

    private final HttpServer http;
    private final ExecutorService executor;
    private final ServerState state;
    private final MediaHost media;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private final Map<String, Handler> routes = new HashMap<>(); // "METHOD path" -> handler
    private final Map<String, Handler> prefixRoutes = new HashMap<>(); // "METHOD path prefix" -> handler
    private final Map<String, byte[]> pages = new ConcurrentHashMap<>(); // path -> web page (GET)
    private AccountDesk account;
    private VersionDesk versions;
    private FeedbackDesk feedback;
    private HandoverDesk handover;
    private CustomerDesk customer;
    private ProductDesk product;
    private DiscountDesk discount;
    private OrderDesk order;
    private StockDesk stock;
    private TransferDesk transfer;
    private StockTakeDesk stockTake;
    private PospalDesk pospal;
    private AnalyticsDesk analytics;
    private ReportDesk report;

    private PosServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        media = new MediaHost(name -> state().file(name));
        state = new ServerState(baseUrl(), media.baseUrl());
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        addRoutes();
        account = new AccountDesk(this);
        versions = new VersionDesk(this);
        feedback = new FeedbackDesk(this);
        handover = new HandoverDesk(this);
        customer = new CustomerDesk(this);
        product = new ProductDesk(this);
        discount = new DiscountDesk(this);
        order = new OrderDesk(this);
        stock = new StockDesk(this);
        transfer = new TransferDesk(this);
        stockTake = new StockTakeDesk(this);
        pospal = new PospalDesk(this);
        analytics = new AnalyticsDesk(this);
        report = new ReportDesk(this);
    }

    /** Answers "METHOD path" with the handler's data in the success envelope. */
    void route(String request, Handler handler) {
        routes.put(request, handler);
    }

    /**
     * Answers "METHOD prefix..." requests that have no route of their own (the longest prefix
     * wins); the rest of the path after the prefix is the request's parameter PATH_REST.
     */
    void routePrefix(String requestPrefix, Handler handler) {
        prefixRoutes.put(requestPrefix, handler);
    }

    /** Answers GET path with a web page of a title and a line of text. */
    void page(String path, String title, String line) {
        pages.put(path, html(title, line));
    }

    static byte[] html(String title, String line) {
        return ("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + line
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** The parameter holding the rest of the path of a request answered by a prefix route. */
    static final String PATH_REST = "path_rest";

    public AccountDesk account() { return account; }

    public VersionDesk versions() { return versions; }

    public FeedbackDesk feedback() { return feedback; }

    public HandoverDesk handover() { return handover; }

    public CustomerDesk customer() { return customer; }

    public ProductDesk product() { return product; }

    public DiscountDesk discount() { return discount; }

    public OrderDesk order() { return order; }

    public AnalyticsDesk analytics() { return analytics; }

    public StockDesk stock() { return stock; }

    public TransferDesk transfer() { return transfer; }

    public StockTakeDesk stockTake() { return stockTake; }

    public PospalDesk pospal() { return pospal; }

    public ReportDesk report() { return report; }

    public static PosServer start(int port) {
        try {
            PosServer s = new PosServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start stand-in server on port " + port, e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public ServerState state() { return state; }

    /** The staff session of a request's access_token; a failure envelope without one. */
    ServerState.Session session(Request r) {
        ServerState.Session session = r.token() == null ? null : state.sessionFor(r.token());
        if (session == null) throw new ServerState.Failure("401", "not signed in");
        return session;
    }

    /** Answers the next requests to a path ("METHOD path") with a failure, as a server in trouble would. */
    public void failNext(String request, int times) {
        failures.put(request, times);
    }

    /** The requests answered so far, as "METHOD path", oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        http.stop(0);
        try {
            media.stop();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        executor.shutdownNow();
    }

    private void addRoutes() {
        routes.put("GET basic/app/generic", r -> state.appGeneric());
        routes.put("GET users/app/user/login/slogan", r -> state.loginSlogan());
        // the version matching the app type: only a newer one than the app's is answered
        routes.put("GET basic/version/ver/query", r -> {
            Map<String, Object> v = version(r);
            return Integer.valueOf(1).equals(v.get("update_mark")) ? v : null;
        });
        routes.put("GET basic/version/start/query", this::version);
        routes.put("GET basic/scenepicturelocationinfo/show", r -> state.ads(required(r, "location")));
        routes.put("GET users/app/user/login/qrcode", r -> state.issueCode());
        routes.put("GET users/app/user/login/state", r -> state.loginState(required(r, "request_no")));
        routes.put("POST users/app/user/login/store",
                r -> state.loginToStore(required(r, "request_no"), required(r, "store_id")));
        routes.put("POST standin/login/confirm", r -> {
            if (!state.confirmLogin(required(r, "request_no"), required(r, "staff_id")))
                throw new ServerState.Failure("404", "unknown or expired request_no, or unknown staff");
            return null;
        });
        // the web pages of the system settings and of the config's flower intro (app_flower_intro_url)
        page("pos-h5/privacy/agree", "Privacy policy", "The shop keeps the staff's and the members' data only to sell and report.");
        page("pos-h5/privacy/user", "User agreement", "Staff use this app only for the store's sales and stock.");
        page("pos-h5/flower/intro", "My flowers", "Each paid order of an identified member gives the staff member a flower.");
    }

    private Map<String, Object> version(Request r) {
        String appType = r.params().getOrDefault("app_type", "pos");
        Map<String, Object> v = state.latestVersion(appType, r.get("version_no"));
        if (v == null) throw new ServerState.Failure("404", "no version for app_type " + appType);
        return v;
    }

    /** The page (one-based page_no, page_size, 20 by default) of a list that a request asks for. */
    static <T> List<T> page(Request r, List<T> all) {
        int page = Integer.parseInt(r.params().getOrDefault("page_no", "1"));
        int size = Integer.parseInt(r.params().getOrDefault("page_size", "20"));
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A request's value that the server can't do without: a 400 failure when it is missing. */
    static String required(Request r, String name) {
        String v = r.get(name);
        if (v == null || v.isEmpty()) throw new ServerState.Failure("400", "missing " + name);
        return v;
    }

    static boolean present(Request r, String name) {
        String v = r.get(name);
        return v != null && !v.isEmpty();
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String method = ex.getRequestMethod().toUpperCase();
            requests.add(method + " " + path);
            if (failures.getOrDefault(method + " " + path, 0) > 0) {
                failures.merge(method + " " + path, -1, Integer::sum);
                send(ex, path.startsWith("files/") ? 503 : 200, failure("500", "server busy"));
                return;
            }
            if (method.equals("GET") && pages.containsKey(path)) {
                send(ex, 200, "text/html; charset=utf-8", pages.get(path));
                return;
            }
            if (method.equals("GET") && path.startsWith("files/")) {
                serveFile(ex, path.substring("files/".length()));
                return;
            }
            Handler h = routes.get(method + " " + path);
            String rest = null;
            if (h == null) {
                String prefix = null;
                for (String p : prefixRoutes.keySet())
                    if ((method + " " + path).startsWith(p) && (method + " " + path).length() > p.length()
                            && (prefix == null || p.length() > prefix.length())) prefix = p;
                if (prefix != null) {
                    h = prefixRoutes.get(prefix);
                    rest = (method + " " + path).substring(prefix.length());
                }
            }
            if (h == null) {
                send(ex, 404, failure("404", "not found: " + method + " /" + path));
                return;
            }
            Map<String, Object> envelope;
            try {
                Map<String, String> params = parseQuery(ex.getRequestURI().getRawQuery());
                byte[] body = ex.getRequestBody().readAllBytes();
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                params.putAll(type != null && type.startsWith("application/x-www-form-urlencoded")
                        ? parseQuery(new String(body, StandardCharsets.UTF_8)) : parseBody(body));
                if (rest != null) params.put(PATH_REST, rest);
                Object data = h.handle(new Request(params, ex.getRequestHeaders().getFirst("access_token"),
                        ex.getRequestHeaders().getFirst("Content-Type"), body,
                        ex.getRequestHeaders().getFirst("account_identity")));
                envelope = new LinkedHashMap<>();
                envelope.put("code", "200");
                envelope.put("msg", "ok");
                envelope.put("data", data);
            } catch (ServerState.Failure f) {
                envelope = failure(f.code, f.getMessage());
                if (f.data != null) envelope.put("data", f.data);
            } catch (RuntimeException e) {
                envelope = failure("400", "bad request: " + e.getMessage());
            }
            send(ex, 200, envelope);
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] content = state.file(name);
        if (content == null) {
            send(ex, 404, failure("404", "no such file: " + name));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, content);
    }

    private static Map<String, Object> failure(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    private static void send(HttpExchange ex, int status, Map<String, Object> body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** Top-level fields of a JSON object body, as strings (nested values as JSON text). */
    private static Map<String, String> parseBody(byte[] body) {
        Map<String, String> params = new HashMap<>();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (!text.startsWith("{")) return params;
        JsonObject obj = JsonParser.parseString(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonNull()) continue;
            params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return params;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        PosServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.baseUrl());
        new CountDownLatch(1).await(); // run until killed
    }
}
