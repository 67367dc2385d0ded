/*
 * Builds the discount statistics query as a POST with a JSON body. It returns the call as an
 * RxJava Observable of the parsed response.
 */
package unnamed;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import android.text.TextUtils;

import com.zenvelix.account.data.entity.DiscountDetailEntity;

/**
 * 优惠统计
 */
public class DiscountDetailRequest extends BaseApiRequest<ObjectResponse<DiscountDetailEntity>> {

    /**
     * 优惠类型
     */
    @RequestField
    public String discount_type;

    @RequestField(includeEmpty = false)
    public String end_time_str;
    @RequestField(includeEmpty = false)
    public String start_time_str;
    /**
     * 查询范围
     */
    @RequestField
    public int query_range;
    @RequestField
    public String store_id;

    /**
     * Every literal dot in the start and end strings becomes a dash, e.g. "12.34" becomes "12-34".
     * The dot is escaped because a bare dot in the regex would match every character. Null or
     * empty values are stored unchanged.
     */
    public DiscountDetailRequest(String discount_type, String start_time_str, String end_time_str, int query_range, String store_id) {
        this.discount_type = discount_type;
        if (!TextUtils.isEmpty(start_time_str)) {
            start_time_str = start_time_str.replaceAll("\\.", "-");
        }
        if (!TextUtils.isEmpty(end_time_str)) {
            end_time_str = end_time_str.replaceAll("\\.", "-");
        }
        this.start_time_str = start_time_str;
        this.end_time_str = end_time_str;
        this.query_range = query_range;
        this.store_id = store_id;
    }

    public interface DiscountApi {

        @POST
        Observable<ObjectResponse<DiscountDetailEntity>> fetchDiscountDetail(@Url String url, @Body RequestBody body);

    }

    @Override
    public Observable<ObjectResponse<DiscountDetailEntity>> build() {
        DiscountApi api = createApi(DiscountApi.class);
        // getUrl resolves the path and getJsonBody builds the body from this request. Nothing is
        // sent until the Observable is subscribed.
        return api.fetchDiscountDetail(getUrl("operation/pos/order/v3/statistics/discount"), getJsonBody());
    }
}
