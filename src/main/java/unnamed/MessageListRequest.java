/*
 * Fetches a store's messages with a GET that carries the store id as a query parameter and emits
 * them as a ListResponse. This request sends no paging fields.
 */
package unnamed;

import com.zenvelix.account.data.entity.MessageEntity;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Loads the messages of a store for the signed-in staff member, newest first.
 */
public class MessageListRequest extends BaseApiRequest<ListResponse<MessageEntity>> {
    @RequestField
    private String store_id;

    public MessageListRequest(String storeId) {
        // The store id is stored unchecked, so callers must pass the active store.
        this.store_id = storeId;
    }

    @Override
    public Observable<ListResponse<MessageEntity>> build() {
        return createApi(Api.class).of(getUrl("users/app/message/list"), getRequestMap());
    }

    public interface Api {
        @GET
        Observable<ListResponse<MessageEntity>> of(@Url String path, @QueryMap Map<String, Object> map);
    }
}
