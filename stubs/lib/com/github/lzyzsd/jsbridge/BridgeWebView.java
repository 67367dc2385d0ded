// Stand-in for JsBridge (com.github.lzyzsd.jsbridge) written from the app's calls.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * WebView with a JS bridge: after each page load it defines window.WebViewJavascriptBridge with
 * callHandler(name, data, callback); calls reach the handler registered under that name (or the
 * default handler) on the main thread, and onCallBack(..) answers the page's callback.
 */
@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
public class BridgeWebView extends WebView {
    private static final String NATIVE_NAME = "__jsBridgeNative";
    // The library's page script passes messages through a URL queue, while this one calls a
    // Javascript interface; handlers stored by the page's registerHandler are never called from
    // the native side here, and init does nothing.
    private static final String PAGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},seq=0,handlers={};"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id=cb?'cb_'+(++seq):'';if(cb)cbs[id]=cb;"
            + NATIVE_NAME + ".send(name||'',data==null?'':(typeof data==='string'?data:JSON.stringify(data)),id);},"
            + "send:function(data,cb){this.callHandler('',data,cb);},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "init:function(){},"
            + "_response:function(id,data){var cb=cbs[id];if(cb){delete cbs[id];cb(data);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();

    public BridgeWebView(Context context) { super(context); init(); }

    public BridgeWebView(Context context, AttributeSet attrs) { super(context, attrs); init(); }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); init(); }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), NATIVE_NAME);
        setWebViewClient(generateBridgeWebViewClient());
    }

    protected BridgeWebViewClient generateBridgeWebViewClient() { return new BridgeWebViewClient(this); }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) { defaultHandler = handler; }

    void injectBridge() { evaluateJavascript(PAGE_SCRIPT, null); }

    /** Runs the handler for a page call and routes its answer back to the page callback id. */
    void dispatch(String handlerName, String data, String callbackId) {
        BridgeHandler handler = handlerName == null || handlerName.isEmpty() ? null : handlers.get(handlerName);
        if (handler == null) handler = defaultHandler;
        if (handler == null) return;
        handler.handler(data, response -> {
            if (callbackId == null || callbackId.isEmpty()) return;
            String js = "window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._response("
                    + JSONObject.quote(callbackId) + "," + JSONObject.quote(response) + ");";
            post(() -> evaluateJavascript(js, null));
        });
    }

    private class NativeSide {
        @JavascriptInterface
        public void send(String handlerName, String data, String callbackId) {
            post(() -> dispatch(handlerName, data, callbackId));
        }
    }
}
