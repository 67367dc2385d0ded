// Part of the stand-in server (the app's backend can't be had): the customer identification desk.
package standin;

import static standin.PosServer.present;
import static standin.PosServer.required;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in server's desk for customer identification (state and endpoints): member QR codes and
 * their polled result, the phone check with the robot check and SMS codes, real-name (name + ID
 * card) with face verification, sales without a phone and their daily quota, the incentive
 * activity roll, customer log-ins and log-outs.
 */
public class CustomerDesk {
    /** login_state values of a member QR code, as the app's polling reads them. */
    public static final int QR_LOGGED_IN = 1, QR_WAITING = 2, QR_EXPIRED = 3;
    /** Response codes of the failures the app branches on or shows. */
    public static final String SMS_CODE_NEEDED = "201", FROZEN = "1009", WRONG_SMS_CODE = "1010",
            ID_CARD_MISMATCH = "1011", FACE_MISMATCH = "1012", UNDERAGE = "1013",
            NO_PHONE_NOT_ALLOWED = "1015", NO_PHONE_QUOTA_USED = "1016";
    public static final long QR_LIFETIME_MS = 300_000, SMS_LIFETIME_MS = 300_000;
    public static final int DEFAULT_NO_PHONE_QUOTA = 3, OTHER_REASON = 10000, RESIDENT_ID_CARD = 1;

    private static final long DAY = 86_400_000L;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    /** A member as the CRM knows it; idCard is null until the real-name is verified. */
    private static class Customer {
        final String phone, accountCode, unionId;
        String name, idCard, level, levelName, levelImage = "", avatar, photo;
        int coupons, integral, existStatus = 1;
        long frozenUntil;
        boolean againAuth, errorImage, smsRequired;
        Customer(String phone, String accountCode, String unionId) {
            this.phone = phone;
            this.accountCode = accountCode;
            this.unionId = unionId;
        }
        boolean frozen() { return frozenUntil > System.currentTimeMillis(); }
    }

    /** A member QR code shown by a store; phone is set when a customer confirms it in the member app. */
    private static class QrCode {
        final String requestNo, storeId, staffId;
        final long issuedAt = System.currentTimeMillis();
        String phone;
        boolean expired, frozen;
        QrCode(String requestNo, String storeId, String staffId) {
            this.requestNo = requestNo;
            this.storeId = storeId;
            this.staffId = staffId;
        }
        boolean isExpired() { return expired || System.currentTimeMillis() - issuedAt > QR_LIFETIME_MS; }
    }

    /** A phone identification under way (request_no of the phone check), with the person face verification is for. */
    private static class AuthRequest {
        final String requestNo, phone, storeId, staffId;
        String name, idCard, bizToken;
        boolean done;
        AuthRequest(String requestNo, String phone, ServerState.Session s) {
            this.requestNo = requestNo;
            this.phone = phone;
            this.storeId = s.storeId();
            this.staffId = s.staffId();
        }
    }

    private record Sms(String code, long issuedAt) {}

    private final PosServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Customer> customers = new LinkedHashMap<>();          // phone -> customer
    private final Map<String, QrCode> qrCodes = new HashMap<>();                    // request_no -> code
    private final Map<String, AuthRequest> authRequests = new HashMap<>();          // request_no -> request
    private final Map<String, String> bizTokens = new HashMap<>();                  // biz_token -> request_no
    private final Map<String, Sms> smsCodes = new HashMap<>();                      // phone -> last code
    private final Map<String, Boolean> noPhoneAllowed = new HashMap<>();            // store id -> allowed
    private final Map<String, Integer> noPhoneQuota = new HashMap<>();              // store id -> sales a day
    private final Map<String, Integer> noPhoneUsed = new HashMap<>();               // store id|date -> sales
    private final Map<String, Map<String, Object>> activities = new HashMap<>();    // store id -> activity
    private final Map<String, List<Map<String, Object>>> commonConfig = new LinkedHashMap<>();
    private final List<Map<String, Object>> logins = new ArrayList<>();
    private final List<Map<String, Object>> logouts = new ArrayList<>();
    private boolean robotCheck = true;
    private int failFaceVerify, qrCounter, requestCounter, memberCounter, noPhoneCounter, renewCounter;

