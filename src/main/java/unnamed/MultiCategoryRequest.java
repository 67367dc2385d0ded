/*
 * Fetches the full multi-level category list with a GET to the category/all path. The class has no
 * request fields, so the query map from getRequestMap() carries nothing of its own, and the result
 * arrives as a list.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.MultiCategoryEntity;

import java.util.Map;

/**
 * 描述：多级分类 request
 */
public class MultiCategoryRequest extends BaseApiRequest<ListResponse<MultiCategoryEntity>> {
    @Override
    public Observable<ListResponse<MultiCategoryEntity>> build() {
        MultiCategoryApi multiCategoryApi = createApi(MultiCategoryApi.class);
        String url = getUrl("product/inventory/category/all");
        Map<String, Object> params = getRequestMap();
        return multiCategoryApi.fetch(url, params);
    }

    public interface MultiCategoryApi {
        @GET
        Observable<ListResponse<MultiCategoryEntity>> fetch(@Url String path, @QueryMap Map<String, Object> params);
    }
}
