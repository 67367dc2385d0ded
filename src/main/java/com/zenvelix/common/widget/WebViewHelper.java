/*
 * Wraps an AgentWeb-managed BridgeWebView for one Activity. initWebView builds the view inside a
 * parent container, applies the settings, clients and error page, and reads the user agent. It
 * then installs the long-press image saver and registers the JavaScript bridge handlers, so every
 * other call assumes it has run. Navigation passes through a BridgeWebViewClient: in-app route
 * URLs go to RouterUtils, web links reload in the same view, and other schemes go to the system.
 * Page events and bridge calls go up through two optional listeners, and image saving runs on
 * RxJava threads tracked by a CompositeDisposable that destroy() disposes.
 */
package com.zenvelix.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.IndicatorController;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebListenerManager;
import com.melnovan.coreui.ui.dialog.EDialog;
import com.zenvelix.common.R;
import com.zenvelix.common.data.entity.bridge.BridgeBaseResponse;
import com.zenvelix.common.data.entity.bridge.BridgeDeviceResponse;
import com.zenvelix.common.data.entity.bridge.BridgeSetTitleBarEntity;
import com.zenvelix.common.data.entity.bridge.BridgeUserEntity;
import com.zenvelix.common.data.entity.bridge.BridgeUserResponse;
import com.zenvelix.common.data.entity.bridge.BridgeVersionResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AppInitializer;
import unnamed.AppVersionUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.ContextHelper;
import io.reactivex.functions.Consumer;
import unnamed.DeviceInfo;
import unnamed.DeviceTypeUtil;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import unnamed.JsonUtils;
import unnamed.LogUtil;
import unnamed.NotificationHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import unnamed.RouterUtils;
import unnamed.ScreenUtil;
import unnamed.ToastHelper;
import unnamed.UserManager;

public class WebViewHelper {

    private Activity mActivity;
    private WebViewListener mWebViewListener;
    private WebViewStatusListener mWebViewStatusListener;
    /**
     * Null until initWebView runs; loadUrl and destroy check for that, loadUrlData does not.
     */
    protected AgentWeb mAgentWeb;
    /**
     * The one view instance that AgentWeb shows, the bridge handlers are registered on, the
     * long-press listener is attached to and destroy() tears down.
     */
    private BridgeWebView mBridgeWebView;
    /**
     * Created with the helper and disposed in destroy(); under RxJava's rules, anything added
     * after disposal is disposed at once.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private ViewGroup mParentView;
    /**
     * Holds the whole user-agent string read after setup, custom suffix included; it is only
     * checked for containing VERSION_LOAD_URL_FAIL.
     */
    private String mWebViewVersion; // System WebView的版本信息
    /**
     * Matched as a substring of the user agent, not parsed as a version.
     */
    private static final String VERSION_LOAD_URL_FAIL = "62.0.3202.84"; // 该版本的System WebView跳转时交由父类处理

