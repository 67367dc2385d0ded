/*
 * Base for a request object: a subclass declares @RequestField fields and implements build() to
 * return its call as an Observable. This class turns those fields into maps or JSON bodies through
 * RequestFieldReader and runs the call. Requests go through the shared Retrofit held by
 * RetrofitManager, so RetrofitManager.init must have run first. execute and executeWithLifecycle
 * both subscribe on the IO scheduler, deliver on the Android main thread, and pass errors to
 * ApiErrorConsumer before the observer's onError.
 */
package unnamed;

import com.google.gson.Gson;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;
import com.trello.rxlifecycle3.LifecycleTransformer;
import okhttp3.MediaType;
import retrofit2.Retrofit;

import com.melnovan.core.http.api.ApiErrorConsumer;
import com.melnovan.core.utils.GenericsUtils;

import java.util.Map;

/**
 * Response is the type build() emits; the subclass must fix it as a concrete type argument so the
 * constructor can resolve it.
 */
public abstract class BaseApiRequest<Response> {
    Class<Response> mResponseClass;

    //获得泛型的真实类
    public BaseApiRequest() {
        initialize();
    }

    private void initialize() {
        // Takes the first type argument that GenericsUtils resolves for BaseApiRequest from the
        // runtime class; getClass() is the subclass here, even though this runs inside the super
        // constructor.
        mResponseClass = (Class<Response>) GenericsUtils
                .resolveTypeArguments(BaseApiRequest.class, getClass()).get(0);
    }

    protected Map<String, Object> getRequestMap() {
        return RequestFieldReader.toFieldMap(this); // 获取请求类字段map
    }

    protected Map<String, RequestBody> getRequestBodyMap() {
        return RequestFieldReader.toBodyMap(this); // 获取请求类消息体的map
    }

    /**
     * Serializes the annotated-field map with a default Gson into a UTF-8 JSON body.
     */
    protected RequestBody getJsonBody() {
        String json = new Gson().toJson(getRequestMap());
        return getJsonBody(json); //转化为JsonBody类型
    }

    protected RequestBody getJsonBody(String jsonStr) {
        return RequestBody.create
                (MediaType.parse("application/json; charset=utf-8"), jsonStr);
    }

    protected RequestBody getJsonBodyByBean() {
        String json = new Gson().toJson(getRequestJsonBean());
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    protected Object getRequestJsonBean() {
        return RequestFieldReader.toJsonBean(this);
    }

    /**
     * Plain concatenation with no separator added: base "a/" and path "b" give "a/b", while base
     * "a" gives "ab".
     */
    protected String getUrl(String baseUrl, String path) {
        return String.format("%s%s", baseUrl, path);
    }

    /**
     * Reads the base URL of the shared Retrofit, which exists only after RetrofitManager.init.
     */
    protected String getUrl(String path) {
        if (RetrofitManager.getInstance().getRetrofit().baseUrl() == null) {
            throw new NullPointerException("baseUrl is null,please set baseUrl!");
        }
        return String.format("%s%s", RetrofitManager.getInstance().getRetrofit().baseUrl(), path);
    }

    protected <T> T createApi(Class<T> service) {
        return getRetrofit().create(service);
    }

    /**
     * Builds a new Retrofit on each call that keeps the shared one's settings but sends through
     * the given client.
     */
    protected <T> T createApi(Class<T> service, OkHttpClient okHttpClient) {
        return getRetrofit().newBuilder().client(okHttpClient).build().create(service);
    }

    protected Retrofit getRetrofit() {
        return RetrofitManager.getInstance().getRetrofit();
    }

    /**
     * subscriber为空时使用不处理任何事件的默认订阅者
     */
    public Disposable execute(SimpleObserver<Response> subscriber) {
        SimpleObserver<Response> simpleSubscriber;
        if (subscriber == null) {
            simpleSubscriber = new SimpleObserver<Response>() {
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Response response) {

                }
            };

        } else {
            simpleSubscriber = subscriber;
        }

        // subscribeWith returns the observer itself, which as a DisposableObserver is the
        // Disposable the caller keeps to cancel the request.
        return build()
                .subscribeOn(Schedulers.io()) // 在IO线程进行http请求执行
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中更新UI
                .doOnError(ApiErrorConsumer.ERROR_CONSUMER)
                .subscribeWith(simpleSubscriber);
    }

    public void executeWithLifecycle(SimpleObserver<Response> subscriber, LifecycleTransformer<Response> lifecycle) {
        SimpleObserver<Response> simpleSubscriber;
        if (subscriber == null) {
            simpleSubscriber = new SimpleObserver<Response>() {
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Response response) {

                }
            };

        } else {
            simpleSubscriber = subscriber;
        }

        // The lifecycle transformer is applied before doOnError, and nothing is returned; the call
        // is cancelled through the passed subscriber or through the lifecycle.
        build()
                .subscribeOn(Schedulers.io()) // 在IO线程进行http请求执行
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中更新UI
                .compose(lifecycle)
                .doOnError(ApiErrorConsumer.ERROR_CONSUMER)
                .subscribe(simpleSubscriber);
    }

    public abstract Observable<Response> build();

}
