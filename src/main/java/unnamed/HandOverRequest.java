/*
 * Posts the shift's start and end times to users/app/user/shift/handover and receives the
 * resulting HandOverEntity. The times are passed through unchanged, in whatever unit the caller
 * supplies.
 */
package unnamed;

import com.zenvelix.account.data.entity.HandOverEntity;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Records the signed-in staff member's shift handover; the server ends the session.
 */
public class HandOverRequest extends BaseApiRequest<ObjectResponse<HandOverEntity>> {
    @RequestField
    private long shift_start_time;
    @RequestField
    private long shift_end_time;

    public HandOverRequest(long shiftStartTime, long shiftEndTime) {
        this.shift_start_time = shiftStartTime;
        this.shift_end_time = shiftEndTime;
    }

    @Override
    public Observable<ObjectResponse<HandOverEntity>> build() {
        // getJsonBody puts the fields in the POST body, where the GET requests use getRequestMap
        // query parameters instead.
        return createApi(Api.class).of(getUrl("users/app/user/shift/handover"), getJsonBody());
    }

    public interface Api {
        @POST
        Observable<ObjectResponse<HandOverEntity>> of(@Url String path, @Body RequestBody body);
    }
}