    public WebViewHelper(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 初始化WebView
     *
     * @param parentView         WebView的容器
     * @param showCustomProgress 是否显示进度条
     */
    public void initWebView(ViewGroup parentView, boolean showCustomProgress) {
        // Kept so destroy() can detach the web view from this container.
        this.mParentView = parentView;

        AgentWeb.CommonBuilder commonBuilder;
        // The flag picks both the indicator and the view class: the default AgentWeb indicator
        // with a plain BridgeWebView, or no indicator with MyBridgeWebView.
        if (showCustomProgress) {
            commonBuilder = AgentWeb.with(mActivity)
                    .setAgentWebParent(parentView, -1, new ViewGroup.LayoutParams(-1, -1))
                    .useDefaultIndicator(-1, 3);
            mBridgeWebView = new BridgeWebView(mActivity);
        } else {
            commonBuilder = AgentWeb.with(mActivity)
                    .setAgentWebParent(parentView, -1, new ViewGroup.LayoutParams(-1, -1))
                    .closeIndicator();
            mBridgeWebView = new MyBridgeWebView(mActivity);
        }

        // The client is set on the view before AgentWeb gets it. The settings from getSettings
        // override setWebViewClient to ignore any client handed to them, so this client is not
        // swapped out through that path.
        mBridgeWebView.setWebViewClient(getWebViewClient());
        // Index -1 appends the view to the parent and (-1, -1) are MATCH_PARENT layout params;
        // unknown URL schemes are intercepted and other apps are opened only after asking.
        mAgentWeb = commonBuilder
                .setAgentWebWebSettings(getSettings())
                .setWebChromeClient(mWebChromeClient)
                .setWebView(mBridgeWebView)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .useMiddlewareWebClient(getMiddlewareWebClient())
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .get();

        // Read after AgentWeb has applied getSettings, so the string already carries the appended
        // suffix.
        mWebViewVersion = mBridgeWebView.getSettings().getUserAgentString();

        // Must follow AgentWeb creation because both steps use mBridgeWebView; initBridge returns
        // early if it is null.
        initWebOnClickListener();
        //加载Bridge JSAPI
        initBridge();
    }

    /**
     * 设置WebView事件监听
     */
    public void setWebViewListener(WebViewListener listener) {
        this.mWebViewListener = listener;
    }

    /**
     * 设置WebView多种状态
     *
     * @param listener
     */
    public void setWebViewStatusListener(WebViewStatusListener listener) {
        this.mWebViewStatusListener = listener;
    }

    /**
     * 加载URL地址
     *
     * @param url
     */
    public void loadUrl(String url) {
        // Does nothing before initWebView. An empty URL is still passed to the loader, but the
        // progress indicator is only shown for a non-empty one and only when an indicator exists.
        if (mAgentWeb != null) {
            getAgentWeb().getUrlLoader().loadUrl(url);
            if (!TextUtils.isEmpty(url)) {
                IndicatorController controller = getAgentWeb().getIndicatorController();
                if (controller != null && controller.offerIndicator() != null) {
                    getAgentWeb().getIndicatorController().offerIndicator().show();
                }
            }
        }
    }

    /**
     * 加载HTML数据
     *
     * @param htmlData
     */
    public void loadUrlData(String htmlData) {
        // Loads the markup with a null base URL and null history URL, as UTF-8 text/html;
        // mAgentWeb is used directly, so initWebView must have run.
        mAgentWeb.getUrlLoader().loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
    }

    public AgentWeb getAgentWeb() {
        return mAgentWeb;
    }

    public BridgeWebView getBridgeWebView() {
        return mBridgeWebView;
    }

    /**
     * 销毁WebView
     */
    public void destroy() {
        // Disposing first stops a pending image save from later calling hideLoading or showing a
        // toast on a torn-down screen.
        mCompositeDisposable.dispose();

        mWebViewListener = null;
        if (mAgentWeb != null) {
            if (mParentView != null) {
                // The view is detached and emptied, AgentWeb's lifecycle is told, and the WebView
                // is destroyed last.
                mParentView.removeView(mBridgeWebView);
            }
            mBridgeWebView.removeAllViews();
            mAgentWeb.getWebLifeCycle().onDestroy();
            mBridgeWebView.destroy();
        }
    }

    /**
     * Returning false leaves the long press to the WebView's default handling; returning true
     * consumes it after offering to save an image.
     */
    private void initWebOnClickListener() {
        mBridgeWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                WebView.HitTestResult result = ((WebView) view).getHitTestResult();
                if (result == null) {
                    return false;
                }

                final int type = result.getType();
                // Unknown targets, phone numbers, map addresses and mail addresses are left to
                // default handling.
                if (type == WebView.HitTestResult.UNKNOWN_TYPE
                        || type == WebView.HitTestResult.PHONE_TYPE
                        || type == WebView.HitTestResult.GEO_TYPE
                        || type == WebView.HitTestResult.EMAIL_TYPE) {
                    return false;
                }

                // For a plain image the extra is its src, which may be a data URI, so it is
                // flagged as Base64; the dialog still sends any source starting with "http" to the
                // download path.
                if (type == WebView.HitTestResult.IMAGE_TYPE) {
                    String url = result.getExtra();
                    if (!TextUtils.isEmpty(url)) {
                        showSavePictureDialog(url, true);
                    }
                    return true;
                }

                // Text links are left to default handling.
                if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    return false;
                }
                // For an image inside a link the extra is treated as a URL and loaded through
                // Glide.
                if (type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    String url = result.getExtra();
                    if (!TextUtils.isEmpty(url)) {
                        showSavePictureDialog(url, false);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void showSavePictureDialog(final String data, final boolean isBase64) {
        if (TextUtils.isEmpty(data) && !ContextHelper.isContextAlive(mActivity)) {
            return;
        }

        // Builds a confirm/cancel dialog; cancel does nothing and confirm starts the save.
        EDialog.Builder builder = new EDialog.Builder(mActivity);
        builder.setStyle(EDialog.DialogStyle.IOS_DIALOG_STYLE)
                .setTitle(R.string.common_picture_save)
                .setNegativeText(R.string.common_cancel)
                .setPositiveText(R.string.common_confirm)
                .setNegativeListener(new EDialog.ClickListener() {
                    @Override
                    public void onClick(Object object) {
                        // 不做处理
                    }
                }).setPositiveListener(new EDialog.ClickListener() {
            @Override
            public void onClick(Object object) {
                if (data.startsWith("http")) {
                    savePicture(data, false);
                } else {
                    savePicture(data, isBase64);
                }
            }
        });

        EDialog temp = new EDialog(mActivity, builder);
        temp.show();
    }

    /**
     * Shows loading, decodes or downloads and writes the image on the io scheduler, then hides
     * loading on the main thread and shows a success or error toast.
     */
    private void savePicture(final String data, final boolean isBase64) {
        if (!ContextHelper.isContextAlive(mActivity)) {
            return;
        }

        showLoading();

        // Observable.just(1) only triggers the flatMap body, so decoding, the blocking download
        // and the file write all run on Schedulers.io().
        mCompositeDisposable.add(Observable.just(1).flatMap(new Function<Integer, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(Integer integer) throws Exception {
                Bitmap bitmap;
                if (isBase64) {
                    // Expects a data URI and takes the text after the first comma as the payload;
                    // a string with no comma throws ArrayIndexOutOfBounds, which reaches the error
                    // consumer and its toast.
                    final String[] bs = data.split(",");
                    byte[] bitmapArray = Base64.decode(bs[1], Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                            bitmapArray.length);
                } else {
                    // submit().get() blocks until Glide has the bitmap, which is acceptable only
                    // because this runs off the main thread.
                    bitmap = Glide.with(mActivity).asBitmap().load(data).submit().get();
                }
                // RxJava does not accept a null source from flatMap and signals an error instead,
                // so an image that cannot be decoded ends in the error toast.
                if (bitmap == null) {
                    return null;
                }

                // Saves into the public DCIM folder; the file name is a fixed prefix plus the
                // current millisecond time with a .jpg extension.
                String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator;
                // 首先保存图片
                String fileName = "ACME_POS" + System.currentTimeMillis() + ".jpg";
                saveBitmap(savePath, fileName, bitmap);
                // The value carries no meaning; emitting anything means success.
                return Observable.just(1);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        hideLoading();
                        ToastHelper.showSuccessToast(R.string.common_picture_save_suc);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        ToastHelper.showErrorToast(R.string.common_picture_save_error);
                    }
                }));
    }

    /**
     * Writes the bitmap as JPEG at quality 100, then registers it with the media store and
     * requests a scan. An IOException is only logged, so the media steps still run and the caller
     * still reports success.
     */
    private void saveBitmap(String outputPath, String outputFileName, Bitmap bmp) {
        File file = new File(outputPath + "/" + outputFileName);
        try (FileOutputStream fos = new FileOutputStream(file);
             BufferedOutputStream bos = new BufferedOutputStream(fos)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            LogUtil.error(e);
        }

        // 最后通知图库更新
        MediaStore.Images.Media.insertImage(DeviceTypeUtil.getInstance().getContext().getContentResolver(), bmp, outputFileName, null);
        DeviceTypeUtil.getInstance().getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
    }

    /**
     * Loading changes triggered by the bridge and by image saving go to WebViewListener; page-load
     * loading goes to WebViewStatusListener.
     */
    private void showLoading() {
        if (mWebViewListener != null) {
            mWebViewListener.showLoading();
        }
    }

    private void hideLoading() {
        if (mWebViewListener != null) {
            mWebViewListener.hideLoading();
        }
    }

    /**
     * A field initializer, so it already exists when the constructor finishes and initWebView
     * passes it to AgentWeb.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Grants geolocation to every requesting origin for this request only (retain is
            // false) before passing the call on to AgentWeb.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Forwards each page title so the host screen can show it.
            super.onReceivedTitle(view, title);

            // 设置H5携带的标题
            if (mWebViewListener != null) {
                mWebViewListener.onReceivedTitle(title);
            }
        }
    };


    /**
     * Builds a new client bound to mBridgeWebView, so it has to be called after that field is
     * assigned, as initWebView does.
     */
    private WebViewClient getWebViewClient() {
        return new BridgeWebViewClient(mBridgeWebView) {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Super runs first so the bridge client does its own page-start work before the
                // status listener shows loading.
                super.onPageStarted(view, url, favicon);
                if (mWebViewStatusListener != null) {
                    mWebViewStatusListener.showLoading();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // In-app route URLs are handled natively and the WebView never loads them.
                if (interceptUrl(url)) {
                    return true;
                }

                // Web links are loaded in this same view by hand and reported to the analytics
                // SDK. The exception is when the user agent contains VERSION_LOAD_URL_FAIL; the
                // parent client then decides instead.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // 该版本WebView交由父类处理跳转
                    if (!TextUtils.isEmpty(mWebViewVersion) && mWebViewVersion.contains(VERSION_LOAD_URL_FAIL)) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                    BridgeWebView webView = mBridgeWebView;
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                } else {
                    // For other schemes the bridge client gets the first chance; if it declines,
                    // the URL is opened with ACTION_VIEW.
                    if (!TextUtils.isEmpty(url)) {
                        boolean flag = super.shouldOverrideUrlLoading(view, url);
                        LogUtil.error("---------", flag);
                        if (!flag) {
                            // Still returns true, so the WebView does not try to load a non-web
                            // URL itself when the screen is gone.
                            if (!ContextHelper.isContextAlive(mActivity)) {
                                return true;
                            }

                            // A scheme no installed app handles throws ActivityNotFoundException,
                            // which is only logged.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                mActivity.startActivity(intent);
                            } catch(Exception e) {
                                LogUtil.error(e);
                            }
                        }
                    }
                }

                // Every path that reaches here reports the URL as handled, so the WebView never
                // navigates on its own from this method.
                return true;
            }

            // Legacy overload taking the error code and description: the status listener hears
            // first, then super.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                if (mWebViewStatusListener != null) {
                    mWebViewStatusListener.onError(errorCode, description);
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                // Main-frame failures reach the listener through the int/String overload, which super
                // calls for them.
                if (mWebViewStatusListener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !request.isForMainFrame()) {
                    mWebViewStatusListener.onError(error.getErrorCode(), error.getDescription() != null ? error.getDescription().toString() : "");
                }

                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                // Fires for HTTP errors on any resource, not only the page; for example, a 404 on
                // one image reports code 404 with its reason phrase.
                if (mWebViewStatusListener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mWebViewStatusListener.onError(errorResponse.getStatusCode(), errorResponse.getReasonPhrase());
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns image loading back on when the page finishes, in case it was switched off
                // while the page loaded; the settings already enable it at start.
                view.getSettings().setBlockNetworkImage(false);
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
                if (mWebViewStatusListener != null) {
                    mWebViewStatusListener.hideLoading();
                }
                super.onPageFinished(view, url);
            }
        };
    }

