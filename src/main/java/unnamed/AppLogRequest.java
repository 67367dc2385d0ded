package unnamed;

public class AppLogRequest extends BaseApiRequest<ObjectResponse<Object>> {

    private String payload;

    public AppLogRequest(String payload) {
        this.payload = payload;
    }
    @Override
    public ApiCall<ObjectResponse<Object>> build() {
        return createApi(AppLogApi.class).uploadLogs(
                ReportManager.getInstance().getConfig().getAppKey(),
                getJsonBody(payload)
        );
    }

    public interface AppLogApi {
        @POST
        ApiCall<ObjectResponse<Object>> uploadLogs(@Path2 String app_key,
                                                   @Body JsonBody payload);
    }
}
