// Part of the stand-in server (the app's backend can't be had): the feedback desk, for feedback scenes, uploads and records.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in server's desk for feedback: scene types, uploaded files and feedback records (state and endpoints).
 */
public class FeedbackDesk {
    /** One feedback as the server received it. */
    public record Feedback(String staffId, String storeId, int scenes, String description, String contactWay, List<String> imageList) {}

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final PosServer server;
    private final List<Map<String, Object>> sceneTypes = new ArrayList<>();
    private final List<String> uploads = new ArrayList<>();
    private final List<Feedback> records = new ArrayList<>();

    FeedbackDesk(PosServer server) {
        this.server = server;
        addScene(1, "Checkout", 1);
        addScene(2, "Printing", 2);
        addScene(3, "Stock", 3);
        addScene(4, "Other", 4);
        server.route("POST basic/config/common/batch", this::configBatch);
        server.route("POST basic/file/uploads", this::upload);
        server.route("POST users/app/user/feedback/commit", this::commit);
    }

    private void addScene(int code, String desc, int sort) {
        Map<String, Object> scene = new LinkedHashMap<>();
        scene.put("code", code);
        scene.put("desc", desc);
        scene.put("sort", sort);
        sceneTypes.add(scene);
    }

    /** The feedback received so far, oldest first. */
    public synchronized List<Feedback> records() {
        return new ArrayList<>(records);
    }

    /** The URLs of the files uploaded so far, oldest first. */
    public synchronized List<String> uploads() {
        return new ArrayList<>(uploads);
    }

    private synchronized Object configBatch(PosServer.Request r) {
        String keys = r.get("configKeys");
        if (keys == null) throw new ServerState.Failure("400", "missing configKeys");
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : new Gson().<List<String>>fromJson(keys, new TypeToken<List<String>>() {}.getType())) {
            data.put(key, "feedbackQuestionType".equals(key) ? new ArrayList<>(sceneTypes) : server.customer().commonConfig(key));
        }
        return data;
    }

    private Object upload(PosServer.Request r) {
        server.session(r);
        String type = r.contentType();
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) throw new ServerState.Failure("400", "not multipart/form-data");
        String boundary = type.substring(at + "boundary=".length()).split(";")[0].replace("\"", "").trim();
        List<String> urls = new ArrayList<>();
        for (byte[] part : parts(r.body(), ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1))) {
            int headerEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (headerEnd < 0) continue;
            String headers = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
            Matcher name = NAME.matcher(headers);
            Matcher filename = FILENAME.matcher(headers);
            if (!name.find() || !"files".equals(name.group(1)) || !filename.find()) continue;
            byte[] content = java.util.Arrays.copyOfRange(part, headerEnd + 4, part.length);
            synchronized (this) {
                String file = "upload-" + (uploads.size() + 1) + "-" + filename.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                server.state().putFile(file, content);
                uploads.add(server.baseUrl() + "files/" + file);
                urls.add(server.baseUrl() + "files/" + file);
            }
        }
        if (urls.isEmpty()) throw new ServerState.Failure("400", "no files");
        return urls;
    }

    private Object commit(PosServer.Request r) {
        ServerState.Session session = server.session(r);
        String description = r.get("description");
        String scenes = r.get("scenes");
        if (description == null || description.isEmpty()) throw new ServerState.Failure("400", "missing description");
        if (scenes == null || sceneTypes.stream().noneMatch(s -> s.get("code").toString().equals(scenes)))
            throw new ServerState.Failure("400", "unknown scenes " + scenes);
        String images = r.get("imageList");
        List<String> imageList = images == null ? new ArrayList<>()
                : new Gson().fromJson(images, new TypeToken<List<String>>() {}.getType());
        synchronized (this) {
            records.add(new Feedback(session.staffId(), session.storeId(), Integer.parseInt(scenes), description,
                    r.get("contactWay"), imageList));
        }
        return null;
    }

    /** The parts of a multipart body: the bytes between delimiters, without the line breaks around them. */
    static List<byte[]> parts(byte[] body, byte[] delimiter) {
        List<byte[]> parts = new ArrayList<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int from = start + delimiter.length;
            if (from + 1 < body.length && body[from] == '-' && body[from + 1] == '-') break;
            from += 2;
            int next = indexOf(body, delimiter, from);
            if (next < 0) break;
            parts.add(java.util.Arrays.copyOfRange(body, from, Math.max(from, next - 2)));
            start = next;
        }
        return parts;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
