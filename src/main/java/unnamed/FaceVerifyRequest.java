package unnamed;

import com.zenvelix.customer.data.entity.AuthenticationResultEntity;

import java.util.List;

/**
 * Uploads a face image as multipart form data with the token and request number.
 */
public class FaceVerifyRequest extends BaseApiRequest<ObjectResponse<AuthenticationResultEntity>> {

    private String bizToken;
    private String requestNo;
    private String imagePath;
    private avd mediaType;

    @Override
    public als<ObjectResponse<AuthenticationResultEntity>> build() {
        return createApi(FaceVerifyApi.class).verifyFace(getUrl("users/face/auth/verify"), buildParts(bizToken, requestNo, imagePath));
    }

    /**
     * The file part is always named user.jpg whatever the path is, and its body is built from the
     * path string using mediaType.
     */
    private List<ave.b> buildParts(String bizToken, String requestNo, String path) {
        ave.a builder = new ave.a().a(ave.e);
        avj fileBody = avj.a(mediaType, path);
        builder.a("biz_token", bizToken);
        builder.a("request_no",requestNo);
        builder.a("file", "user.jpg", fileBody);
        return builder.a().c();
    }

    public interface FaceVerifyApi {

        @bbd
        @baz(a = {"CONNECT_TIMEOUT:" + 30 * 1000, "READ_TIMEOUT:" + 30 * 1000, "WRITE_TIMEOUT:" + 30 * 1000})
        @bba
        als<ObjectResponse<AuthenticationResultEntity>> verifyFace(@bbn String path,
                                                                   @bbf List<ave.b> bodyParts);
    }
}
