package unnamed;

import java.util.Map;

/**
 * Logs the CRM account out on the server.
 */
public class CrmLogoutRequest extends BaseApiRequest<ObjectResponse<Object>> {

    String accountIdentity;

    public CrmLogoutRequest(String identity) {
        this.accountIdentity = identity;
    }

    @Override
    public als<ObjectResponse<Object>> build() {
        return createApi(CrmLogoutApi.class).logoutCrm(accountIdentity, getUrl("users/app/user/auth/crm/login/out"), getRequestMap());
    }

    public interface CrmLogoutApi {
        @bau
        als<ObjectResponse<Object>> logoutCrm(@bax(a = "account_identity") String accountIdentity,@bbn String path, @bbj Map<String, Object> params);
    }
}