    // 拦截Native页面跳转URL
    private boolean interceptUrl(String url) {
        // When the screen is gone it returns false, so shouldOverrideUrlLoading carries on with
        // its normal handling.
        if (!ContextHelper.isContextAlive(mActivity)) {
            return false;
        }

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        boolean intercept = false;
        try {
            // The whole URL is percent-decoded before the prefix test, and the decoded form is
            // what the router receives.
            String urlDecode = URLDecoder.decode(url, "UTF-8");// HTTP 规定 URL 只能使用 ASCII 字符集。
            // 拦截Native跳转页面协议
            if (urlDecode.startsWith("relx_pos://page")) {
                RouterUtils.navigateByUrl(urlDecode);
                intercept = true;
            }
        } catch (UnsupportedEncodingException e) {
            LogUtil.error(new Object[]{e.getMessage()});
        }

        return intercept;
    }

    /**
     * Extends AgentWeb's default settings. Binding does nothing, setWebViewClient ignores the
     * client it is given and returns itself, and getWebSettings adjusts super's WebSettings.
     */
    private IAgentWebSettings getSettings() {
        return new AbsAgentWebSettings() {

            @Override
            public void bindAgentWebSupport(AgentWeb agentWeb) {
            }

            @Override
            public WebListenerManager setWebViewClient(WebView webView, WebViewClient webViewClient) {
                return this;
            }

            @Override
            public WebSettings getWebSettings() {
                WebSettings webSettings = super.getWebSettings();
                // 设置是否支持缩放， 默认为true
                webSettings.setSupportZoom(false);
                // 设置默认缩放方式尺寸是否适应屏幕， 默认为true
                webSettings.setUseWideViewPort(true);
                // 设置加载进来的页面自适应手机屏幕
                webSettings.setLoadWithOverviewMode(true);
                // 自动加载图片
                webSettings.setLoadsImagesAutomatically(true);
                // 地理位置
                webSettings.setGeolocationEnabled(true);
                // 设置是否允许访问本地文件， 默认为true
                webSettings.setAllowFileAccess(true);
                // 设置是否支持HTML5的DOM Storage API，HTML5提供了两种在客户端存储数据的新方法
                webSettings.setDomStorageEnabled(true);
                // 设置是否支持JavaScript(JavaScript可能导致XSS攻击> )
                webSettings.setJavaScriptEnabled(true);
                // 启用数据库存储
                webSettings.setDatabaseEnabled(true);
                // 不阻止加载网络图片
                webSettings.setBlockNetworkImage(false);
                // WebView启用地理定位
                webSettings.setGeolocationEnabled(true);
                // 获取WebView的UA，追加自定义UA标识
                webSettings.setUserAgentString(webSettings.getUserAgentString() + " acmepos-android");

                // Context.getDir creates the private "database" folder if it is missing; its path
                // is used as the geolocation database location.
                String dir = DeviceTypeUtil.getInstance().getContext().getDir("database", Context.MODE_PRIVATE).getPath();
                /*
                 * Android Webkit问题 5.0及以上系统加载Https与Http混合内容限制
                 * 需要设置MIXED_CONTENT_COMPATIBILITY_MODE
                 */
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Compatibility mode lets an https page load some http subresources, which
                    // Android 5.0 and later block by default.
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                webSettings.setGeolocationDatabasePath(dir);

                return webSettings;
            }
        };
    }

