package unnamed;

import com.zenvelix.customer.data.entity.RobotCheckEntity;

import java.util.Map;

/**
 * Fetches the robot check configuration used before the phone check.
 */
public class RobotCheckRequest extends BaseApiRequest<ObjectResponse<RobotCheckEntity>> {

    @Override
    public als<ObjectResponse<RobotCheckEntity>> build() {
        return createApi(RobotCheckApi.class).fetchRobotCheck(getUrl("users/app/user/auth/ali/afs"), getRequestMap());
    }

    public interface RobotCheckApi {

        @bau
        als<ObjectResponse<RobotCheckEntity>> fetchRobotCheck(@bbn String path,
                                                              @bbj Map<String, Object> params);
    }
}
