/*
 * Builds the order-creation call: the constructor takes the ordered and free product lists,
 * promotion and coupon choices, remark and manual discount, adds the login type read from
 * UserManager, and build() posts the annotated fields as a JSON body to order/pos/order/add.
 */
package unnamed;

import okhttp3.RequestBody;
import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.AddOrderEntity;
import com.zenvelix.product.data.entity.RequestProduct;

import java.util.List;

public class AddOrderRequest extends BaseApiRequest<ObjectResponse<AddOrderEntity>> {

    /**
     * Six fields carry includeEmpty = false: flower_code, discount_id, coupon_num, type, free_list
     * and remark. product_list, manual_discount_amount and login_type use the bare annotation, so
     * the two groups can be handled differently when a value is empty.
     */
    @RequestField(includeEmpty = false)
    private String flower_code;

    @RequestField(includeEmpty = false)
    private String discount_id;

    @RequestField(includeEmpty = false)
    private String coupon_num;

    @RequestField(includeEmpty = false)
    private Integer type;

    @RequestField
    private List<RequestProduct> product_list;

    @RequestField(includeEmpty = false)
    private List<RequestProduct> free_list;

    @RequestField(includeEmpty = false)
    private String remark;


    @RequestField
    private String manual_discount_amount;

    @RequestField
    private int login_type;
    public AddOrderRequest(String flower_code, String discount_id, String coupon_num, Integer type, List<RequestProduct> product_list, List<RequestProduct> free_list, String remark,
                           String manual_discount_amount) {
        this.flower_code = flower_code;
        this.discount_id = discount_id;
        this.coupon_num = coupon_num;
        this.type = type;
        this.product_list = product_list;
        this.free_list = free_list;
        this.remark = remark;
        this.manual_discount_amount = manual_discount_amount;
        // Read when the request object is created rather than passed in, so a request built before
        // a login change keeps the old login type.
        this.login_type = UserManager.getInstance().getLoginType();
    }

    @Override
    public Observable<ObjectResponse<AddOrderEntity>> build() {
        // The body is built when build() runs; the HTTP call itself happens only once the returned
        // Observable is subscribed.
        return createApi(Api.class).post(getUrl("order/pos/order/add"), getJsonBody());
    }

    public interface Api {

        @POST
        Observable<ObjectResponse<AddOrderEntity>> post(@Url String url, @Body RequestBody body);
    }
}
