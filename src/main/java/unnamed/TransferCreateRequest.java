/*
 * Creates a transfer order between two stores by POSTing a JSON body. getJsonBody() serializes the
 * annotated fields: the source store, destination store, remark and detail lines. build() sends
 * the body through the nested interface, and the untyped response data is returned as Object.
 */
package unnamed;

import okhttp3.RequestBody;
import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.RequestTransfer;

import java.util.List;

/**
 * post  product/transfer/create   创建调拨单
 */
public class TransferCreateRequest extends BaseApiRequest<ObjectResponse<Object>> {

    /**
     * 入门店id
     */
    @RequestField()
    private String in_store_id;

    /**
     * 出门店id
     */
    @RequestField()
    private String out_store_id;

    /**
     * 备注
     */
    @RequestField()
    private String remark;


    /**
     * 调拨明细
     */
    @RequestField()
    private List<RequestTransfer> detail_list;

    /**
     * The constructor takes the outgoing store id first and the incoming store id second, the
     * reverse of the field order. Swapping the arguments reverses the direction of the transfer.
     */
    public TransferCreateRequest(String outStoreId, String inStoreId, String remark, List<RequestTransfer> detailList) {
        this.in_store_id = inStoreId;
        this.out_store_id = outStoreId;
        this.remark = remark;
        this.detail_list = detailList;
    }

    @Override
    public Observable<ObjectResponse<Object>> build() {
        TransferCreateApi transferCreateApi = createApi(TransferCreateApi.class);
        String url = getUrl("product/transfer/create");
        RequestBody jsonBody = getJsonBody();
        return transferCreateApi.submit(url, jsonBody);
    }

    public interface TransferCreateApi {
        @POST
        Observable<ObjectResponse<Object>> submit(@Url String path, @Body RequestBody jsonBody);
    }

}
