/*
 * Creates a stock take by POSTing a JSON body. The body holds a name, a scope type, the chosen
 * first-level categories and the product lines with their counts. getJsonBody() serializes the
 * annotated fields, and the response is a single summary object.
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
 * 描述：创建库存盘点 request
 */
public class TakeStockCreateRequest extends BaseApiRequest<ObjectResponse<TakeStockSummaryEntity>> {
    /**
     * 当 type 为 1 的时候上次该参数才有效,所有商品集合不传.其他的传一级分类
     */
    @RequestField(includeEmpty = false)
    private List<String> category_list;
    /**
     * 盘点名称
     */
    @RequestField
    private String name;
    /**
     * 1: 所有商品 2:选中商品
     */
    @RequestField
    private int type;
    /**
     * 商品列表 当type==2的时候必须上传
     */
    @RequestField
    private List<RequestProduct> product_list;

    /**
     * All four arguments are stored unchecked. The rules in the field comments, such as which list
     * must be present for each type, are not enforced here. A null or empty category list is
     * handled by its includeEmpty setting.
     */
    public TakeStockCreateRequest(List<String> categoryList, String name, int type, List<RequestProduct> productList) {
        this.category_list = categoryList;
        this.name = name;
        this.type = type;
        this.product_list = productList;
    }

    @Override
    public Observable<ObjectResponse<TakeStockSummaryEntity>> build() {
        TakeStockCreateApi takeStockCreateApi = createApi(TakeStockCreateApi.class);
        String url = getUrl("product/inventory");
        RequestBody body = getJsonBody();
        return takeStockCreateApi.submit(url, body);
    }

    public interface TakeStockCreateApi {
        @POST
        Observable<ObjectResponse<TakeStockSummaryEntity>> submit(@Url String path, @Body RequestBody body);
    }
}
