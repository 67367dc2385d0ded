/*
 * Builds an AgentWeb view inside the fragment's root layout and renders the HTML passed in the
 * "content" argument. The view is built only when the inherited getUrl() is empty and the argument
 * is non-empty; otherwise the parent's setup is left as it is. The layout id, title view and
 * initView hooks return nothing.
 */
package com.zenvelix.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.melnovan.coreui.webview.BaseAgentWebFragment;

import unnamed.WebUiController;

public class BaseWebFragment extends BaseAgentWebFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String url = null;
        if (getArguments() != null) {
            url = getArguments().getString("content");
        }

        // For example, arguments holding "<p>Hi</p>" with no URL build the web view, while an
        // empty or missing argument skips it.
        if (TextUtils.isEmpty(getUrl()) && !TextUtils.isEmpty(url)) {
            // The root view must be a LinearLayout or the cast throws; the -1, -1 layout params
            // make the web view match the parent in both dimensions.
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent((LinearLayout) view, -1, new LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator(0, 0)
                    .setAgentWebWebSettings(getSettings())
                    .setWebViewClient(mWebViewClient)
                    .setWebChromeClient(mWebChromeClient)
                    .setPermissionInterceptor(mPermissionInterceptor)
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                    .setAgentWebUIController(new WebUiController(getActivity()))
                    .useMiddlewareWebChrome(getMiddlewareWebChrome()) //设置WebChromeClient中间件，支持多个WebChromeClient
                    .useMiddlewareWebClient(getMiddlewareWebClient()) //设置WebViewClient中间件，支持多个WebViewClient
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                    .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                    .createAgentWeb()
                    .ready()
                    .get();

            //UA
            WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
            // A fixed app token is appended after a space, so requests carry the default agent
            // followed by that token.
            String userAgentString = webSettings.getUserAgentString();
            webSettings.setUserAgentString(userAgentString + " " + "relx-android");
            initView(view);
            mAgentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
            // The argument is rendered as markup, not navigated to: no base URL, text/html, UTF-8.
            mAgentWeb.getUrlLoader().loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
            mAgentWeb.getIndicatorController().offerIndicator();
        }
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }
}
