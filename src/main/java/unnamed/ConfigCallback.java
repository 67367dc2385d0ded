/*
 * Callbacks that hand callers the OkHttp and Retrofit builders to customise.
 */
package unnamed;

import retrofit2.Retrofit;
import okhttp3.OkHttpClient;

public interface ConfigCallback {
    void addRequestListener(OkHttpClient.Builder builder);

    void addRequestListener(Retrofit.Builder builder);
}
