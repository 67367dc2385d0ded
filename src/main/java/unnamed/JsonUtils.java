/*
 * Wraps one shared Gson, which is thread-safe. The Type overload serves generic targets such as a
 * List of a class, which a Class object cannot express.
 */
package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson conversions shared by the app.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
