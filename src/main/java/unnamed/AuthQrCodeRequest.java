package unnamed;

import com.zenvelix.customer.data.entity.AuthenticationQrCodeEntity;

import java.util.Map;

/**
 * Fetches the authentication QR code; it sends no fields of its own.
 */
public class AuthQrCodeRequest extends BaseApiRequest<ObjectResponse<AuthenticationQrCodeEntity>> {

    @Override
    public als<ObjectResponse<AuthenticationQrCodeEntity>> build() {
        return createApi(AuthQrCodeApi.class).fetchQrCode(getUrl("users/app/user/auth/qr/code"), getRequestMap());
    }

    public interface AuthQrCodeApi {

        @bau
        als<ObjectResponse<AuthenticationQrCodeEntity>> fetchQrCode(@bbn String path,
                @bbj Map<String, Object> params);
    }
}
