/*
 * Subclasses supply a layout, a title view and view setup. The fragment inflates that layout, or a
 * plain vertical LinearLayout when the id is 0. If a URL argument is present, it builds an
 * AgentWeb inside that root view, calls initView and then loads the URL. The web clients,
 * settings, middleware and permission interceptor come from fields or overridable getters that
 * feed the builder, so subclasses can change them before onViewCreated runs. Resume, pause and
 * destroy are forwarded to AgentWeb's lifecycle whenever it exists.
 */
package com.melnovan.coreui.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

/** Fragment showing a web page with AgentWeb: loads getUrl() into the root view and shows the page title. */
public abstract class BaseAgentWebFragment extends Fragment {
    /**
     * Stays null when getUrl() is empty, which is why every lifecycle method checks it.
     */
    protected AgentWeb mAgentWeb;
    protected WebViewClient mWebViewClient = new WebViewClient();
    protected WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Empty titles are skipped, so a page without a title leaves the previous text in
            // place.
            if (getTitleView() != null && !TextUtils.isEmpty(title)) {
                getTitleView().setText(title);
            }
        }
    };
    /**
     * Answers false for every permission request.
     */
    protected PermissionInterceptor mPermissionInterceptor = (url, permissions, action) -> false;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract TextView getTitleView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An id of 0 means the subclass has no layout of its own.
        if (getLayoutId() != 0) {
            return inflater.inflate(getLayoutId(), container, false);
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!TextUtils.isEmpty(getUrl())) {
            // The root view is cast to ViewGroup, so a layout whose root is not a ViewGroup fails
            // here. Index -1 appends the web view, and -1, -1 make it fill the root in both
            // directions.
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent((ViewGroup) view, -1, new LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator(-1, 2)
                    .setAgentWebWebSettings(getSettings())
                    .setWebViewClient(mWebViewClient)
                    .setWebChromeClient(mWebChromeClient)
                    .setPermissionInterceptor(mPermissionInterceptor)
                    .useMiddlewareWebChrome(getMiddlewareWebChrome())
                    .useMiddlewareWebClient(getMiddlewareWebClient())
                    .createAgentWeb()
                    .ready()
                    .get();
            // Runs after mAgentWeb exists and before the page loads, so the subclass can use it;
            // with no URL it is never called.
            initView(view);
            mAgentWeb.getUrlLoader().loadUrl(getUrl());
        }
    }

    /** The page to load, from the "url" argument; null when the subclass loads its own content. */
    public String getUrl() {
        return getArguments() == null ? null : getArguments().getString("url");
    }

    /**
     * Settings whose bindAgentWebSupport does nothing; each call creates a new object.
     */
    public IAgentWebSettings getSettings() {
        return new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
    }

    public MiddlewareWebChromeBase getMiddlewareWebChrome() {
        return new MiddlewareWebChromeBase();
    }

    public MiddlewareWebClientBase getMiddlewareWebClient() {
        return new MiddlewareWebClientBase();
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
