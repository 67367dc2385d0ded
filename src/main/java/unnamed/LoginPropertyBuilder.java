/*
 * Builds the properties of a login event and sends them. create wraps a fresh empty JSONObject in
 * a builder that is its own root, so chained put calls return it. trackLogin hands the collected
 * JSON and the login flag to ReportManager.
 */
package unnamed;

import org.json.JSONObject;

/** 登录属性构建 */
public class LoginPropertyBuilder extends PropertyBuilder {

    public LoginPropertyBuilder(JSONObject json) {
        super(json);
    }

    public static LoginPropertyBuilder create() {
        LoginPropertyBuilder builder = new LoginPropertyBuilder(new JSONObject());
        builder.asRoot();
        return builder;
    }

    public LoginPropertyBuilder asRoot() {
        root = this;
        return (LoginPropertyBuilder) root;
    }

    @Override
    public PropertyBuilder self() {
        return asRoot();
    }

    //触发登录状态事件
    public void trackLogin(String event, boolean isLogin) {
        ReportManager.getInstance().track(event, getJson(), isLogin);
    }

}
