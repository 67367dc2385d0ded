/*
 * Submits a login without a phone number as a JSON POST. The reason and document fields are
 * annotated request fields, and build sends getJsonBody() rather than a query map.
 */
package unnamed;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import com.zenvelix.customer.data.entity.AuthenticationResultEntity;

import java.util.List;

public class NoPhoneLoginRequest extends BaseApiRequest<ObjectResponse<AuthenticationResultEntity>> {

    /**
     * 无手机提交原因
     */
    @RequestField
    private String reasonCode;
    @RequestField
    private String reasonDesc;

    /**
     * 非手机类证件类型
     */
    @RequestField
    private String idCode;
    @RequestField
    private String idDesc;
    /**
     * idNo and idUrls set includeEmpty = false, while the reason and document code and description
     * fields keep the default.
     */
    @RequestField(includeEmpty = false)
    private String idNo;
    @RequestField(includeEmpty = false)
    private List<String> idUrls;

    /**
     * Arguments map in order onto reasonCode, reasonDesc, idCode, idDesc, idNo and idUrls.
     */
    public NoPhoneLoginRequest(String reasonCode, String reasonDesc, String idCode, String idDesc, String idNo, List<String> idUrls) {
        this.reasonCode = reasonCode;
        this.reasonDesc = reasonDesc;
        this.idCode = idCode;
        this.idDesc = idDesc;
        this.idNo = idNo;
        this.idUrls = idUrls;
    }

    @Override
    public Observable<ObjectResponse<AuthenticationResultEntity>> build() {
        // getJsonBody is called with no argument here, unlike PrepareAuthRequest, which passes
        // ready-made JSON text.
        return createApi(NoPhoneLoginApi.class).submitNoPhoneLogin(getUrl("users/app/user/auth/without/phone/login"), getJsonBody());
    }

    public interface NoPhoneLoginApi {

        @POST
        Observable<ObjectResponse<AuthenticationResultEntity>> submitNoPhoneLogin(@Url String path,
                                                                           @Body RequestBody body);
    }
}
