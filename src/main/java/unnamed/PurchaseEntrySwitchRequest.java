package unnamed;

import java.util.Map;

/**
 * 获取采购入口显示开关
 */
public class PurchaseEntrySwitchRequest extends BaseApiRequest<ObjectResponse<Object>> {


    public interface PurchaseEntrySwitchApi {

        @bau
        als<ObjectResponse<Object>> fetchPurchaseEntrySwitch(@bbn String url, @bbj Map<String, Object> queryMap);

    }

    @Override
    public als<ObjectResponse<Object>> build() {
        PurchaseEntrySwitchApi api = createApi(PurchaseEntrySwitchApi.class);
        // The request has no fields, so only the parameters from the base request are sent.
        return api.fetchPurchaseEntrySwitch(getUrl("product/purchase/entry/switch"), getRequestMap());
    }


}
