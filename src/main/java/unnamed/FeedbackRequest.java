package unnamed;

import java.util.List;

/**
 * 用户反馈
 */
public class FeedbackRequest extends BaseApiRequest<ObjectResponse<Object>> {

    /**
     * An empty contact is dropped from the body, while an empty description or image list is still
     * sent.
     */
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

        @bbd
        als<ObjectResponse<Object>> commitFeedback(@bbn String url, @bap avj body);
    }

    @Override
    public als<ObjectResponse<Object>> build() {
        FeedbackApi api = createApi(FeedbackApi.class);
        return api.commitFeedback(getUrl("users/app/user/feedback/commit"), getJsonBody());
    }
}
