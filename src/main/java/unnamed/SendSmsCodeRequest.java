package unnamed;

import java.util.Map;

/**
 * Sends an SMS verification code to the given phone.
 */
public class SendSmsCodeRequest extends BaseApiRequest<ObjectResponse<Object>> {

    @RequestField
    public String phone;

    public SendSmsCodeRequest(String phone) {
        this.phone = phone;
    }

    @Override
    public als<ObjectResponse<Object>> build() {
        return createApi(SendSmsCodeApi.class).sendSmsCode(getUrl("users/app/sms/send/code/four"), getRequestMap());
    }

    public interface SendSmsCodeApi {
        @bau
        als<ObjectResponse<Object>> sendSmsCode(@bbn String path, @bbj Map<String, Object> params);
    }
}
