/*
 * Centered popup that hosts a web-based human verification page and passes its result back to the
 * caller. The constructor builds the bridged web view inside the card view and loads the page,
 * then registers the setVerificationResult handler the page calls. Each incoming JSON payload is
 * parsed into a BridgeVerificationEntity and given to the VerificationCallback, and the page is
 * answered with a 200 or -1 response. Web view load errors are reported as business errors, and
 * onDestroy tears the web view down.
 */
package com.zenvelix.customer.dialog;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import unnamed.ServerConfig;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.common.data.entity.bridge.BridgeBaseResponse;
import com.zenvelix.common.data.entity.bridge.BridgeVerificationEntity;
import com.zenvelix.common.widget.WebViewHelper;
import com.zenvelix.common.widget.WebViewStatusListener;
import com.zenvelix.customer.R;
import com.zenvelix.customer.R2;

import unnamed.ErrorReporter;
import unnamed.JsonUtils;
import unnamed.LogUtil;

public class HumanCertifyDialog extends BusinessPopDialog {

    /**
     * Built once when the class loads, from the base URL returned at that moment; a later change
     * in ServerConfig is not picked up.
     */
    public static final String VERIFY_URL = ServerConfig.getBaseUrl()+"/nocaptcha/?scene=nc_login_h5&appkey=YOUR_APP_KEY";

    @BindView(R2.id.cd_view)
    CardView mCardView;

    private VerificationCallback callback;
    private WebViewHelper webViewHelper;

    public HumanCertifyDialog(Context context, VerificationCallback callback) {
        super(context);
        this.callback = callback;
        setPopupGravity(Gravity.CENTER);
        initWebView();
        // Must follow initWebView, since registering the handler needs the bridge web view it
        // creates.
        registerResultHandler();
    }

    private void registerResultHandler() {
        webViewHelper.getBridgeWebView().registerHandler("setVerificationResult", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.logTag("Human", "result -- " + data);
                try {
                    deliverVerificationResult(data);
                    // The callback has already run here, so a missing response function only skips
                    // the reply to the page.
                    if (function == null) return;
                    function.onCallBack(JsonUtils.toJson(new BridgeBaseResponse("200", "获取成功")));
                } catch (Exception e) {
                    LogUtil.d(e.getMessage());
                    if (function == null) return;
                    // Any exception from parsing or from the caller's callback goes back to the
                    // page as code -1 with the exception message.
                    function.onCallBack(JsonUtils.toJson(new BridgeBaseResponse("-1", e.getMessage())));
                }
            }
        });
    }

    private void deliverVerificationResult(String data) {
        // Empty data, or JSON that parses to null, is ignored: the callback is not called but the
        // page still gets the 200 reply.
        if (TextUtils.isEmpty(data)) return;
        BridgeVerificationEntity entity = JsonUtils.fromJson(data, BridgeVerificationEntity.class);
        if (entity == null) return;
        if (callback != null) callback.onVerified(entity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.customer_dialog_human_certify;
    }

    private void initWebView() {
        // The dialog's context is cast to Activity, so the dialog must be created with an Activity
        // context or this throws ClassCastException.
        webViewHelper = new WebViewHelper((Activity) getContext());
        webViewHelper.initWebView(mCardView, true);
        webViewHelper.getBridgeWebView().setDefaultHandler(new DefaultHandler());
        webViewHelper.getAgentWeb().getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
        String ua = webViewHelper.getAgentWeb().getAgentWebSettings().getWebSettings().getUserAgentString();
        // Appends " pos-android" to the default user agent rather than replacing it.
        webViewHelper.getAgentWeb().getAgentWebSettings().getWebSettings().setUserAgentString(ua + " pos-android");
        // Color 0 is fully transparent, so both the web view and its parent layout show what lies
        // behind them.
        webViewHelper.getAgentWeb().getWebCreator().getWebView().setBackgroundColor(0);
        webViewHelper.getAgentWeb().getWebCreator().getWebParentLayout().setBackgroundColor(0);
        webViewHelper.loadUrl(VERIFY_URL);
        webViewHelper.setWebViewStatusListener(new WebViewStatusListener() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onError(int code, String message) {
                // Only load errors are acted on, reported with their code and message; showLoading
                // and hideLoading do nothing.
                ErrorReporter.reportBusinessError("Human", "人机验证错误 ----" + code + "----" + message , "", "", "app_error_customer_robot_web_open");
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the web view before the superclass teardown.
        if (webViewHelper != null) webViewHelper.destroy();
        super.onDestroy();
    }

    public interface VerificationCallback {
        void onVerified(BridgeVerificationEntity entity);
    }
}
