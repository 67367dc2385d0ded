/*
 * Records damaged goods by sending a reason and a list of RequestProduct items as a JSON body to
 * product/damaged/add, and reads the reply as a TakeStockSummaryEntity.
 */
package unnamed;

import okhttp3.RequestBody;
import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.RequestProduct;
import com.zenvelix.product.data.entity.TakeStockSummaryEntity;

import java.util.List;

/**
 * <pre>
 *     desc: 商品报损
 * </pre>
 */
public class DamagedAddRequest extends BaseApiRequest<ObjectResponse<TakeStockSummaryEntity>> {

    @RequestField
    private String reason;

    /**
     * The list is stored by reference, so changes the caller makes before build() runs appear in
     * the body.
     */
    @RequestField
    private List<RequestProduct> product_list;

    public DamagedAddRequest(String reason, List<RequestProduct> product_list) {
        this.reason = reason;
        this.product_list = product_list;
    }

    @Override
    public Observable<ObjectResponse<TakeStockSummaryEntity>> build() {
        // A JSON body is used so the nested product list travels in a single payload.
        return createApi(Api.class).post(getUrl("product/damaged/add"), getJsonBody());
    }

    public interface Api {

        @POST
        Observable<ObjectResponse<TakeStockSummaryEntity>> post(@Url String url, @Body RequestBody body);
    }
}
