package unnamed;

import com.zenvelix.customer.data.entity.EncourageRollEntity;

import java.util.Map;

/**
 * Fetches the roll data for the checker inspire activity; it sends no fields of its own.
 */
public class EncourageRollRequest extends BaseApiRequest<ObjectResponse<EncourageRollEntity>> {

    @Override
    public als<ObjectResponse<EncourageRollEntity>> build() {
        return createApi(EncourageRollApi.class).fetchEncourageRoll(getUrl("promote/checker/inspire/activity/roll"), getRequestMap());
    }

    public interface EncourageRollApi {

        @bau
        als<ObjectResponse<EncourageRollEntity>> fetchEncourageRoll(@bbn String path,
                                                                    @bbj Map<String, Object> params);
    }
}
