/*
 * Sends a batch of app-log JSON objects to the server as one encrypted, signed request. upload
 * turns the list into a body through buildUploadList, which AES-encrypts the serialized list with
 * encrypt and signs the assembled fields with signParams. Both read their keys and ids from the
 * shared ReportManager config. The finished body is posted through AppLogRequest on the schedulers
 * from RequestSchedulers, and the results go to the given consumers.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import com.google.gson.reflect.TypeToken;

import android.util.Base64;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppLogReporter {
    public static void upload(List<JSONObject> appLogRequestList, Consumer<ObjectResponse<Object>> success, Consumer<Throwable> error){
        String toUpload = buildUploadList(appLogRequestList);
        // An empty string comes from a null or empty list, or from a JSON failure while building.
        // In that case nothing is sent and neither consumer is called.
        if (StringResUtils.isEmpty(toUpload)) return;
        RequestSchedulers.applySchedulers(new AppLogRequest(toUpload).build()).subscribe(success, error);
    }

    private static String buildUploadList(List<JSONObject> appLogRequestList){
        String res = "";
        if (appLogRequestList != null && !appLogRequestList.isEmpty()){
            try {
                JSONObject requestBody = new JSONObject();
                requestBody.put("app_id", ReportManager.getInstance().getConfig().getAppId());
                // The timestamp is whole seconds as a string, e.g. 12345678 ms becomes "12345".
                requestBody.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                requestBody.put("access_token", ReportManager.getInstance().getConfig().getAccessToken());
                requestBody.put("app_log_request_list", encrypt(new JSONArray(appLogRequestList).toString()));
                // The body is serialized and parsed back into a map so that signParams sees
                // exactly the four fields put so far, before "sign" is added.
                String sign = requestBody.toString();
                Map<String, Object> map = JsonUtils.fromJson(sign, new TypeToken<Map<String, Object>>(){}.getType());
                requestBody.put("sign", signParams(map));
                res = requestBody.toString();
            } catch (JSONException e) {
                LogUtil.e(e);
            }
        }
        return res;
    }

    /**
     * 数据加签
     *
     * @param parameters 参数列表
     * @return 加签后参数
     */
    private static String signParams(Map<String, Object> parameters) {
        if (parameters == null || parameters.isEmpty()) {
            return "";
        } else {
            Set<String> keys = parameters.keySet();
            List<String> list = new ArrayList<>(keys);
            // Keys sort in natural string order, so for this body the values join as access_token,
            // app_id, app_log_request_list, timestamp. The app secret is appended last, then the
            // string is hashed by Md5Helper.md5, lowercased, passed to Md5Helper.digest and
            // lowercased again.
            Collections.sort(list);
            StringBuilder sb = new StringBuilder();
            if (CollectionUtils.isNotEmpty(list)) {
                for (String key : list) {
                    // "sign" and null keys are skipped, so a map that already carries a signature
                    // gives the same result.
                    if (key != null && !key.equals("sign")) {
                        sb.append(parameters.get(key));
                    }
                }
            }
            return Md5Helper.digest(Md5Helper.md5(sb.append(ReportManager.getInstance().getConfig().getAppSecret()).toString()).toLowerCase()).toLowerCase();
        }
    }

    public static String encrypt(String content) {
        if (StringResUtils.isEmpty(content)) return "";
        try {
            // 创建密码器
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // 初始化为加密模式的密码器
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(ReportManager.getInstance().getConfig().getAesKey().getBytes(), "AES"));
            // 加密
            byte[] result = cipher.doFinal(content.getBytes());
            // Base64.DEFAULT wraps long output with newlines and ends with one, and those newlines
            // stay in the field's string value.
            byte[] encode = Base64.encode(result, Base64.DEFAULT);
            return new String(encode);
        } catch (Exception e) {
            // Any cipher failure, such as a key length AES rejects, is logged and returns "". The
            // caller still sends its body with that empty list field.
            LogUtil.e(e);
        }
        return "";
    }

}
