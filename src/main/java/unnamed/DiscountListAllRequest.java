package unnamed;

import com.zenvelix.product.data.entity.DiscountEntity;

/**
 * <pre>
 *     desc: 结算页全部促销活动
 * </pre>
 */
public class DiscountListAllRequest extends BaseApiRequest<ListResponse<DiscountEntity>> {


    /**
     * Has no RequestField members, so the JSON body carries no fields of its own.
     */
    @Override
    public ApiCall<ListResponse<DiscountEntity>> build() {
        return ((Api) createApi(Api.class)).post(getUrl("promote/promote/discount/list/all"), getJsonBody());
    }

    public interface Api {

        @POST
        ApiCall<ListResponse<DiscountEntity>> post(@Url String url, @Body RequestBody body);
    }
}
