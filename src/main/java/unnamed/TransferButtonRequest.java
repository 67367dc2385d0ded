package unnamed;

import java.util.Map;

/**
 * 获取调拨单是否展示按钮
 */
public class TransferButtonRequest extends BaseApiRequest<ObjectResponse<Boolean>> {


    public interface TransferButtonApi {

        @bau
        als<ObjectResponse<Boolean>> fetchTransferButton(@bbn String url, @bbj Map<String, Object> queryMap);

    }

    @Override
    public als<ObjectResponse<Boolean>> build() {
        TransferButtonApi api = createApi(TransferButtonApi.class);
        // The response is a Boolean that controls whether the transfer button is shown.
        return api.fetchTransferButton(getUrl("product/transfer/show/button"), getRequestMap());
    }


}
