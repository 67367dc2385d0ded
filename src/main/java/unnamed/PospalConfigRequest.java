package unnamed;

import java.util.Map;

/**
 * 获取pospal订单配置
 */
public class PospalConfigRequest extends BaseApiRequest<ObjectResponse<Object>> {


    public interface PospalConfigApi {

        @bau
        als<ObjectResponse<Object>> fetchPospalConfig(@bbn String url, @bbj Map<String, Object> queryMap);

    }

    @Override
    public als<ObjectResponse<Object>> build() {
        PospalConfigApi api = createApi(PospalConfigApi.class);
        // The request declares no fields, so the query map carries only what the base request
        // adds.
        return api.fetchPospalConfig(getUrl("order/pos/order-pospal/config"), getRequestMap());
    }


}
