/*
 * Base for fluent property builders. Each put adds a value to one JSONObject and returns chain,
 * the concrete builder the subclass supplies through self, so calls can be chained. The subclasses
 * then pass the collected properties to the SDK.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SensorsPropertyBuilder<T extends SensorsPropertyBuilder> {
    JSONObject properties;

    T chain;

    SensorsPropertyBuilder(JSONObject properties) {
        // A null argument is replaced with an empty object, so properties is non-null once
        // constructed.
        if (properties == null)
            this.properties = new JSONObject();
        else
            this.properties = properties;
    }

    public abstract T self();

    public T put(String property, boolean value) {
        try {
            if (properties != null)
                properties.put(property, value);
        } catch (JSONException ignored) {}

        // chain is filled lazily from self on the first put if the subclass has not set it yet.
        if (chain == null)
            chain = self();

        return chain;
    }

    public T put(String property, int value) {
        try {
            if (properties != null)
                properties.put(property, value);
        } catch (JSONException ignored) {}

        if (chain == null)
            chain = self();

        return chain;
    }

    public T addProperty(String property, Object value) {
        // addProperty, setProperty and putProperty are aliases of put with an Object value. In
        // org.json a null value removes the key instead of storing it.
        return put(property, value);
    }

    public T setProperty(String property, Object value) {
        return put(property, value);
    }

    public T putProperty(String property, Object value) {
        return put(property, value);
    }

    public T put(String property, Object value) {
        try {
            if (properties != null)
                properties.put(property, value);
        } catch (JSONException ignored) {}

        if (chain == null)
            chain = self();

        return chain;
    }
}
