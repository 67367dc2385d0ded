/*
 * Builds the common request parameters and their signature. buildBaseParams supplies a timestamp
 * in seconds from ServerClock, the access token and a 20-character nonce. sign appends the app
 * secret to the sorted key=value query and hashes the result with Md5Helper twice.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class SignUtils {

    /**
     * Picked once when the class loads and shared by every randomString call.
     */
    private static Random random = createRandom();

    public static Map<String, String> buildBaseParams(String accessToken) {
        HashMap<String, String> map = new HashMap<>();
        // ServerClock gives milliseconds; dividing by 1000 truncates to whole seconds.
        map.put("timestamp", String.valueOf(ServerClock.getInstance().currentTimeMillis() / 1000));
        map.put("access_token", accessToken);
        map.put("nonce_str", randomString(20));
        return map;
    }

    public static String sign(Map<String, String> map, String appSecret) {
        try {
            String str = buildQuery(map) + appSecret;
            String hexDigest = Md5Helper.hexDigest(str);
            // The first hex digest is lower-cased, passed to Md5Helper.md5 and lower-cased again.
            // Any exception returns an empty string.
            return Md5Helper.md5(hexDigest.toLowerCase()).toLowerCase();
        } catch (Exception e) {
            LogUtil.error(e);
            return "";
        }
    }

    /**
     * Keys are sorted in natural String order and joined as key=value with "&", and empty keys are
     * skipped. For example, {b=2, a=1} gives "a=1&b=2", and a null value shows up as "null".
     */
    public static String buildQuery(Map<String, String> map) {
        Set<String> keys = map.keySet();
        List list = new ArrayList<>(keys);
        Collections.sort(list);
        StringBuilder str = new StringBuilder();

        for (int i = 0; i < list.size(); i++) {
            String key = (String) list.get(i);
            if (!TextUtils.isEmpty(key)) {
                if (!TextUtils.isEmpty(str)) {
                    str.append("&");
                }

                str.append(key + "=" + map.get(key));
            }
        }

        return str.toString();
    }

    /**
     * Each character is a digit with chance 1/2. Otherwise it is an upper-case letter (65 is 'A')
     * or a lower-case one (97 is 'a'), each with chance 1/4.
     */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            if (random.nextInt(2) % 2 == 0) {
                if (random.nextInt(2) % 2 == 0) {
                    // 大写字母
                    sb.append((char) (random.nextInt(26) + 65));
                } else {
                    // 小写字母
                    sb.append((char) (random.nextInt(26) + 97));
                }
            } else {
                sb.append(random.nextInt(10));
            }
        }
        return sb.toString();
    }

    /**
     * Uses the strong SecureRandom on API 26 and above and SHA1PRNG below that, falling back to
     * java.util.Random if either lookup throws.
     */
    private static Random createRandom() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return SecureRandom.getInstanceStrong();
            } else {
                return SecureRandom.getInstance("SHA1PRNG");
            }
        } catch (Exception e) {
            return new Random();
        }
    }

}
