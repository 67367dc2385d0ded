// Stand-in for AgentWeb 4.x (com.just.agentweb) written from the app's calls.
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;

/**
 * A WebView (given or created) placed in a parent, with optional top progress bar, settings, and
 * chained WebViewClient/WebChromeClient middlewares. Security type, UI controller, error view,
 * permission interceptor and other-page policy are only stored by this stand-in.
 */
public class AgentWeb {
    public enum SecurityType { DEFAULT_CHECK, STRICT_CHECK }

    private final WebView webView;
    private final IAgentWebSettings settings;
    private final BaseIndicatorSpec indicator;
    private boolean destroyed;

    private AgentWeb(WebView webView, IAgentWebSettings settings, BaseIndicatorSpec indicator) {
        this.webView = webView;
        this.settings = settings;
        this.indicator = indicator;
    }

    public static CommonBuilder with(Activity activity) { return new CommonBuilder(activity); }

    public static CommonBuilder with(Fragment fragment) { return new CommonBuilder(fragment.getActivity()); }

    /**
     * A new loader is made on each call and calls the WebView directly on the caller's thread,
     * while AgentWeb keeps one loader that posts calls made off the main thread to it.
     */
    public IUrlLoader getUrlLoader() {
        return new IUrlLoader() {
            @Override public void loadUrl(String url) { webView.loadUrl(url); }

            @Override public void loadData(String data, String mimeType, String encoding) { webView.loadData(data, mimeType, encoding); }

            @Override public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
                webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            }
        };
    }

    /**
     * Pause and resume reach only this WebView, while AgentWeb's life cycle also pauses and
     * resumes WebView timers, which apply to every WebView in the process.
     */
    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override public void onResume() { if (!destroyed) webView.onResume(); }

            @Override public void onPause() { if (!destroyed) webView.onPause(); }

            @Override public void onDestroy() {
                if (destroyed) return;
                destroyed = true;
                webView.stopLoading();
                if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
            }
        };
    }

    public IndicatorController getIndicatorController() { return () -> indicator; }

    public IAgentWebSettings getAgentWebSettings() { return settings; }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override public WebView getWebView() { return webView; }

            @Override public FrameLayout getWebParentLayout() { return (FrameLayout) webView.getParent(); }
        };
    }

    /** Goes back in the WebView history; false when there is nothing to go back to. */
    public boolean back() {
        // This checks only the WebView history, while AgentWeb's back first leaves a full-screen
        // video if one is showing.
        if (destroyed || !webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    /** Builder for AgentWeb: parent and indicator first, then the other options, then createAgentWeb(). */
    public static final class CommonBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private int index = -1;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicatorOn;
        private int indicatorColor;
        private int indicatorHeightDp;
        private IAgentWebSettings settings;
        private android.webkit.WebViewClient webViewClient;
        private android.webkit.WebChromeClient webChromeClient;
        private WebView webView;
        private PermissionInterceptor permissionInterceptor;
        private SecurityType securityType = SecurityType.DEFAULT_CHECK;
        private AbsAgentWebUIController uiController;
        private int errorLayoutRes;
        private int errorClickViewId;
        private final List<MiddlewareWebClientBase> clientMiddlewares = new ArrayList<>();
        private final List<MiddlewareWebChromeBase> chromeMiddlewares = new ArrayList<>();
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private boolean interceptUnknownUrl;

        CommonBuilder(Activity activity) { this.activity = activity; }

        public CommonBuilder setAgentWebParent(ViewGroup parentView, int indexInParent, ViewGroup.LayoutParams lp) {
            parent = parentView;
            index = indexInParent;
            layoutParams = lp;
            return this;
        }

        /** color -1 or 0 = default color; heightDp <= 0 = default height. */
        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            indicatorOn = true;
            indicatorColor = color;
            indicatorHeightDp = heightDp;
            return this;
        }

        public CommonBuilder closeIndicator() { indicatorOn = false; return this; }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings agentWebSettings) { settings = agentWebSettings; return this; }

        public CommonBuilder setWebViewClient(android.webkit.WebViewClient client) { webViewClient = client; return this; }

        public CommonBuilder setWebChromeClient(android.webkit.WebChromeClient client) { webChromeClient = client; return this; }

        public CommonBuilder setWebView(WebView view) { webView = view; return this; }

        public CommonBuilder setPermissionInterceptor(PermissionInterceptor interceptor) { permissionInterceptor = interceptor; return this; }

        public CommonBuilder setSecurityType(SecurityType type) { securityType = type; return this; }

        public CommonBuilder setAgentWebUIController(AbsAgentWebUIController controller) { uiController = controller; return this; }

        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayoutRes = layoutRes;
            errorClickViewId = clickViewId;
            return this;
        }

        public CommonBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            if (middleware != null) chromeMiddlewares.add(middleware);
            return this;
        }

        public CommonBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            if (middleware != null) clientMiddlewares.add(middleware);
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) { openOtherPageWays = ways; return this; }

        public CommonBuilder interceptUnkownUrl() { interceptUnknownUrl = true; return this; }

        public PreAgentWeb createAgentWeb() { return new PreAgentWeb(this); }

        private AgentWeb build() {
            WebView web = webView != null ? webView : new WebView(activity);
            FrameLayout frame = new FrameLayout(activity);
            if (web.getParent() instanceof ViewGroup) ((ViewGroup) web.getParent()).removeView(web);
            frame.addView(web, new FrameLayout.LayoutParams(-1, -1));
            ProgressIndicator progress = null;
            if (indicatorOn) {
                float density = activity.getResources().getDisplayMetrics().density;
                progress = new ProgressIndicator(activity, indicatorColor);
                int height = (int) ((indicatorHeightDp > 0 ? indicatorHeightDp : 2) * density + 0.5f);
                frame.addView(progress.bar, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
            }
            if (parent != null) {
                if (layoutParams != null) parent.addView(frame, index, layoutParams);
                else parent.addView(frame, index);
            }
            // This fallback only turns on JavaScript and DOM storage through attach, while
            // AgentWeb's default settings also set caching, zoom and other options.
            IAgentWebSettings agentSettings = settings != null ? settings : new AbsAgentWebSettings() {
                @Override protected void bindAgentWebSupport(AgentWeb agentWeb) { }
            };
            AgentWeb agentWeb = new AgentWeb(web, agentSettings, progress);
            if (agentSettings instanceof AbsAgentWebSettings) ((AbsAgentWebSettings) agentSettings).attach(agentWeb, web);
            WebListenerManager installer = agentSettings instanceof WebListenerManager ? (WebListenerManager) agentSettings : null;

            android.webkit.WebViewClient client = webViewClient;
            for (int i = clientMiddlewares.size() - 1; i >= 0; i--) {
                clientMiddlewares.get(i).setNext(client);
                client = clientMiddlewares.get(i);
            }
            // With no client and no middleware, nothing is installed and the platform default
            // stays, while AgentWeb always installs its own default web client behind the app's
            // client.
            if (client != null) {
                if (installer != null) installer.setWebViewClient(web, client); else web.setWebViewClient(client);
            }
            android.webkit.WebChromeClient chrome = webChromeClient;
            for (int i = chromeMiddlewares.size() - 1; i >= 0; i--) {
                chromeMiddlewares.get(i).setNext(chrome);
                chrome = chromeMiddlewares.get(i);
            }
            if (progress != null) {
                progress.setNext(chrome);
                chrome = progress;
            }
            if (chrome != null) {
                if (installer != null) installer.setWebChromeClient(web, chrome); else web.setWebChromeClient(chrome);
            }
            return agentWeb;
        }
    }

    /** Result of createAgentWeb(): ready() builds the AgentWeb, get() returns it. */
    public static final class PreAgentWeb {
        private final CommonBuilder builder;
        private AgentWeb agentWeb;

        PreAgentWeb(CommonBuilder builder) { this.builder = builder; }

        public PreAgentWeb ready() {
            if (agentWeb == null) agentWeb = builder.build();
            return this;
        }

        public AgentWeb get() { return ready().agentWeb; }
    }

    /** Horizontal progress bar on top of the WebView, fed by onProgressChanged, hidden at 100%. */
    private static final class ProgressIndicator extends MiddlewareWebChromeBase implements BaseIndicatorSpec {
        final ProgressBar bar;

        /**
         * A plain ProgressBar stands in for the library's own animated indicator view, so color
         * and height apply but not its animation.
         */
        ProgressIndicator(Activity activity, int color) {
            bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            bar.setVisibility(View.GONE);
            if (color != -1 && color != 0) bar.setProgressTintList(ColorStateList.valueOf(color));
        }

        @Override public void show() { bar.setVisibility(View.VISIBLE); }

        @Override public void hide() { bar.setVisibility(View.GONE); }

        @Override public void setProgress(int newProgress) {
            bar.setProgress(newProgress);
            if (newProgress >= 100) hide(); else show();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }
}
