package unnamed;

import java.util.Map;

/**
 * 库存管理样式
 */
public class ProductStyleRequest extends BaseApiRequest<ObjectResponse<Object>> {

    @RequestField
    private String type;

    /**
     * The type is sent as a form field, since the API method posts a field map rather than a JSON
     * body.
     */
    public ProductStyleRequest(String type) {
        this.type = type;
    }

    public interface ProductStyleApi {

        @bat
        @bbd
        als<ObjectResponse<Object>> fetchProductStyle(@bbn String url, @bas Map<String, Object> queryMap);

    }

    @Override
    public als<ObjectResponse<Object>> build() {
        ProductStyleApi api = createApi(ProductStyleApi.class);
        return api.fetchProductStyle(getUrl("product/inventory/manage/style"), getRequestMap());
    }


}
