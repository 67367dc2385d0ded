// Part of the stand-in server (the app's backend can't be had): the version desk, for the app's version history.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server's desk for app versions: the version history (list, paged, and details), the
 * versions published since the start first. The manual update check is the version query PosServer
 * answers (basic/version/ver/query).
 */
public class VersionDesk {
    private static final long DAY = 86_400_000L;
    private static final String[] HISTORY = {"1.0.0", "0.9.2", "0.9.1", "0.9.0", "0.8.0", "0.7.0", "0.6.0",
            "0.5.0", "0.4.0", "0.3.0", "0.2.0", "0.1.0"};
    private final PosServer server;
    /** Released versions, newest first. */
    private final List<Map<String, Object>> history = new ArrayList<>();

    VersionDesk(PosServer server) {
        this.server = server;
        long now = System.currentTimeMillis();
        for (int i = 0; i < HISTORY.length; i++) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("id", "h" + (HISTORY.length - i));
            v.put("soft_name", "POS");
            v.put("version_no", HISTORY[i]);
            v.put("is_release", 1);
            v.put("release_time", now - (i + 1) * 30 * DAY);
            v.put("create_time", now - (i + 1) * 30 * DAY);
            v.put("version_desc", "Version " + HISTORY[i]);
            v.put("about_version", "What's new in " + HISTORY[i] + ": faster checkout and fixes.");
            v.put("update_mark", 0);
            v.put("update_mode", 1);
            history.add(v);
        }
        server.route("GET basic/version/list/query", r -> PosServer.page(r, history()));
        server.route("GET basic/version/details/query", r -> {
            Map<String, Object> v = details(r.get("id"));
            if (v == null) throw new ServerState.Failure("404", "no version " + r.get("id"));
            return v;
        });
    }

    /** The history, newest first (copies). */
    private synchronized List<Map<String, Object>> history() {
        List<Map<String, Object>> list = server.state().publishedVersions();
        for (Map<String, Object> v : history) list.add(new LinkedHashMap<>(v));
        return list;
    }

    /** The version with this id; null if none. */
    public Map<String, Object> details(String id) {
        for (Map<String, Object> v : history()) if (v.get("id").equals(id)) return v;
        return null;
    }

    /** How many versions the history holds. */
    public int count() {
        return history().size();
    }
}
