// Stand-in for JsBridge (com.github.lzyzsd.jsbridge) written from the app's calls.
package com.github.lzyzsd.jsbridge;

/** Handler for page messages sent without a handler name: answers with a fixed text. */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) function.onCallBack("DefaultHandler response data");
    }
}