    CustomerDesk(PosServer server) {
        this.server = server;
        seed();
        routes();
    }

    private void seed() {
        long now = System.currentTimeMillis();
        addCustomer("13900000001", "Zhang Wei", idNumber("11010119900307123"), "3", "Gold", 4, 2680);
        addCustomer("13900000002", "Li Na", idNumber("31010419850615224"), "2", "Silver", 1, 820).frozenUntil = now + 7 * DAY;
        addCustomer("13900000003", "Wang Fang", null, "1", "Member", 0, 60);
        addCustomer("13900000004", "Zhao Lei", idNumber("44030519921120331"), "2", "Silver", 2, 1240).againAuth = true;
        addCustomer("13900000005", "Chen Jie", idNumber("32010219880101442"), "1", "Member", 0, 300).errorImage = true;
        addCustomer("13900000006", "Liu Yang", idNumber("51010719950505553"), "3", "Gold", 6, 3900).smsRequired = true;
        Customer stock = addCustomer("13900000007", "Sun Li", idNumber("33010619800808664"), "4", "Platinum", 9, 12000);
        stock.existStatus = 3;
        stock.photo = null;
        noPhoneAllowed.put("101", true);
        noPhoneAllowed.put("102", false);
        commonConfig.put("noPhoneSaleReason", List.of(configKey(1, "Customer did not bring a phone", 1),
                configKey(2, "Phone battery is flat", 2), configKey(3, "Customer has no mobile phone", 3),
                configKey(OTHER_REASON, "Other", 4)));
        commonConfig.put("certificateType", List.of(configKey(RESIDENT_ID_CARD, "Resident ID card", 1),
                configKey(2, "Passport", 2), configKey(3, "Home return permit", 3), configKey(4, "Driving licence", 4)));
        server.state().putFile("inspire-1.html", PosServer.html("Checker challenge", "Sign up 50 members this month to win a bonus."));
        setEncourageActivity("101", "Checker challenge: sign up 50 members this month", 2,
                server.baseUrl() + "files/inspire-1.html");
    }

    private void routes() {
        server.route("GET users/app/user/auth/qr/code", r -> issueQr(server.session(r)));
        server.route("GET users/app/user/auth/crm/login/result", r -> qrResult(server.session(r), required(r, "request_no")));
        server.route("POST standin/customer/confirm", r -> {
            if (!confirmCustomerQr(required(r, "request_no"), required(r, "phone")))
                throw new ServerState.Failure("404", "unknown, expired or used request_no, or a phone without real-name");
            return null;
        });
        server.route("GET promote/checker/inspire/activity/roll", r -> activity(server.session(r).storeId()));
        server.route("GET users/app/user/auth/ali/afs", r -> {
            server.session(r);
            return Map.of("afs_state", robotCheckOn());
        });
        server.route("GET users/app/sms/send/code/four", r -> {
            server.session(r);
            sendSms(phone(r));
            return null;
        });
        server.route("GET users/app/user/auth/existence", r -> existence(server.session(r), r));
        server.route("GET users/face/auth/bizToken", r -> bizToken(server.session(r), required(r, "request_no"),
                decoded(r, "name"), decoded(r, "id_card").toUpperCase()));
        server.route("POST users/face/auth/verify", r -> faceVerify(server.session(r), r));
        server.route("POST basic/config/store/batch", r -> storeConfig(server.session(r).storeId(), configKeys(r)));
        server.route("GET order/pos/order/no/phone/order/verify", r -> noPhoneCount(server.session(r).storeId()));
        server.route("POST users/app/user/auth/without/phone/login", r -> noPhoneLogin(server.session(r), r));
        server.route("GET users/app/user/auth/crm/login/out", r -> {
            logout(server.session(r), r.accountIdentity());
            return null;
        });
    }

