/*
 * Fetches one shift handover record with a GET to users/app/user/shift/details. shift_operation_no
 * is sent as a query parameter through getRequestMap, and the reply wraps a single HandOverEntity.
 */
package unnamed;

import com.zenvelix.account.data.entity.HandOverEntity;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Asks for one shift handover record by its number.
 */
public class HandOverDetailsRequest extends BaseApiRequest<ObjectResponse<HandOverEntity>> {
    @RequestField
    private String shift_operation_no;

    public HandOverDetailsRequest(String shiftOperationNo) {
        this.shift_operation_no = shiftOperationNo;
    }

    @Override
    public Observable<ObjectResponse<HandOverEntity>> build() {
        return createApi(Api.class).of(getUrl("users/app/user/shift/details"), getRequestMap());
    }

    public interface Api {
        @GET
        Observable<ObjectResponse<HandOverEntity>> of(@Url String path, @QueryMap Map<String, Object> map);
    }
}
