/*
 * Fetches the category list under one parent with a GET call. getRequestMap() turns the annotated
 * field into query parameters, and build() sends them through a Retrofit interface made for this
 * class.
 */
package unnamed;

import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import io.reactivex.Observable;
import retrofit2.http.GET;

import com.zenvelix.product.data.entity.CategoryEntity;

import java.util.Map;

/**
 * 描述：分类列表
 */
public class CategoryRequest extends BaseApiRequest<ListResponse<CategoryEntity>> {

    @RequestField(includeEmpty = false)
    private String parent_id;

    public CategoryRequest(String parentId) {
        this.parent_id = parentId;
    }

    @Override
    public Observable<ListResponse<CategoryEntity>> build() {
        // The nested interface uses a bare @GET with an @Url parameter, so build() supplies the
        // full address on each call instead of fixing it in the annotation.
        CategoryApi categoryApi = createApi(CategoryApi.class);
        String url = getUrl("product/inventory/category");
        Map<String, Object> params = getRequestMap();
        return categoryApi.fetch(url, params);
    }

    public interface CategoryApi {
        @GET
        Observable<ListResponse<CategoryEntity>> fetch(@Url String path, @QueryMap Map<String, Object> params);
    }
}
