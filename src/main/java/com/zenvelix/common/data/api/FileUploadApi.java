/*
 * Uploads a list of files in one multipart POST to basic/file/uploads and gets back a ListResponse
 * of strings. The constructor keeps the files and puts uploadType into hashMap. When build is
 * called, it turns each file into a part named files and each map entry into a form part, before
 * any subscription happens.
 */
package com.zenvelix.common.data.api;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import unnamed.BaseApiRequest;
import retrofit2.http.Headers;
import unnamed.ListResponse;
import okhttp3.MediaType;
import retrofit2.http.Multipart;
import okhttp3.MultipartBody;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;
import okhttp3.RequestBody;

public class FileUploadApi extends BaseApiRequest<ListResponse<String>> {

    private List<File> listFile;

    public FileUploadApi(List<File> listFiles, String uploadType) {
        this.listFile = listFiles;
        // hashMap is declared lower down, but its initializer runs before this constructor body,
        // so the put does not hit a null map.
        hashMap.put("uploadType", uploadType);
    }

    private HashMap<String, String> hashMap = new HashMap<>();


    public interface Api {
        /**
         * Retrofit attaches these three name:value pairs as headers on each upload call.
         */
        @Headers(value = {
                "CONNECT_TIMEOUT:60000",     /**连接超时时长*/
                "READ_TIMEOUT:60000",          /*读数据超时时长*/
                "WRITE_TIMEOUT:60000",          /*写数据接超时时长*/
        })
        @Multipart
        @POST
        Observable<ListResponse<String>> of(@Url String path, @Part List<MultipartBody.Part> files, @PartMap Map<String, RequestBody> params);
    }

    @Override
    public Observable<ListResponse<String>> build() {
        return createApi(Api.class).of(getUrl("basic/file/uploads"), filesToMultipartBodyParts(listFile), toRequestBody(hashMap));
    }

    /**
     * Gives one part per file, in list order, each named from file.getName(). An empty list gives
     * no parts, and a null list fails at files.size().
     */
    List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * Each key becomes its own part. A null value is sent as an empty string, so a null uploadType
     * still yields an uploadType part, but with an empty body.
     */
    Map<String, RequestBody> toRequestBody(Map<String, String> value) {
        RequestBody requestBody;
        Map<String, RequestBody> params = new HashMap<>();
        for (String key : value.keySet()) {
            requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), value.get(key) == null ? "" : value.get(key));
            params.put(key, requestBody);
        }
        return params;
    }
}
