package unnamed;

import java.util.Map;

public class RootUrlRequest extends BaseApiRequest<ObjectResponse<Object>> {


    public interface RootUrlApi {

        @bau
        als<ObjectResponse<Object>> fetchRootUrl(@bbn String url, @bbj Map<String, Object> queryMap);

    }

    @Override
    public als<ObjectResponse<Object>> build() {
        RootUrlApi api = createApi(RootUrlApi.class);
        // An empty path fetches the root of the base URL that getUrl resolves.
        return api.fetchRootUrl(getUrl(""), getRequestMap());
    }


}
