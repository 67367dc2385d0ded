/*
 * Posts a message id as a JSON body to mark that message read. The reply is typed as plain Object,
 * so it carries no typed payload.
 */
package unnamed;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Marks one message read for the signed-in staff member.
 */
public class MessageReadRequest extends BaseApiRequest<ObjectResponse<Object>> {
    @RequestField
    private String msg_id;

    public MessageReadRequest(String msgId) {
        this.msg_id = msgId;
    }

    @Override
    public Observable<ObjectResponse<Object>> build() {
        return createApi(Api.class).of(getUrl("users/app/message/read"), getJsonBody());
    }

    public interface Api {
        @POST
        Observable<ObjectResponse<Object>> of(@Url String path, @Body RequestBody body);
    }
}
