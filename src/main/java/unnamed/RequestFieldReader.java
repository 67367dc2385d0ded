/*
 * Turns the @RequestField fields of a BaseApiRequest subclass into request data by reflection: a
 * plain value map, a map of form-data bodies, or a JSON-ready object. The three readers share the
 * same keep-or-skip filter. Each passes string values through encryptIfNeeded, which applies MD5
 * and then RSA as the annotation asks. Only fields declared directly on the runtime class are
 * read, not those of its superclasses.
 */
package unnamed;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class RequestFieldReader {

    private static final String TAG = RequestFieldReader.class.getSimpleName();

    public static Map<String, Object> toFieldMap(BaseApiRequest requestParam) {
        Map<String, Object> map = new HashMap<>();

        // getDeclaredFields returns fields in no guaranteed order; the result is a HashMap, so no
        // order carries through.
        final Field[] declaredFields = requestParam.getClass().getDeclaredFields();

        for (Field field : declaredFields) {
            final RequestField annotation = field.getAnnotation(RequestField.class);
            if (annotation == null) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object fieldValue = field.get(requestParam);
                boolean isString = fieldValue instanceof String;
                boolean includeEmpty = annotation.includeEmpty();

                // With includeEmpty true every annotated field is kept, nulls included; with false
                // a string must be non-empty and any other value non-null.
                if (includeEmpty || (isString ? !TextUtils.isEmpty(String.valueOf(fieldValue)) : fieldValue != null)) {
                    String key = field.getName();
                    // Only strings are hashed or encrypted; numbers and objects go in unchanged.
                    Object fieldStringValue = isString ? encryptIfNeeded(annotation, String.valueOf(fieldValue)) : fieldValue;
                    map.put(key, fieldStringValue);
                }
            } catch (IllegalAccessException e) {
                // An unreadable field is logged and skipped; the remaining fields are still read.
                LogUtil.e(TAG, e.getMessage());
            }
        }
        return map;
    }

    public static Map<String, RequestBody> toBodyMap(BaseApiRequest requestParam) {
        Map<String, RequestBody> map = new HashMap<>();
        final Field[] declaredFields = requestParam.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            final RequestField annotation = field.getAnnotation(RequestField.class);
            if (annotation == null) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object fieldValue = field.get(requestParam);
                boolean isString = fieldValue instanceof String;
                boolean includeEmpty = annotation.includeEmpty();
                RequestBody fieldResult = null;
                if (includeEmpty || (isString ? !TextUtils.isEmpty(String.valueOf(fieldValue)) : fieldValue != null)) {
                    // Non-string values become text with String.valueOf, so 12 is sent as "12" and
                    // a null kept by includeEmpty as "null".
                    fieldResult = toRequestBody(isString ? encryptIfNeeded(annotation, String.valueOf(fieldValue)) : String.valueOf(fieldValue));
                    String key = field.getName();
                    map.put(key, fieldResult);
                }
            } catch (IllegalAccessException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        return map;
    }

    private static RequestBody toRequestBody(String value) {
        // Each part is sent with the multipart/form-data media type.
        return RequestBody.create(MultipartBody.FORM, value);
    }

    /**
     * With both flags set, the MD5 hex string is what gets encrypted.
     */
    private static String encryptIfNeeded(RequestField annotation, String value) {
        if (annotation.md5()) {
            value = md5(value);
        }
        if (annotation.rsa()) {
            byte[] data = null;
            try {
                data = value.getBytes("UTF-8");
                // The UTF-8 bytes go to Md5Helper.encrypt with the decoded Base64 constant, 1024
                // and "RSA", and the result is Base64-encoded; Base64.DEFAULT inserts line breaks
                // into long output.
                byte[] encodedData = Md5Helper.encrypt(data, Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnbQ7QIOVoWZMrgNLhEGH1i4ftXXtv+Schh9mnSZFNFfelJYkhGudh2XUlCccaqvWAEQ3Zh8CctNc4QJtw6+EzfLT+Q0ZRza9NKC32jNGjoK77V9P5aAe4rnX+m3fJdWNaRma6GOF76OyNjUpWFdhBMcjC93bpzxWvTNy7YAIdaQIDAQAB", Base64.DEFAULT), 1024, "RSA");
                value = new String(Base64.encode(encodedData, Base64.DEFAULT), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // On failure the value is returned as it stood before this step, possibly already
                // hashed.
                LogUtil.e(TAG, e.toString());
            }
        }
        return value;
    }

    private static String md5(String string) {
        // Null or empty input yields "" rather than the hash of an empty string.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // The bytes come from the platform default charset.
            md5.update(string.getBytes());
            byte[] bytes = md5.digest();
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff keeps negative bytes positive; a byte 0x0A gives "a", padded
                // to "0a", so the result is 32 lowercase hex digits.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }

                result.append(temp);
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(TAG, e);
        }
        // Reached only if MD5 is unavailable, and returns the input unhashed.
        return string;
    }

    /**
     * Builds form-data parts for simple-typed fields, but the first kept field of any other type
     * is returned by itself in place of the whole result.
     */
    public static Object toJsonBean(BaseApiRequest requestParam) {
        Map<String, RequestBody> map = new HashMap<>();
        final Field[] declaredFields = requestParam.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            final RequestField annotation = field.getAnnotation(RequestField.class);
            if (annotation == null) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object fieldValue = field.get(requestParam);
                boolean isString = fieldValue instanceof String;
                boolean isSimpleType = isString || fieldValue instanceof Integer || fieldValue instanceof Long
                        || fieldValue instanceof Double || fieldValue instanceof Float || fieldValue instanceof Boolean;
                boolean includeEmpty = annotation.includeEmpty();
                if (includeEmpty || (isString ? !TextUtils.isEmpty(String.valueOf(fieldValue)) : fieldValue != null)) {
                    // A kept null value is not an instance of any simple type, so it is returned
                    // here as null.
                    if (!isSimpleType) {
                        return fieldValue;
                    }
                    RequestBody fieldResult = toRequestBody(isString ? encryptIfNeeded(annotation, String.valueOf(fieldValue)) : String.valueOf(fieldValue));
                    String key = field.getName();
                    map.put(key, fieldResult);
                }
            } catch (IllegalAccessException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        return map;
    }
}