    private MiddlewareWebClientBase getMiddlewareWebClient() {
        // Both overloads pass straight through to the next middleware in AgentWeb's chain, so this
        // adds no URL handling of its own.
        return new MiddlewareWebClientBase() {

            // 如果返回值为false， 则由AgentWeb 内部执行 loadUrl(url); 如果为 true ，则代表 当前url 被拦截，不再继续加载
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        };
    }

    /**
     * Each handler is registered under a name from BridgeConstants. Handlers reply with JSON
     * carrying code "200" on success or "-1" on failure, and skip the reply when the page sent no
     * callback.
     */
    private void initBridge() {
        if (mBridgeWebView == null) {
            return;
        }

        //设置标题栏
        registerSetTitleBar();
        //修改标题文字
        registerSetTitleText();
        // 显示loading
        registerShowLoading();
        // 隐藏loading
        registerHideLoading();
        // 打开新页面
        registerOpenPage();
        // 分享
        registerShare();
        // 获取用户信息
        registerGetUserInfo();
        // 设置用户信息
        registerSetUserInfo();
        // 获取APP信息
        registerGetAppInfo();
        // 获取设备信息
        registerGetDeviceInfo();
        // 弹出HUD toast
        registerToast();
        // 打开系统通知
        registerOpenSystemNotification();
        // 关闭页面
        registerClosePage();
    }

