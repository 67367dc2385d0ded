/*
 * Shows one web page whose URL comes from the fragment arguments, rendered by a WebViewHelper
 * inside the root layout. onViewCreated reads the URL; an empty one is reported by toast and
 * through the listener, otherwise the page is loaded. Page titles and bridge title calls are
 * passed on to the optional listener. The helper's web lifecycle follows the fragment's resume,
 * pause and destroy, and handleBackPressed steps back through the page history.
 */
package com.zenvelix.common.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.melnovan.coreui.ui.fragment.BaseFragment;
import com.zenvelix.common.R;
import com.zenvelix.common.data.entity.bridge.BridgeSetTitleBarEntity;
import com.zenvelix.common.widget.WebViewHelper;
import com.zenvelix.common.widget.WebViewListener;

import unnamed.LogUtil;
import unnamed.ToastHelper;

/**
 * 描述:公用的webview
 */

public class CommonWebFragment extends BaseFragment {

    @BindView(3869)
    LinearLayout mLayoutRoot;

    private String url;
    private WebViewHelper webViewHelper;
    /**
     * Must be set before onViewCreated to hear onInvalidUrl, since the URL is checked only there.
     */
    private WebFragmentListener listener;


    public static CommonWebFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        // The same key is read back in onViewCreated.
        bundle.putString("params_internet", url);
        CommonWebFragment fragment = new CommonWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_fragment_common_web;
    }

    public void setListener(WebFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString("params_internet");
        }
        if (TextUtils.isEmpty(url)) {
            ToastHelper.showErrorToast(R.string.common_invade);
            if (listener != null)
                listener.onInvalidUrl();
        } else {
            if (!url.contains("http") && !url.contains("file:///")) {
                url = "http://" + url;
            }
            initWebView();
        }
    }

    private void initWebView() {
        webViewHelper = new WebViewHelper(getActivity());
        webViewHelper.initWebView(mLayoutRoot, true);
        webViewHelper.loadUrl(url);
        webViewHelper.setWebViewListener(new WebViewListener() {
            @Override
            public void showLoading() {
                LogUtil.d("TAG", "this is show loading");
                CommonWebFragment.this.showLoading();
            }

            @Override
            public void hideLoading() {
                CommonWebFragment.this.hideLoading();
            }

            @Override
            public void onReceivedTitle(String title) {
                if (!TextUtils.isEmpty(title)) {
                    // Titles over 10 characters are cut to the first 10 plus "...", so a
                    // 15-character title becomes 13 characters; empty titles are dropped.
                    if (title.length() > 10) {
                        title = title.substring(0, 10).concat("...");
                    }
                    if (listener != null) {
                        listener.onTitleChanged(title);
                    }
                }
            }

            @Override
            public void bridgeSetTitleText(String titleText) {
                if (listener != null) {
                    listener.onTitleChanged(titleText);
                }
            }

            @Override
            public void bridgeSetTitleBarView(BridgeSetTitleBarEntity
                                                      bridgeSetTitleBarEntity) {

            }
        });
    }


    //返回true代表已经退到初始页面
    public boolean handleBackPressed() {
        // Also true when no helper or web view exists yet, leaving back handling to the caller;
        // false means the web view went back one page.
        if (webViewHelper == null || webViewHelper.getAgentWeb() == null
                || !webViewHelper.getAgentWeb().back()) {
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        // The helper is null when the URL was empty, so each lifecycle hook checks it first.
        if (webViewHelper != null && webViewHelper.getAgentWeb() != null) {
            webViewHelper.getAgentWeb().getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (webViewHelper != null && webViewHelper.getAgentWeb() != null) {
            webViewHelper.getAgentWeb().getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (webViewHelper != null) {
            webViewHelper.destroy();
        }
        super.onDestroy();

    }

    public interface WebFragmentListener {
        void onTitleChanged(String title);

        void onInvalidUrl();
    }

}