    // ---- For tests and the start ----

    /**
     * What the member app does when the customer scans a shown code: logs the customer in on it (or,
     * for a frozen customer, marks it frozen). False for an unknown, expired or used code, an unknown
     * phone, or a customer without real-name on file.
     */
    public synchronized boolean confirmCustomerQr(String requestNo, String phone) {
        QrCode code = requestNo == null ? null : qrCodes.get(requestNo);
        Customer c = phone == null ? null : customers.get(phone);
        if (code == null || code.isExpired() || code.phone != null || c == null || c.idCard == null) return false;
        code.phone = phone;
        code.frozen = c.frozen();
        if (!code.frozen) recordLogin(code.storeId, code.staffId, "qr", c, requestNo, Map.of());
        return true;
    }

    /** Ends a shown member QR code: the next poll answers login_state 3. */
    public synchronized void expireCustomerQr(String requestNo) {
        QrCode code = qrCodes.get(requestNo);
        if (code != null) code.expired = true;
    }

    /** The request_no of the newest member QR code a store was given, or null. */
    public synchronized String latestCustomerQr(String storeId) {
        for (int i = qrCounter; i > 0; i--) {
            QrCode code = qrCodes.get("CQ" + i);
            if (code != null && code.storeId.equals(storeId)) return code.requestNo;
        }
        return null;
    }

    /** The last SMS code sent to a phone (plain digits), or null. */
    public synchronized String issuedSmsCode(String phone) {
        Sms sms = smsCodes.get(phone);
        return sms == null ? null : sms.code();
    }

    /** Turns the robot check (the slider) on or off; on by default. */
    public synchronized void setRobotCheck(boolean on) { robotCheck = on; }

    /** Answers the next face verification with FACE_MISMATCH (the token is used up). */
    public synchronized void failNextFaceVerify() { failFaceVerify++; }

    /** Freezes a customer until the given time (epoch ms); 0 unfreezes. */
    public synchronized void freezeCustomer(String phone, long untilMillis) { customer(phone).frozenUntil = untilMillis; }

    /** Whether a phone's customer has real-name (name and ID card) on file. */
    public synchronized boolean hasRealName(String phone) {
        Customer c = customers.get(phone);
        return c != null && c.idCard != null;
    }

    /** A customer's CRM fields as the app receives them (crm_user_info), or null for an unknown phone. */
    public synchronized Map<String, Object> customerInfo(String phone) {
        Customer c = customers.get(phone);
        return c == null ? null : crmInfo(c);
    }

    /** Sets how many sales without a phone a store may make a day (3 by default). */
    public synchronized void setNoPhoneQuota(String storeId, int quota) { noPhoneQuota.put(storeId, quota); }

    /** Allows or forbids sales without a phone in a store (store 101 allowed, store 102 not, by default). */
    public synchronized void setNoPhoneSaleAllowed(String storeId, boolean allowed) { noPhoneAllowed.put(storeId, allowed); }

    /** How many sales without a phone a store has made today. */
    public synchronized int noPhoneSalesToday(String storeId) {
        return noPhoneUsed.getOrDefault(storeId + "|" + LocalDate.now(), 0);
    }

    /** Sets a store's current incentive activity (status 2, 3 and 5 open its detail page); a null name removes it. */
    public synchronized void setEncourageActivity(String storeId, String name, int status, String detailUrl) {
        if (name == null) {
            activities.remove(storeId);
            return;
        }
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("activityId", activities.size() + 1);
        a.put("activityName", name);
        a.put("detailUrl", detailUrl);
        a.put("signStatus", true);
        a.put("status", status);
        activities.put(storeId, a);
    }

