/*
 * Uploads a face image for verification as a multipart POST. build turns the token, request number
 * and image path into form parts through buildParts and passes them to the Retrofit service.
 * Unlike the GET requests, nothing goes through the query map.
 */
package unnamed;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import com.zenvelix.customer.data.entity.AuthenticationResultEntity;

import java.io.File;
import java.util.List;

public class FaceVerifyRequest extends BaseApiRequest<ObjectResponse<AuthenticationResultEntity>> {

    private String bizToken;
    private String requestNo;
    private String imagePath;
    /**
     * Used as the content type of the file part; the constructor does not check it.
     */
    private MediaType mediaType;

    public FaceVerifyRequest(String bizToken, String requestNo, String imagePath, MediaType mediaType) {
        this.bizToken = bizToken;
        this.requestNo = requestNo;
        this.imagePath = imagePath;
        this.mediaType = mediaType;
    }

    @Override
    public Observable<ObjectResponse<AuthenticationResultEntity>> build() {
        return createApi(FaceVerifyApi.class).verifyFace(getUrl("users/face/auth/verify"), buildParts(bizToken, requestNo, imagePath));
    }

    /**
     * The file part is always named user.jpg whatever the path is, and its body is the file at the
     * path, sent as mediaType.
     */
    private List<MultipartBody.Part> buildParts(String bizToken, String requestNo, String path) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // OkHttp opens the file when the request body is written, not at this point.
        RequestBody fileBody = RequestBody.create(mediaType, new File(path));
        builder.addFormDataPart("biz_token", bizToken);
        builder.addFormDataPart("request_no",requestNo);
        builder.addFormDataPart("file", "user.jpg", fileBody);
        // Only the parts are returned; the body's own boundary is dropped, and Retrofit's
        // @Multipart method builds a new body around these parts.
        return builder.build().parts();
    }

    public interface FaceVerifyApi {

        /**
         * Each timeout header reads 30000, half the 60000 set on the login result call.
         */
        @POST
        @Headers({"CONNECT_TIMEOUT:" + 30 * 1000, "READ_TIMEOUT:" + 30 * 1000, "WRITE_TIMEOUT:" + 30 * 1000})
        @Multipart
        Observable<ObjectResponse<AuthenticationResultEntity>> verifyFace(@Url String path,
                                                                   @Part List<MultipartBody.Part> bodyParts);
    }
}
