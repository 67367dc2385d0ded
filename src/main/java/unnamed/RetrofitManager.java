/*
 * Builds and holds the single OkHttpClient and Retrofit used by every request. init creates the
 * client first and then the Retrofit around it, reading the base URL from AppInitializer, so
 * AppInitializer.init must come first. getRetrofit returns null until init has run, and calling
 * init again replaces both instances.
 */
package unnamed;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

public class RetrofitManager {

    private static RetrofitManager instance;
    public static final String TAG = RetrofitManager.class.getSimpleName();
    private volatile Retrofit retrofit;
    private volatile OkHttpClient okHttpClient;
    private boolean debugMode = false;


    private RetrofitManager() {
    }

    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public void init(ConfigCallback callback, boolean debugMode) {
        // Set before the client is built because the logging level is read from it.
        this.debugMode = debugMode;
        okHttpClient = buildOkHttpClient(callback);
        // Converter order matters: the empty-body factory is asked first and delegates to the Gson
        // factory after it. Retrofit.Builder rejects a null base URL, so init fails if
        // AppInitializer holds none.
        Retrofit.Builder retrofitbuilder = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new EmptyBodyConverterFactory()) // 处理body为空的响应
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(AppInitializer.getInstance().getBaseUrl())
                .client(okHttpClient);
        if (callback != null) {
            // The callback receives the builder before build() runs.
            callback.addRequestListener(retrofitbuilder);
        }
        if (retrofitbuilder == null) {
            throw new NullPointerException("OkHttpClient.Builder builder is null");
        }
        retrofit = retrofitbuilder.build();

    }

    public Retrofit getRetrofit() {
        synchronized (RetrofitManager.class) {
            return retrofit;
        }
    }

    private OkHttpClient buildOkHttpClient(ConfigCallback callback) {
        // 10 MB response cache in the external files folder "RetrofitManager/cache/". The logger
        // is a network interceptor, so it sees requests after the header and cache interceptors
        // have run, and logs bodies only in debug mode.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(new Cache(AppStorage.getCacheDirectory(TAG), 10 * 1024 * 1024))
                .connectTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true) // 运行请求失败后被重试
                .addInterceptor(new HeaderInterceptor()) // 请求头拦截器
                .addInterceptor(new NetworkCacheInterceptor()) //缓存拦截器
                .addNetworkInterceptor(new HttpLoggingInterceptor(debugMode ? HttpLoggingInterceptor.LogLevel.BODY : HttpLoggingInterceptor.LogLevel.NONE));

        if (callback != null) {
            callback.addRequestListener(builder);
        }

        if (builder == null) {
            throw new NullPointerException("OkHttpClient.Builder builder is null");
        }

        return builder.build(); // 构建okhttp client
    }

}
