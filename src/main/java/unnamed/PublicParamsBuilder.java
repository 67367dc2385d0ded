/*
 * Wraps the public parameters JSON in a builder that is its own root. parse turns a string into a
 * JSONObject, using an empty one when the string is empty or fails to parse, in which case the
 * error is logged. wrap makes the builder its own root, so chained puts return it.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** 属性埋点公参 */
public class PublicParamsBuilder extends PropertyBuilder {
    public PublicParamsBuilder asRoot() {
        root = this;
        return (PublicParamsBuilder) root;
    }

    public PublicParamsBuilder(JSONObject json) {
        super(json);
    }

    public static PublicParamsBuilder parse(String publicParamsStr) {
        JSONObject jsonObject = null;
        try {
            if (!StringResUtils.isEmpty(publicParamsStr)) {
                jsonObject = new JSONObject(publicParamsStr);
            } else {
                jsonObject = new JSONObject();
            }
        } catch (JSONException e) {
            LogUtil.error(new Object[]{"PS: public params is null", e});
        }

        // jsonObject is still null after a parse failure; wrap replaces it with an empty object.
        return wrap(jsonObject);
    }

    public static PublicParamsBuilder wrap(JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        PublicParamsBuilder builder = new PublicParamsBuilder(json);
        builder.asRoot();
        return builder;
    }

    @Override
    public PropertyBuilder self() {
        return asRoot();
    }
}
