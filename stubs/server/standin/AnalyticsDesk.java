// Part of the stand-in server (the app's backend can't be had): the analytics desk, the collector of the
// analytics SDK's batches and of the app's own event log.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.HexFormat;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in server's desk for the analytics collector that the analytics SDK reports to: it takes
 * the SDK's batches (form field data_list, gzip and Base64 when gzip=1) and keeps their events.
 * It is also the backend of the app's own event log (POST applog): it checks a batch's sign (MD5
 * of the MD5 of the other fields' values in key order followed by the app secret), decrypts its
 * list (AES/ECB, Base64) and keeps the events; the app's registration is the manifest's log_*.
 */
public class AnalyticsDesk {
    private static final Gson GSON = new Gson();
    private static final String LOG_APP_ID = "pos-android";
    private static final String LOG_APP_SECRET = "b7e1c2a94f0d4e6a";
    private static final String LOG_AES_KEY = "3f9a6c1e8b2d4f70";
    private final List<Map<String, Object>> events = new ArrayList<>();
    private final List<Map<String, Object>> logEvents = new ArrayList<>();

    AnalyticsDesk(PosServer server) {
        server.route("POST sa", r -> {
            String data = r.get("data_list");
            if (data == null) throw new ServerState.Failure("400", "missing data_list");
            String json = "1".equals(r.get("gzip")) ? gunzip(Base64.getMimeDecoder().decode(data)) : data;
            List<Map<String, Object>> batch = GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() {}.getType());
            synchronized (this) {
                events.addAll(batch);
            }
            return null;
        });
        server.route("POST applog", r -> {
            Map<String, String> signed = new TreeMap<>(r.params());
            signed.remove("sign");
            if (!LOG_APP_ID.equals(r.get("app_id")) || !md5(md5(String.join("", signed.values()) + LOG_APP_SECRET)).equals(r.get("sign")))
                throw new ServerState.Failure("403", "bad sign");
            List<Map<String, Object>> batch = GSON.fromJson(decrypt(r.get("app_log_request_list")),
                    new TypeToken<List<Map<String, Object>>>() {}.getType());
            synchronized (this) {
                logEvents.addAll(batch);
            }
            return null;
        });
    }

    private static String md5(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(LOG_AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String gunzip(byte[] zipped) {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The events received so far, oldest first: each with its "event" name and "properties". */
    public synchronized List<Map<String, Object>> events() {
        return new ArrayList<>(events);
    }

    /** The app's event log entries received so far, oldest first: "event", "distinct_id", "properties". */
    public synchronized List<Map<String, Object>> logEvents() {
        return new ArrayList<>(logEvents);
    }
}
