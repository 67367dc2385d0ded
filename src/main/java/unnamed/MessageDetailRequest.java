/*
 * Fetches one message by id with a GET whose query parameters come from getRequestMap, and emits
 * it wrapped in an ObjectResponse.
 */
package unnamed;

import com.zenvelix.account.data.entity.MessageEntity;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Loads one message.
 */
public class MessageDetailRequest extends BaseApiRequest<ObjectResponse<MessageEntity>> {
    @RequestField
    private String msg_id;

    public MessageDetailRequest(String msgId) {
        // The id is stored as given; a null or empty id is not rejected here.
        this.msg_id = msgId;
    }

    @Override
    public Observable<ObjectResponse<MessageEntity>> build() {
        return createApi(Api.class).of(getUrl("users/app/message/detail"), getRequestMap());
    }

    public interface Api {
        @GET
        Observable<ObjectResponse<MessageEntity>> of(@Url String path, @QueryMap Map<String, Object> map);
    }
}
