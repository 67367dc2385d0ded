package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in server's desk for the analytics collector that the analytics SDK reports to: it takes
 * the SDK's batches (form field data_list, gzip and Base64 when gzip=1) and keeps their events.
 */
public class AnalyticsDesk {
    private static final Gson GSON = new Gson();
    private final List<Map<String, Object>> events = new ArrayList<>();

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
}
