package unnamed;

import com.zenvelix.customer.data.entity.AuthenticationResultEntity;

import java.util.List;

/**
 * Submits a login for a customer who has no phone, with a reason and an identity document.
 */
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
     * The document number and image URLs are dropped when empty; the reason and id type fields are
     * always sent.
     */
    @RequestField(includeEmpty = false)
    private String idNo;
    @RequestField(includeEmpty = false)
    private List<String> idUrls;

    public NoPhoneLoginRequest(String reasonCode, String reasonDesc, String idCode, String idDesc, String idNo, List<String> idUrls) {
        this.reasonCode = reasonCode;
        this.reasonDesc = reasonDesc;
        this.idCode = idCode;
        this.idDesc = idDesc;
        this.idNo = idNo;
        this.idUrls = idUrls;
    }

    @Override
    public als<ObjectResponse<AuthenticationResultEntity>> build() {
        // Sent as a JSON body built from the fields, not as query parameters.
        return createApi(NoPhoneLoginApi.class).submitNoPhoneLogin(getUrl("users/app/user/auth/without/phone/login"), getJsonBody());
    }

    public interface NoPhoneLoginApi {

        @bbd
        als<ObjectResponse<AuthenticationResultEntity>> submitNoPhoneLogin(@bbn String path,
                                                                           @bap avj body);
    }
}
