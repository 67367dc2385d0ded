package unnamed;

import com.zenvelix.customer.data.entity.AuthenticationResultEntity;

import java.util.Map;

/**
 * Polls the CRM login result for a request number.
 */
public class AuthResultRequest extends BaseApiRequest<ObjectResponse<AuthenticationResultEntity>> {

    @RequestField
    private String request_no;

    public AuthResultRequest(String request_no) {
        this.request_no = request_no;
    }

    @Override
    public als<ObjectResponse<AuthenticationResultEntity>> build() {
        return createApi(AuthResultApi.class).fetchLoginResult(getUrl("users/app/user/auth/crm/login/result"), getRequestMap());
    }

    public interface AuthResultApi {

        /**
         * All three timeouts are raised to 60 seconds (60 * 1000 ms) for this call only.
         */
        @baz(a = {"CONNECT_TIMEOUT:" + 60 * 1000, "READ_TIMEOUT:" + 60 * 1000, "WRITE_TIMEOUT:" + 60 * 1000})
        @bau
        als<ObjectResponse<AuthenticationResultEntity>> fetchLoginResult(@bbn String path,
                @bbj Map<String, Object> params);
    }
}
