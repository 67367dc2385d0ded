/*
 * Fetches the categories under parent_id with a GET to product/product/category/list, taking the
 * query string from the request's annotated fields and returning a list response.
 */
package unnamed;

import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import io.reactivex.Observable;
import retrofit2.http.GET;

import com.zenvelix.product.data.entity.CategoryEntity;

import java.util.Map;

/**
 * <pre>
 *     desc: 获取分类
 * </pre>
 */
public class CategoryListRequest extends BaseApiRequest<ListResponse<CategoryEntity>> {

    @RequestField
    private String parent_id;

    public CategoryListRequest(String parent_id) {
        this.parent_id = parent_id;
    }

    @Override
    public Observable<ListResponse<CategoryEntity>> build() {
        return createApi(Api.class).get(getUrl("product/product/category/list"), getRequestMap());
    }

    public interface Api {

        @GET
        Observable<ListResponse<CategoryEntity>> get(@Url String url, @QueryMap Map<String, Object> map);
    }
}