    /**
     * Finishes the Activity first and replies afterwards; the reply can still be delivered because
     * the web view is only torn down later, in destroy().
     */
    private void registerClosePage() {
        mBridgeWebView.registerHandler(BridgeConstants.CLOSE_PAGE, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (!ContextHelper.isContextAlive(mActivity)) {
                    return;
                }

                mActivity.finish();
                if (function == null) {
                    return;
                }
                function.onCallBack(JsonUtils.toJson(new BridgeBaseResponse("200", "获取成功")));
            }
        });
    }

    /**
     * Opens the system notification settings for the app through NotificationHelper; nothing
     * happens and no reply is sent when the screen is gone.
     */
    private void registerOpenSystemNotification() {
        mBridgeWebView.registerHandler(BridgeConstants.OPEN_SYSTEM_NOTIFICATION, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (!ContextHelper.isContextAlive(mActivity)) {
                    return;
                }

                NotificationHelper.openNotificationSettings(mActivity);
                if (function == null) {
                    return;
                }
                function.onCallBack(JsonUtils.toJson(new BridgeBaseResponse("200", "打开成功")));
            }
        });
    }
    /**
     * The raw bridge data is the toast text, not JSON; empty data shows nothing but still gets a
     * success reply.
     */
    private void registerToast() {
        mBridgeWebView.registerHandler(BridgeConstants.TOAST, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (!TextUtils.isEmpty(data)) {
                    ToastHelper.showNormalToast(data);
                }

                if (function == null) {
                    return;
                }
                function.onCallBack(JsonUtils.toJson(new BridgeBaseResponse("200", "获取成功")));
            }
        });
    }

    /**
     * Returns early when there is no callback, so device values are only read on request; numeric
     * values such as the SDK level and screen size are sent as strings.
     */
    private void registerGetDeviceInfo() {
        mBridgeWebView.registerHandler(BridgeConstants.GET_DEVICE_INFO, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (function == null) {
                    return;
                }

                String osName = "Android";
                String modelName = DeviceInfo.getModel();
                String versionCode = DeviceInfo.getSdkVersion() + "";
                String imei = DeviceInfo.getImei();
                String macAddress = DeviceInfo.getMacAddress();
                String osVersion = DeviceInfo.getOsVersion();
                String deviceWidth = ScreenUtil.getScreenWidth() + "";
                String deviceHeight = ScreenUtil.getScreenHeight() + "";

                BridgeDeviceResponse.Entity entity = new BridgeDeviceResponse.Entity(osName,
                        modelName, versionCode, imei, macAddress, osVersion, deviceWidth,
                        deviceHeight);
                BridgeDeviceResponse response = new BridgeDeviceResponse("200", "获取成功", entity);
                function.onCallBack(JsonUtils.toJson(response));
            }
        });
    }

    /**
     * Both the callback and a live Activity are needed. hasNewVersion is always false, and the
     * notification state is sent as "1" or "0".
     */
    private void registerGetAppInfo() {
        mBridgeWebView.registerHandler(BridgeConstants.GET_APP_INFO, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (function == null) {
                    return;
                }

                if (!ContextHelper.isContextAlive(mActivity)) {
                    return;
                }

                String versionCode = AppVersionUtil.getVersionCode() + "";
                String versionName = AppVersionUtil.getVersionName();
                String buildVersion = AppVersionUtil.getBuildType();
                boolean hasNewVersion = false;

                boolean open = NotificationHelper.isNotificationEnabled(mActivity);
                String isOpenNotification = open ? "1" : "0";

                BridgeVersionResponse.Entity entity = new BridgeVersionResponse.Entity(versionCode,
                        versionName, buildVersion, hasNewVersion,isOpenNotification);
                BridgeVersionResponse response = new BridgeVersionResponse("200", "获取成功",
                        entity);
                function.onCallBack(JsonUtils.toJson(response));
            }
        });
    }

    /**
     * Empty data returns with no reply; any Throwable from setUserInfo is logged and, when a
     * callback exists, sent back as code "-1" with its message.
     */
    private void registerSetUserInfo() {
        mBridgeWebView.registerHandler(BridgeConstants.SET_USER_INFO, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }

                    setUserInfo(data);
                    if (function == null) {
                        return;
                    }
                    function.onCallBack(JsonUtils.toJson(new BridgeBaseResponse("200", "设置成功")));
                } catch (Throwable throwable) {
                    LogUtil.error(new Object[]{throwable.getMessage()});
                    if (function == null) {
                        return;
                    }
                    function.onCallBack(JsonUtils.toJson(new BridgeBaseResponse("-1", throwable.getMessage())));
                }
            }
        });
    }

    private void setUserInfo(String data) throws Throwable {
    }

    private void registerGetUserInfo() {
        mBridgeWebView.registerHandler(BridgeConstants.GET_USER_INFO, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // The session token goes only to pages of the app's own server, not to a site
                // that a link led to.
                if (!isAppPage(mBridgeWebView.getUrl())) {
                    if (function != null) {
                        function.onCallBack(JsonUtils.toJson(new BridgeBaseResponse("-1", "页面无权获取")));
                    }
                    return;
                }
                // A logged-in user gets the token, store id and sub identify; otherwise the reply
                // is code "-1" saying the user is not logged in.
                if(UserManager.getInstance().isLoggedIn()) {
                    BridgeUserEntity entity = new BridgeUserEntity();
                    entity.token = UserManager.getInstance().getToken();
                    entity.store_id = UserManager.getInstance().getStoreId();

                    //添加子账号及门店
                    entity.sub_identify = UserManager.getInstance().getSubIdentify();

                    if (function == null) {
                        return;
                    }
                    BridgeUserResponse userResponse = new BridgeUserResponse("200", "获取成功",
                            entity);
                    function.onCallBack(JsonUtils.toJson(userResponse));
                } else {
                    if (function == null) {
                        return;
                    }
                    function.onCallBack(JsonUtils.toJson(new BridgeBaseResponse("-1",
                            "用户未登录")));
                }
            }
        });
    }

    private static boolean isAppPage(String url) {
        Uri page = Uri.parse(url == null ? "" : url);
        Uri app = Uri.parse(AppInitializer.getInstance().getBaseUrl());
        return TextUtils.equals(page.getScheme(), app.getScheme())
                && TextUtils.equals(page.getHost(), app.getHost()) && page.getPort() == app.getPort();
    }

    /**
     * Same flow as setUserInfo: empty data gets no reply, and a Throwable from setShare becomes a
     * "-1" reply carrying its message.
     */
    private void registerShare() {
        mBridgeWebView.registerHandler(BridgeConstants.SHARE, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }

                    setShare(data);
                    if (function == null) {
                        return;
                    }
                    function.onCallBack(JsonUtils.toJson(new BridgeBaseResponse("200", "分享成功")));
                } catch (Throwable throwable) {
                    LogUtil.error(new Object[]{throwable.getMessage()});
                    if (function == null) {
                        return;
                    }
                    function.onCallBack(JsonUtils.toJson(new BridgeBaseResponse("-1", throwable.getMessage())));
                }
            }
        });
    }

    private void setShare(String data) throws Throwable {
    }

    public void share() {
    }

    /**
     * The raw bridge data goes straight to RouterUtils without the decoding and prefix check that
     * interceptUrl applies, and the reply is always "200".
     */
    private void registerOpenPage() {
        mBridgeWebView.registerHandler(BridgeConstants.OPEN_PAGE, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                RouterUtils.navigateByUrl(data);
                if (function == null) {
                    return;
                }
                function.onCallBack(JsonUtils.toJson(new BridgeBaseResponse("200", "打开成功")));
            }
        });
    }

    /**
     * Hides loading through WebViewListener and logs the incoming data at debug level.
     */
    private void registerHideLoading() {
        mBridgeWebView.registerHandler(BridgeConstants.HIDE_LOADING, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.debug("Bridge - hide", data);
                hideLoading();
                if (function == null) {
                    return;
                }
                function.onCallBack(JsonUtils.toJson(new BridgeBaseResponse("200", "隐藏成功")));
            }
        });
    }

    /**
     * Shows loading through WebViewListener and logs the incoming data at debug level.
     */
    private void registerShowLoading() {
        mBridgeWebView.registerHandler(BridgeConstants.SHOW_LOADING, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.debug("Bridge - show", data);
                showLoading();
                if (function == null) {
                    return;
                }
                function.onCallBack(JsonUtils.toJson(new BridgeBaseResponse("200", "显示成功")));
            }
        });
    }

    /**
     * The raw bridge data is passed on as the title; the reply is "200" even when no listener is
     * set.
     */
    private void registerSetTitleText() {
        mBridgeWebView.registerHandler(BridgeConstants.SET_TITLE_TEXT, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (mWebViewListener != null) {
                    mWebViewListener.bridgeSetTitleText(data);
                }

                if (function == null) {
                    return;
                }
                function.onCallBack(JsonUtils.toJson(new BridgeBaseResponse("200", "设置成功")));
            }
        });
    }

    /**
     * Parses the JSON into BridgeSetTitleBarEntity; a parse failure becomes a "-1" reply, while a
     * null result still gets "200" without reaching the listener.
     */
    private void registerSetTitleBar() {
        mBridgeWebView.registerHandler(BridgeConstants.SET_TITLE_BAR, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }

                    BridgeSetTitleBarEntity barEntity = JsonUtils.fromJson(data, BridgeSetTitleBarEntity.class);
                    if (barEntity != null && mWebViewListener != null) {
                        mWebViewListener.bridgeSetTitleBarView(barEntity);
                    }

                    if (function == null) {
                        return;
                    }
                    function.onCallBack(JsonUtils.toJson(new BridgeBaseResponse("200", "设置成功")));
                } catch (Throwable throwable) {
                    LogUtil.error(new Object[]{throwable.getMessage()});
                    if (function == null) {
                        return;
                    }
                    function.onCallBack(JsonUtils.toJson(new BridgeBaseResponse("-1", throwable.getMessage())));
                }
            }
        });
    }

    /**
     * Handler names that page scripts pass to the bridge's callHandler; changing one breaks every
     * page that uses the old name.
     */
    static class BridgeConstants {
        public static final String SET_TITLE_BAR = "setTitleBar";
        public static final String SET_TITLE_TEXT = "setTitleText";
        public static final String SHOW_LOADING = "showLoading";
        public static final String HIDE_LOADING = "hideLoading";
        public static final String OPEN_PAGE = "openPage";
        public static final String CLOSE_PAGE = "closePage";
        public static final String TOAST = "toast";
        public static final String OPEN_SYSTEM_NOTIFICATION = "openSystemNotification";
        // 分享
        public static final String SHARE = "share";
        // 获取分享内容
        public static final String GET_SHARE_CONTENT = "getShareContent";
        // 获取用户信息
        public static final String GET_USER_INFO = "getUserInfo";
        // 设置用户信息
        public static final String SET_USER_INFO = "setUserInfo";
        // 获取APP信息
        public static final String GET_APP_INFO = "getAppInfo";
        // 获取设备信息
        public static final String GET_DEVICE_INFO = "getDeviceInfo";

        /**
         * Private so the holder cannot be instantiated.
         */
        private BridgeConstants() {
        }
    }
}
