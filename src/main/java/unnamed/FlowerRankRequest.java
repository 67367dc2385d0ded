package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import com.zenvelix.account.data.entity.FlowerRankEntity;

import java.util.Map;

/**
 * The signed-in staff member's flower coins and ranks for one period; rank_type 1..4 follows the
 * period tabs in order.
 */
public class FlowerRankRequest extends BaseApiRequest<ObjectResponse<FlowerRankEntity>> {

    @RequestField
    private int rank_type;

    /**
     * No range check: a value outside 1..4 goes to the server as it is.
     */
    public FlowerRankRequest(int rank_type) {
        this.rank_type = rank_type;
    }

    @Override
    public Observable<ObjectResponse<FlowerRankEntity>> build() {
        // A GET whose query parameters come from getRequestMap; the path goes through getUrl.
        return createApi(Api.class).fetchFlowerRank(getUrl("promote/checker/flower/rank"), getRequestMap());
    }

    public interface Api {

        @GET
        Observable<ObjectResponse<FlowerRankEntity>> fetchFlowerRank(@Url String path, @QueryMap Map<String, Object> params);
    }
}
