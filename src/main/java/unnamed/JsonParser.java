/*
 * Thin wrapper over org.json: parse logs malformed input and returns null instead of throwing, and
 * stringify returns toString of the object.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    public JSONObject parse(String str) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(str);
        } catch (JSONException e) {
            LogUtil.error(e);
        }
        return obj;
    }

    public String stringify(JSONObject json) {
        return json.toString();
    }
}
