/*
 * Builds user properties from the public parameters string the same way PublicParamsBuilder does:
 * empty or unparsable input gives an empty root builder. upload sends the JSON text of the
 * collected properties to ReportManager as the distinct id.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** 用户属性公参 */
public class UserPropertyBuilder extends PropertyBuilder {

    public UserPropertyBuilder(JSONObject json) {
        super(json);
    }

    public static UserPropertyBuilder parse(String publicParams) {
        JSONObject jsonObject = null;
        try {
            if (!StringResUtils.isEmpty(publicParams)) {
                jsonObject = new JSONObject(publicParams);
            } else {
                jsonObject = new JSONObject();
            }
        } catch (JSONException e) {
            LogUtil.error(new Object[]{"PS: public params is null", e});
        }

        return wrap(jsonObject);
    }

    public static UserPropertyBuilder wrap(JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        UserPropertyBuilder builder = new UserPropertyBuilder(json);
        builder.asRoot();
        return builder;
    }


    public UserPropertyBuilder asRoot() {
        root = this;
        return (UserPropertyBuilder) root;
    }

    @Override
    public PropertyBuilder self() {
        return asRoot();
    }

    //触发用户属性信息事件
    public void upload() {
        // The whole serialized object is passed rather than a single field, so every key put
        // before this call is part of the value.
        ReportManager.getInstance().setDistinctId(this.getJson().toString());
    }
}
