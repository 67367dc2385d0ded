/*
 * Base for fluent builders that collect tracking properties into one JSONObject, which is never
 * null after construction because a null argument is replaced by an empty object. Each put method
 * writes one key, logs and swallows any JSONException so a chain never breaks, and returns the
 * root builder. getJson returns the live object held by the builder.
 */
package unnamed;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** 属性埋点数据构建 */
public abstract class PropertyBuilder<T extends PropertyBuilder> {
    private JSONObject json;

    protected T root;

    protected PropertyBuilder(JSONObject json) {
        if (json == null) {
            this.json = new JSONObject();
        } else {
            this.json = json;
        }
    }

    public T putBoolean(String key, boolean value) {
        try {
            if (json != null) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            LogUtil.error(e);
        }
        // When root is unset, self() is called; the subclasses shown implement self() with
        // asRoot(), which sets root to this, so later calls return root directly.
        return root == null ? self() : root;
    }

    public T putInt(String key, int value) {
        try {
            if (json != null) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            LogUtil.error(e);
        }
        return root == null ? self() : root;
    }

    public T putDouble(String key, double value) {
        try {
            if (json != null) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            LogUtil.error(e);
        }
        return root == null ? self() : root;
    }

    public T putObject(String key, Object value) {
        try {
            if (json != null) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            LogUtil.error(e);
        }
        return root == null ? self() : root;
    }

    public T putAll(JSONObject other) {
        if (other != null) {
            try {
                Iterator<String> keys = other.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = other.get(key);
                    // A key that already exists is overwritten by the value from other; if one get
                    // or put fails, the remaining keys are skipped because the catch is outside
                    // the loop.
                    json.put(key, value);
                }
            } catch (JSONException e) {
                LogUtil.error(e);
            }
        }
        return root == null ? self() : root;
    }

    public JSONObject getJson() {
        return json;
    }

    public abstract T self();
}