    /** The customer log-ins so far, oldest first: store_id, staff_id, login_type (qr, phone, face, no_phone), phone, ... */
    public synchronized List<Map<String, Object>> logins() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : logins) list.add(new LinkedHashMap<>(m));
        return list;
    }

    /** The customer log-outs so far, oldest first: account_identity, phone (null if none), store_id, staff_id, time. */
    public synchronized List<Map<String, Object>> logouts() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : logouts) list.add(new LinkedHashMap<>(m));
        return list;
    }

    // ---- For the order desk ----

    /**
     * The customer a staff member has identified in a store since a time (the staff session's
     * sign-in) and who has not logged out since: a copy of the newest such log-in (store_id,
     * staff_id, login_type, phone, name, account_code, account_identity, request_no, time, ...), or
     * null. With an account_identity, only that customer's log-ins count.
     */
    synchronized Map<String, Object> identifiedCustomer(String storeId, String staffId, long since, String accountIdentity) {
        for (int i = logins.size() - 1; i >= 0; i--) {
            Map<String, Object> login = logins.get(i);
            if (!storeId.equals(login.get("store_id")) || !staffId.equals(login.get("staff_id"))
                    || (long) login.get("time") < since) continue;
            if (accountIdentity != null && !accountIdentity.isEmpty() && !accountIdentity.equals(login.get("account_identity"))) continue;
            return loggedOutSince((String) login.get("account_identity"), (long) login.get("time")) ? null : new LinkedHashMap<>(login);
        }
        return null;
    }

    /**
     * Identifies the customer of a log-in again under a new request_no (re-ordering, buying again):
     * a new log-in like the customer's newest one, with renewed_from and renewed_by (the reason).
     * Null when the request_no is unknown or the customer has logged out since.
     */
    synchronized String renewLogin(String requestNo, String reason) {
        Map<String, Object> from = null;
        for (Map<String, Object> login : logins) if (requestNo != null && requestNo.equals(login.get("request_no"))) from = login;
        if (from == null) return null;
        Map<String, Object> newest = from;
        for (Map<String, Object> login : logins) if (from.get("account_identity").equals(login.get("account_identity"))) newest = login;
        if (loggedOutSince((String) newest.get("account_identity"), (long) newest.get("time"))) return null;
        Map<String, Object> renewed = new LinkedHashMap<>(newest);
        renewed.put("request_no", "RN" + (++renewCounter));
        renewed.put("time", System.currentTimeMillis());
        renewed.put("renewed_from", requestNo);
        renewed.put("renewed_by", reason);
        logins.add(renewed);
        return (String) renewed.get("request_no");
    }

    private boolean loggedOutSince(String accountIdentity, long time) {
        for (Map<String, Object> logout : logouts)
            if (logout.get("account_identity").equals(accountIdentity) && (long) logout.get("time") >= time) return true;
        return false;
    }

    /** The common config list for a key (noPhoneSaleReason, certificateType); empty for other keys. */
    synchronized List<Map<String, Object>> commonConfig(String key) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : commonConfig.getOrDefault(key, List.of())) list.add(new LinkedHashMap<>(m));
        return list;
    }

    // ---- Member QR codes ----

    private synchronized Map<String, Object> issueQr(ServerState.Session s) {
        QrCode code = new QrCode("CQ" + (++qrCounter), s.storeId(), s.staffId());
        qrCodes.put(code.requestNo, code);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("qr_code", "memberapp://pos-auth?store_id=" + s.storeId() + "&request_no=" + code.requestNo);
        m.put("request_no", code.requestNo);
        m.put("timestamp", code.issuedAt);
        m.put("web_chat_domain", "");
        return m;
    }

    private synchronized Map<String, Object> qrResult(ServerState.Session s, String requestNo) {
        QrCode code = qrCodes.get(requestNo);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("request_no", requestNo);
        if (code == null || !code.storeId.equals(s.storeId()) || (code.phone == null && code.isExpired())) {
            m.put("login_state", QR_EXPIRED);
            return m;
        }
        if (code.phone == null) {
            m.put("login_state", QR_WAITING);
            return m;
        }
        Customer c = customers.get(code.phone);
        if (code.frozen) {
            code.expired = true; // told once; the next poll gets a fresh code
            code.frozen = false;
            code.phone = null;
            throw frozen(c, requestNo);
        }
        return result(requestNo, c);
    }

    // ---- Phone check, SMS codes, real-name and face ----

    private synchronized boolean robotCheckOn() { return robotCheck; }

    private synchronized void sendSms(String phone) {
        smsCodes.put(phone, new Sms(String.format("%04d", random.nextInt(10_000)), System.currentTimeMillis()));
    }

    private synchronized Map<String, Object> existence(ServerState.Session s, PosServer.Request r) {
        String phone = phone(r);
        String verifyCode = r.get("verify_code");
        boolean robotPassed = present(r, "session_id") && present(r, "sig") && present(r, "afs_token");
        Customer c = customers.get(phone);
        if (verifyCode != null && !verifyCode.isEmpty()) {
            Sms sms = smsCodes.get(phone);
            if (sms == null || !sms.code().equals(verifyCode) || System.currentTimeMillis() - sms.issuedAt() > SMS_LIFETIME_MS)
                throw new ServerState.Failure(WRONG_SMS_CODE, "the verification code is wrong or has expired");
            smsCodes.remove(phone);
        } else if ((robotCheck && !robotPassed) || (c != null && c.smsRequired)) {
            throw new ServerState.Failure(SMS_CODE_NEEDED, "please verify the phone with an SMS code");
        }
        if (c != null && c.frozen()) throw frozen(c, null);
        AuthRequest request = new AuthRequest("AR" + (++requestCounter), phone, s);
        authRequests.put(request.requestNo, request);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("request_no", request.requestNo);
        m.put("auth_state", c != null && c.idCard != null);
        m.put("again_auth", c != null && c.againAuth);
        m.put("error_image", c != null && c.errorImage);
        m.put("exist_status", c == null ? 2 : c.existStatus);
        m.put("account_identity", c == null ? null : c.unionId);
        m.put("crm_user_info", c == null ? null : crmInfo(c));
        m.put("pop_photo", c != null && c.photo != null);
        m.put("token", token());
        if (c != null && c.idCard != null && (c.againAuth || c.errorImage)) {
            request.name = c.name;
            request.idCard = c.idCard;
            m.put("biz_token", issueBizToken(request));
            m.put("app_liveness_level", 1);
        } else if (c != null && c.idCard != null) {
            request.done = true;
            recordLogin(s.storeId(), s.staffId(), "phone", c, request.requestNo, Map.of());
        }
        return m;
    }

    private synchronized Map<String, Object> bizToken(ServerState.Session s, String requestNo, String name, String idCard) {
        AuthRequest request = authRequest(s, requestNo);
        if (name.isEmpty()) throw new ServerState.Failure("400", "missing name");
        LocalDate birth = birthDate(idCard);
        if (birth == null) throw new ServerState.Failure("400", "not a valid ID card number");
        if (birth.plusYears(18).isAfter(LocalDate.now()))
            throw new ServerState.Failure(UNDERAGE, "the customer is under 18");
        Customer own = customers.get(request.phone);
        if (own != null && own.idCard != null && !own.idCard.equals(idCard))
            throw new ServerState.Failure(ID_CARD_MISMATCH, "the ID card number differs from the one on file");
        for (Customer other : customers.values())
            if (idCard.equals(other.idCard) && !other.phone.equals(request.phone))
                throw new ServerState.Failure(ID_CARD_MISMATCH, "the ID card number belongs to another member");
        request.name = name;
        request.idCard = idCard;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("biz_token", issueBizToken(request));
        m.put("app_liveness_level", 1);
        return m;
    }

    private Map<String, Object> faceVerify(ServerState.Session s, PosServer.Request r) {
        Map<String, byte[]> form = formData(r);
        String bizToken = text(form, "biz_token"), requestNo = text(form, "request_no");
        byte[] file = form.get("file");
        if (bizToken == null || requestNo == null || file == null || file.length == 0)
            throw new ServerState.Failure("400", "biz_token, request_no and file are required");
        return verify(s, bizToken, requestNo);
    }

    private synchronized Map<String, Object> verify(ServerState.Session s, String bizToken, String requestNo) {
        AuthRequest request = authRequest(s, requestNo);
        if (!requestNo.equals(bizTokens.get(bizToken)) || !bizToken.equals(request.bizToken))
            throw new ServerState.Failure("400", "unknown or used biz_token");
        bizTokens.remove(bizToken);
        request.bizToken = null;
        if (failFaceVerify > 0) {
            failFaceVerify--;
            throw new ServerState.Failure(FACE_MISMATCH, "the face does not match the ID card photo");
        }
        Customer c = customers.get(request.phone);
        if (c == null) c = addCustomer(request.phone, request.name, request.idCard, "1", "Member", 1, 0);
        c.name = request.name;
        c.idCard = request.idCard;
        c.againAuth = false;
        c.errorImage = false;
        c.photo = image("customer-" + c.accountCode + "-photo.png", 240, 320, 0x607D8B); // taken at the verification
        request.done = true;
        recordLogin(s.storeId(), s.staffId(), "face", c, requestNo, Map.of());
        return result(requestNo, c);
    }

    private AuthRequest authRequest(ServerState.Session s, String requestNo) {
        AuthRequest request = authRequests.get(requestNo);
        if (request == null || request.done || !request.storeId.equals(s.storeId()))
            throw new ServerState.Failure("400", "unknown or finished request_no " + requestNo);
        return request;
    }

    private String issueBizToken(AuthRequest request) {
        if (request.bizToken != null) bizTokens.remove(request.bizToken);
        request.bizToken = "BT" + token();
        bizTokens.put(request.bizToken, request.requestNo);
        return request.bizToken;
    }

    // ---- Sales without a phone ----

    private synchronized Map<String, Object> storeConfig(String storeId, List<String> keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String key : keys) {
            if (key.equals("isAllowNoPhoneSale")) m.put(key, noPhoneAllowed.getOrDefault(storeId, false) ? 1 : 0);
            if (key.equals("allowNoPhoneSaleTimes")) m.put(key, noPhoneQuota.getOrDefault(storeId, DEFAULT_NO_PHONE_QUOTA));
        }
        return m;
    }

    private synchronized Map<String, Object> noPhoneCount(String storeId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isAllowNoPhoneSale", noPhoneAllowed.getOrDefault(storeId, false) ? 1 : 0);
        m.put("canUseTimes", Math.max(0, noPhoneQuota.getOrDefault(storeId, DEFAULT_NO_PHONE_QUOTA) - noPhoneSalesToday(storeId)));
        return m;
    }

    private synchronized Map<String, Object> noPhoneLogin(ServerState.Session s, PosServer.Request r) {
        String storeId = s.storeId();
        if (!noPhoneAllowed.getOrDefault(storeId, false))
            throw new ServerState.Failure(NO_PHONE_NOT_ALLOWED, "sales without a phone are not allowed in this store");
        if ((int) noPhoneCount(storeId).get("canUseTimes") <= 0)
            throw new ServerState.Failure(NO_PHONE_QUOTA_USED, "no sales without a phone left today");
        String reasonCode = required(r, "reasonCode"), reasonDesc = required(r, "reasonDesc");
        String idCode = required(r, "idCode"), idDesc = required(r, "idDesc");
        String idNo = r.get("idNo") == null ? "" : r.get("idNo").trim().toUpperCase();
        List<String> idUrls = r.get("idUrls") == null ? List.of()
                : new Gson().<List<String>>fromJson(r.get("idUrls"), new TypeToken<List<String>>() {}.getType());
        if (!known("noPhoneSaleReason", reasonCode)) throw new ServerState.Failure("400", "unknown reasonCode " + reasonCode);
        if (!known("certificateType", idCode)) throw new ServerState.Failure("400", "unknown idCode " + idCode);
        if (idNo.isEmpty() && idUrls.isEmpty()) throw new ServerState.Failure("400", "an ID number or a photo is required");
        if (!idNo.isEmpty() && idCode.equals(String.valueOf(RESIDENT_ID_CARD))) {
            LocalDate birth = birthDate(idNo);
            if (birth == null) throw new ServerState.Failure("400", "not a valid ID card number");
            if (birth.plusYears(18).isAfter(LocalDate.now()))
                throw new ServerState.Failure(UNDERAGE, "the customer is under 18");
        }
        noPhoneUsed.merge(storeId + "|" + LocalDate.now(), 1, Integer::sum);
        int n = ++noPhoneCounter;
        String requestNo = "NP" + n;
        Customer guest = new Customer("", String.format("NP%06d", n), "NPU" + token().substring(0, 16));
        guest.name = "Customer without phone";
        guest.level = "0";
        guest.levelName = "Guest";
        guest.avatar = "";
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("reason_code", reasonCode);
        extra.put("reason_desc", reasonDesc);
        extra.put("id_code", idCode);
        extra.put("id_desc", idDesc);
        extra.put("id_no", idNo.isEmpty() ? null : idNo);
        extra.put("id_urls", new ArrayList<>(idUrls));
        recordLogin(storeId, s.staffId(), "no_phone", guest, requestNo, extra);
        return result(requestNo, guest);
    }

    private boolean known(String configKey, String code) {
        for (Map<String, Object> k : commonConfig.get(configKey)) if (String.valueOf(k.get("code")).equals(code)) return true;
        return false;
    }

    // ---- Activity roll, log-outs ----

    private synchronized Map<String, Object> activity(String storeId) {
        Map<String, Object> a = activities.get(storeId);
        return a == null ? null : new LinkedHashMap<>(a);
    }

    private synchronized void logout(ServerState.Session s, String accountIdentity) {
        if (accountIdentity == null || accountIdentity.isEmpty()) throw new ServerState.Failure("400", "missing account_identity");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("account_identity", accountIdentity);
        String phone = null;
        for (Map<String, Object> login : logins) if (accountIdentity.equals(login.get("account_identity"))) phone = (String) login.get("phone");
        m.put("phone", phone);
        m.put("store_id", s.storeId());
        m.put("staff_id", s.staffId());
        m.put("time", System.currentTimeMillis());
        logouts.add(m);
    }

    // ---- Helpers ----

    private Customer addCustomer(String phone, String name, String idCard, String level, String levelName, int coupons, int integral) {
        Customer c = new Customer(phone, String.format("M%08d", ++memberCounter), "UN" + phone.substring(phone.length() - 4) + token().substring(0, 12));
        c.name = name;
        c.idCard = idCard;
        c.level = level;
        c.levelName = levelName;
        c.coupons = coupons;
        c.integral = integral;
        c.avatar = image("customer-" + c.accountCode + "-avatar.png", 96, 96, 0x26A69A);
        c.levelImage = image("level-" + level + ".png", 32, 32, 0xFFB300);
        if (idCard != null) c.photo = image("customer-" + c.accountCode + "-photo.png", 240, 320, 0x78909C);
        customers.put(phone, c);
        return c;
    }

    private Customer customer(String phone) {
        Customer c = customers.get(phone);
        if (c == null) throw new IllegalArgumentException("no customer with phone " + phone);
        return c;
    }

    private String image(String name, int w, int h, int rgb) {
        server.state().putFile(name, ServerState.png(w, h, new Color(rgb)));
        return server.baseUrl() + "files/" + name;
    }

    private Map<String, Object> crmInfo(Customer c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("account_code", c.accountCode);
        m.put("avatar", c.avatar);
        m.put("coupons", c.coupons);
        m.put("name", c.name);
        m.put("integral", c.integral);
        m.put("phone", c.phone);
        m.put("level", c.level);
        m.put("level_image", c.levelImage);
        m.put("level_image_v2", c.levelImage);
        m.put("level_name", c.levelName);
        m.put("uni_image", c.photo);
        return m;
    }

    /** An AuthenticationResultEntity for a logged-in customer. */
    private Map<String, Object> result(String requestNo, Customer c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("account_identity", c.unionId);
        m.put("crm_user_info", crmInfo(c));
        m.put("login_state", QR_LOGGED_IN);
        m.put("pop_photo", c.photo != null);
        m.put("request_no", requestNo);
        m.put("prompt_text", false);
        return m;
    }

    private ServerState.Failure frozen(Customer c, String requestNo) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("account_identity", c.unionId);
        data.put("crm_user_info", crmInfo(c));
        data.put("request_no", requestNo);
        data.put("freeze_end_time", c.frozenUntil);
        String until = LocalDateTime.ofInstant(Instant.ofEpochMilli(c.frozenUntil), ZoneId.systemDefault()).format(TIME);
        return new ServerState.Failure(FROZEN, "the member account is frozen until " + until, data);
    }

    private void recordLogin(String storeId, String staffId, String type, Customer c, String requestNo, Map<String, Object> extra) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("store_id", storeId);
        m.put("staff_id", staffId);
        m.put("login_type", type);
        m.put("phone", c.phone.isEmpty() ? null : c.phone);
        m.put("name", c.name);
        m.put("account_code", c.accountCode);
        m.put("account_identity", c.unionId);
        m.put("request_no", requestNo);
        m.put("time", System.currentTimeMillis());
        m.putAll(extra);
        logins.add(m);
    }

    private static Map<String, Object> configKey(int code, String desc, int sort) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("desc", desc);
        m.put("sort", sort);
        return m;
    }

    private String token() {
        byte[] b = new byte[12];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** The Base64 (UTF-8) phone parameter, decoded and checked. */
    private static String phone(PosServer.Request r) {
        String phone = decoded(r, "phone");
        if (!PHONE.matcher(phone).matches()) throw new ServerState.Failure("400", "not a mobile phone number");
        return phone;
    }

    /** A Base64 (UTF-8) parameter as plain text; line breaks and a '+' turned into a space are tolerated. */
    private static String decoded(PosServer.Request r, String name) {
        String v = required(r, name);
        try {
            return new String(Base64.getMimeDecoder().decode(v.trim().replace(' ', '+')), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            throw new ServerState.Failure("400", name + " is not Base64");
        }
    }

    private static List<String> configKeys(PosServer.Request r) {
        return new Gson().fromJson(required(r, "configKeys"), new TypeToken<List<String>>() {}.getType());
    }

    /** An 18-character ID card number with its check character appended to the first 17 digits. */
    public static String idNumber(String first17) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (first17.charAt(i) - '0') * weights[i];
        return first17 + "10X98765432".charAt(sum % 11);
    }

    /** The birth date of a valid 18-character ID card number (check character included); null if not valid. */
    static LocalDate birthDate(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dX]") || !idNumber(idCard.substring(0, 17)).equals(idCard)) return null;
        try {
            return LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The fields of a multipart/form-data body: name -> content. */
    private static Map<String, byte[]> formData(PosServer.Request r) {
        String type = r.contentType();
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) throw new ServerState.Failure("400", "not multipart/form-data");
        String boundary = type.substring(at + "boundary=".length()).split(";")[0].replace("\"", "").trim();
        Map<String, byte[]> form = new HashMap<>();
        for (byte[] part : FeedbackDesk.parts(r.body(), ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1))) {
            int headerEnd = FeedbackDesk.indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (headerEnd < 0) continue;
            Matcher name = NAME.matcher(new String(part, 0, headerEnd, StandardCharsets.UTF_8));
            if (name.find()) form.put(name.group(1), java.util.Arrays.copyOfRange(part, headerEnd + 4, part.length));
        }
        return form;
    }

    private static String text(Map<String, byte[]> form, String name) {
        byte[] v = form.get(name);
        return v == null || v.length == 0 ? null : new String(v, StandardCharsets.UTF_8).trim();
    }
}
