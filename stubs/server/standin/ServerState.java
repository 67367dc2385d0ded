// Stand-in for the app's backend server (the real server can't be had), used by the tests and the start.
// ServerState holds everything the stand-in server knows, in memory, seeded in code (see Seed below).
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import javax.imageio.ImageIO;

public class ServerState {

    /** A failure the server answers with {"code":code,"msg":msg}, plus "data" when it has any. */
    public static class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final String code;
        public final transient Object data;
        public Failure(String code, String msg) { this(code, msg, null); }
        public Failure(String code, String msg, Object data) { super(msg); this.code = code; this.data = data; }
    }

    /** A signed-in session: which staff member, in which store. */
    public record Session(String staffId, String storeId) {}

    public static final int WAITING = 2, EXPIRED = 3, SIGNED_IN = 0, CHOOSE_STORE = 1;
    public static final long CODE_LIFETIME_MS = 120_000;

    private record Staff(String id, String name, String phone, List<String> storeIds) {}

    /** A login QR code and what happened to it. */
    private static class Code {
        final String requestNo;
        final long issuedAt = System.currentTimeMillis();
        boolean expired;
        String staffId;  // set when confirmed on the shopkeeper's phone
        String token;    // set when signed in
        Code(String requestNo) { this.requestNo = requestNo; }
        boolean isExpired() { return expired || System.currentTimeMillis() - issuedAt > CODE_LIFETIME_MS; }
    }

    private final String baseUrl;
    private final String mediaUrl; // the content host of the config's pictures and sounds
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Map<String, Object>> stores = new LinkedHashMap<>();
    private final Map<String, Staff> staff = new LinkedHashMap<>();
    private final Map<String, Object> appConfig = new LinkedHashMap<>();
    private boolean phoneLoginOpen = true, scanLoginOpen = true;
    private final Map<String, List<Map<String, Object>>> versions = new HashMap<>(); // app type -> records, latest last
    private final List<Map<String, Object>> published = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> ads = new HashMap<>();       // location -> ads
    private final Map<String, byte[]> files = new HashMap<>();                        // name -> content
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Long> signedInAt = new HashMap<>();                     // token -> time
    private int codeCounter, versionCounter;

    public ServerState(String baseUrl, String mediaUrl) {
        this.baseUrl = baseUrl;
        this.mediaUrl = mediaUrl;
        Seed.apply(this);
    }

    // ---- Seed data ----
    private static final class Seed {
        static void apply(ServerState s) {
            s.addStore("101", "Central Store", 1, "1 Central Road");
            s.addStore("102", "Riverside Store", 1, "8 River Street");
            s.addStaff("U001", "Alice Chen", "13800000001", "101");
            s.addStaff("U002", "Bob Li", "13800000002", "101", "102");

            Map<String, Object> saver = new LinkedHashMap<>();
            saver.put("id", "1");
            saver.put("trigger_time", 300);
            saver.put("duration", 5);
            List<String> pictures = new ArrayList<>();
            for (int i = 1; i <= 2; i++) {
                s.files.put("screen-" + i + ".png", png(320, 180, new Color(0x1565C0 * i)));
                pictures.add(s.mediaUrl + "screen-" + i + ".png");
            }
            saver.put("picture_list", pictures);
            saver.put("type", 1);
            // a prompt per event type: 1 login, 2 customer identified, 3 paid, 4 hourly chime, 5 handover, 6 log-out
            List<Map<String, Object>> voices = new ArrayList<>();
            for (int type = 1; type <= 6; type++) {
                s.files.put("voice-" + type + ".mp3", ("ID3 voice prompt " + type).getBytes(StandardCharsets.UTF_8));
                Map<String, Object> voice = new LinkedHashMap<>();
                voice.put("id", String.valueOf(type));
                voice.put("type", type);
                voice.put("audio_file", s.mediaUrl + "voice-" + type + ".mp3");
                voices.add(voice);
            }
            Map<String, Object> c = s.appConfig;
            c.put("app_screensaver_response_vo", saver);
            c.put("app_voice_broadcast_response_volist", voices);
            c.put("app_flower_intro_url", s.baseUrl + "pos-h5/flower/intro");
            c.put("customer_phone", "400-000-0000");
            c.put("show_transfer", 1);
            c.put("ticket_slogans", new ArrayList<>(List.of("Thank you")));
            c.put("verify_slogan", "Please verify the customer's identity.");
            c.put("red_verify_slogan", "Identity verification is required.");
            c.put("verify_slogan_switch", true);
            c.put("user_auth_slogan_switch", true);
            c.put("re_order_switch", true);
            c.put("again_order_switch", true);
            c.put("login_agreement", "By signing in you agree to the terms of service.");

            // Current versions: the same as the app's own (1.0.0), so no update by default.
            s.addVersion("pos", "1.0.0", 1, "Initial release", false);
            s.addVersion("pda_pos", "1.0.0", 1, "Initial release", false);

            s.ads.put("SPREAD_SCREEN", new ArrayList<>());
            s.files.put("ad-login.png", png(320, 180, new Color(0x2E7D32)));
            s.ads.put("LOGIN", new ArrayList<>(List.of(ad("1", "LOGIN", s.baseUrl + "files/ad-login.png", 3, "1"))));
        }
    }

    private void addStore(String id, String name, int type, String address) {
        Map<String, Object> st = new LinkedHashMap<>();
        st.put("store_id", id);
        st.put("store_name", name);
        st.put("store_type", type);
        st.put("store_address", address);
        stores.put(id, st);
    }

    private void addStaff(String id, String name, String phone, String... storeIds) {
        staff.put(id, new Staff(id, name, phone, List.of(storeIds)));
    }

    /** Builds an ad record as the app expects it. */
    public static Map<String, Object> ad(String id, String location, String urlPath, int stayTime, String state) {
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("id", id);
        ad.put("location", location);
        ad.put("url_path", urlPath);
        ad.put("stay_time", stayTime);
        ad.put("state", state);
        ad.put("picture_location", "");
        return ad;
    }

    /** A solid-colour PNG image. */
    static byte[] png(int w, int h, Color color) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A fake APK: a zip-like header followed by a few KB of bytes derived from the version. */
    private static byte[] fakeApk(String version) {
        byte[] b = new byte[4096 + Math.abs(version.hashCode() % 1024)];
        new Random(version.hashCode()).nextBytes(b);
        b[0] = 'P'; b[1] = 'K'; b[2] = 3; b[3] = 4;
        return b;
    }

    private Map<String, Object> addVersion(String appType, String versionNo, int updateMode, String aboutVersion, boolean newer) {
        String fileName = "app-" + versionNo + ".apk";
        byte[] apk = fakeApk(versionNo);
        files.put(fileName, apk);
        long now = System.currentTimeMillis();
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", String.valueOf(++versionCounter));
        v.put("soft_name", appType.equals("pda_pos") ? "PDA POS" : "POS");
        v.put("version_no", versionNo);
        v.put("soft_url", baseUrl + "files/" + fileName);
        v.put("soft_size", (long) apk.length);
        v.put("create_time", now);
        v.put("is_release", 1);
        v.put("release_time", now);
        v.put("version_desc", "Version " + versionNo);
        v.put("about_version", aboutVersion);
        v.put("phone", appConfig.getOrDefault("customer_phone", ""));
        v.put("update_mark", newer ? 1 : 0); // answer when the app does not send its version
        v.put("update_mode", updateMode);
        versions.computeIfAbsent(appType, k -> new ArrayList<>()).add(v);
        return v;
    }

    // ---- App config ----

    public synchronized Map<String, Object> appGeneric() { return new LinkedHashMap<>(appConfig); }

    public synchronized void setAppConfig(String key, Object value) { appConfig.put(key, value); }

    public synchronized Map<String, Object> loginSlogan() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("phone_open", phoneLoginOpen);
        m.put("scan_open", scanLoginOpen);
        return m;
    }

    public synchronized void setLoginSlogan(boolean phoneOpen, boolean scanOpen) {
        phoneLoginOpen = phoneOpen;
        scanLoginOpen = scanOpen;
    }

    // ---- Versions ----

    /** Publishes a version newer than the seeded one; it becomes the latest for appType. */
    public synchronized void publishVersion(String appType, String versionNo, int updateMode, String aboutVersion) {
        published.add(addVersion(appType, versionNo, updateMode, aboutVersion, true));
    }

    /** Publishes a version whose file is not uploaded yet: downloads fail until putFile adds it. */
    public synchronized void publishVersionBeforeItsFile(String appType, String versionNo, int updateMode, String aboutVersion) {
        publishVersion(appType, versionNo, updateMode, aboutVersion);
        files.remove("app-" + versionNo + ".apk");
    }

    /** The versions published since the start, newest first (copies). */
    public synchronized List<Map<String, Object>> publishedVersions() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : published) list.add(0, new LinkedHashMap<>(v));
        return list;
    }

    /** The latest version for appType with update_mark against appVersion (may be null); null if none. */
    public synchronized Map<String, Object> latestVersion(String appType, String appVersion) {
        List<Map<String, Object>> list = versions.get(appType);
        if (list == null || list.isEmpty()) return null;
        Map<String, Object> v = new LinkedHashMap<>(list.get(list.size() - 1));
        if (appVersion != null && !appVersion.isEmpty())
            v.put("update_mark", compareVersions((String) v.get("version_no"), appVersion) > 0 ? 1 : 0);
        return v;
    }

    /** Compares dotted version numbers part by part, numerically. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    // ---- Ads and files ----

    public synchronized List<Map<String, Object>> ads(String location) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> ad : ads.getOrDefault(location, List.of())) list.add(new LinkedHashMap<>(ad));
        return list;
    }

    public synchronized void setAds(String location, List<Map<String, Object>> newAds) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> ad : newAds) list.add(new LinkedHashMap<>(ad));
        ads.put(location, list);
    }

    /** The content of a served file, or null. */
    public synchronized byte[] file(String name) { return files.get(name); }

    public synchronized void putFile(String name, byte[] content) { files.put(name, content.clone()); }

    // ---- QR code login ----

    /** Issues a new login code (state WAITING): {"qr_code","request_no"}. */
    public synchronized Map<String, Object> issueCode() {
        Code c = new Code("R" + (++codeCounter));
        codes.put(c.requestNo, c);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("qr_code", "posapp://login?request_no=" + c.requestNo);
        m.put("request_no", c.requestNo);
        return m;
    }

    public synchronized void expireCode(String requestNo) {
        Code c = codes.get(requestNo);
        if (c != null) c.expired = true;
    }

    /** The shopkeeper's phone confirms a code for a staff member; false for an unknown/expired code or staff. */
    public synchronized boolean confirmLogin(String requestNo, String staffId) {
        Code c = codes.get(requestNo);
        if (c == null || c.isExpired() || c.token != null || !staff.containsKey(staffId)) return false;
        c.staffId = staffId;
        return true;
    }

    /** What the app sees when polling a code. */
    public synchronized Map<String, Object> loginState(String requestNo) {
        Code c = requestNo == null ? null : codes.get(requestNo);
        if (c == null || c.isExpired()) return loginAnswer(EXPIRED, requestNo, null, null, List.of());
        if (c.staffId == null) return loginAnswer(WAITING, requestNo, null, null, List.of());
        Staff s = staff.get(c.staffId);
        if (c.token == null && s.storeIds().size() == 1) signIn(c, s.storeIds().get(0));
        if (c.token == null) return loginAnswer(CHOOSE_STORE, requestNo, null, s, s.storeIds());
        return loginAnswer(SIGNED_IN, requestNo, c.token, s, s.storeIds());
    }

    /** Signs in to the chosen store after a CHOOSE_STORE confirmation. */
    public synchronized Map<String, Object> loginToStore(String requestNo, String storeId) {
        Code c = requestNo == null ? null : codes.get(requestNo);
        if (c == null || c.isExpired()) throw new Failure("404", "unknown or expired request_no");
        if (c.staffId == null) throw new Failure("400", "request_no not confirmed");
        if (c.token != null) throw new Failure("400", "request_no already used");
        Staff s = staff.get(c.staffId);
        if (!s.storeIds().contains(storeId)) throw new Failure("403", "store is not the staff member's");
        signIn(c, storeId);
        return loginAnswer(SIGNED_IN, requestNo, c.token, s, List.of(storeId));
    }

    private void signIn(Code c, String storeId) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));
        c.token = token.toString();
        sessions.put(c.token, new Session(c.staffId, storeId));
        signedInAt.put(c.token, System.currentTimeMillis());
    }

    private Map<String, Object> loginAnswer(int state, String requestNo, String token, Staff s, List<String> storeIds) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("login_state", state);
        m.put("request_no", requestNo);
        m.put("token", token);
        m.put("sub_identify", state == SIGNED_IN ? "0" : null);
        Map<String, Object> user = null;
        if (s != null) {
            user = new LinkedHashMap<>();
            user.put("user_id", s.id());
            user.put("user_name", s.name());
            user.put("nick_name", s.name());
            user.put("phone", s.phone());
            user.put("head_image", "");
        }
        m.put("user_info", user);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : storeIds) list.add(new LinkedHashMap<>(stores.get(id)));
        m.put("stores", list);
        return m;
    }

    /** Ends a session; true if there was one. */
    public synchronized boolean logout(String token) {
        if (token != null) signedInAt.remove(token);
        return token != null && sessions.remove(token) != null;
    }

    /** When a session's staff member signed in (epoch ms), or 0 for an unknown token. */
    public synchronized long signedInAt(String token) { return token == null ? 0 : signedInAt.getOrDefault(token, 0L); }

    /** A seeded store's name, or its id when unknown. */
    public synchronized String storeName(String storeId) {
        Map<String, Object> store = stores.get(storeId);
        return store == null ? storeId : (String) store.get("store_name");
    }

    /** A seeded staff member's name, or the id when unknown. */
    /** The ids of all staff members, in seeding order. */
    public synchronized List<String> staffIds() { return new ArrayList<>(staff.keySet()); }

    /** The stores a staff member works in (empty for an unknown id). */
    public synchronized List<String> staffStores(String staffId) {
        Staff member = staff.get(staffId);
        return member == null ? List.of() : member.storeIds();
    }

    public synchronized String staffName(String staffId) {
        Staff member = staff.get(staffId);
        return member == null ? staffId : member.name();
    }

    /** A seeded staff member's phone, or "" when unknown. */
    public synchronized String staffPhone(String staffId) {
        Staff member = staff.get(staffId);
        return member == null ? "" : member.phone();
    }

    public synchronized Session sessionFor(String token) { return token == null ? null : sessions.get(token); }
}
