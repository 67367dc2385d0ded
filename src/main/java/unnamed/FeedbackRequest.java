/*
 * Carries a feedback submission (contact, description, image list, scene code) and posts it as a
 * JSON body to the feedback commit path.
 */
package unnamed;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 用户反馈
 */
public class FeedbackRequest extends BaseApiRequest<ObjectResponse<Object>> {

    @RequestField(includeEmpty = false)
    private String contactWay;
    @RequestField
    private String description;
    @RequestField
    private List<String> imageList;
    @RequestField
    private int scenes;

    public FeedbackRequest(String contactWay, String description, List<String> imageList, int scenes) {
        this.contactWay = contactWay;
        this.description = description;
        this.imageList = imageList;
        this.scenes = scenes;
    }

    public interface FeedbackApi {

        @POST
        Observable<ObjectResponse<Object>> commitFeedback(@Url String url, @Body RequestBody body);
    }

    @Override
    public Observable<ObjectResponse<Object>> build() {
        FeedbackApi api = createApi(FeedbackApi.class);
        // The Observable is cold: the POST goes out only when it is subscribed, and again on each
        // new subscription.
        return api.commitFeedback(getUrl("users/app/user/feedback/commit"), getJsonBody());
    }
}
