package unnamed;

import com.zenvelix.customer.data.entity.NoPhoneSalesCountEntity;

import java.util.Map;

/**
 * Checks orders placed without a phone number; it sends no fields of its own.
 */
public class NoPhoneSalesCountRequest extends BaseApiRequest<ObjectResponse<NoPhoneSalesCountEntity>> {

    @Override
    public als<ObjectResponse<NoPhoneSalesCountEntity>> build() {
        return createApi(NoPhoneSalesCountApi.class).verifyNoPhoneOrder(getUrl("order/pos/order/no/phone/order/verify"), getRequestMap());
    }

    public interface NoPhoneSalesCountApi {

        @bau
        als<ObjectResponse<NoPhoneSalesCountEntity>> verifyNoPhoneOrder(@bbn String path,
                                                                        @bbj Map<String, Object> params);
    }
}
