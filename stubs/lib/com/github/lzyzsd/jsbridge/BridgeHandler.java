// Stand-in for JsBridge (com.github.lzyzsd.jsbridge) written from the app's calls.
package com.github.lzyzsd.jsbridge;

/** Native handler for a call from the page; answer through function.onCallBack. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
