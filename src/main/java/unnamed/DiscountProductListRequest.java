/*
 * Fetches one page of products under a discount, filtered by keyword and a numeric type. All five
 * constructor arguments land in @RequestField fields, and build() POSTs them through
 * getJsonBody(), expecting a ListResponse of ProductEntity.
 */
package unnamed;

import okhttp3.RequestBody;
import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.ProductEntity;

/**
 * 折扣商品列表
 */
public class DiscountProductListRequest extends BaseApiRequest<ListResponse<ProductEntity>> {

    @RequestField private String discount_id;
    @RequestField private String key_word;
    @RequestField private int type;
    /**
     * page_no and page_size are stored exactly as given, with no check for zero or negative
     * values, so any bound on them is not enforced here.
     */
    @RequestField private int page_no;
    @RequestField private int page_size;

    public DiscountProductListRequest(String discountId, String keyWord, int type, int pageNo, int pageSize) {
        this.discount_id = discountId;
        this.key_word = keyWord;
        this.type = type;
        this.page_no = pageNo;
        this.page_size = pageSize;
    }

    @Override
    public Observable<ListResponse<ProductEntity>> build() {
        return createApi(DiscountProductListApi.class).request(getUrl("promote/promote/discount/product/list/v2"), getJsonBody());
    }


    public interface DiscountProductListApi {
        @POST Observable<ListResponse<ProductEntity>> request(@Url String url, @Body RequestBody body);
    }

}
