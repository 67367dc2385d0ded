/*
 * Sends the store id given to the constructor, held in the class's only @RequestField field, with
 * a GET to the unread-count path. build only returns an Observable, so with Retrofit's RxJava
 * adapter nothing is sent until something subscribes.
 */
package unnamed;

import com.zenvelix.account.data.entity.MessageReadEntity;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Counts the signed-in staff member's unread messages in a store.
 */
public class UnReadMessageRequest extends BaseApiRequest<ObjectResponse<MessageReadEntity>> {
    @RequestField
    private String store_id;

    public UnReadMessageRequest(String storeId) {
        this.store_id = storeId;
    }

    @Override
    public Observable<ObjectResponse<MessageReadEntity>> build() {
        return createApi(Api.class).of(getUrl("users/app/message/unread/count"), getRequestMap());
    }

    public interface Api {
        @GET
        Observable<ObjectResponse<MessageReadEntity>> of(@Url String path, @QueryMap Map<String, Object> map);
    }
}
