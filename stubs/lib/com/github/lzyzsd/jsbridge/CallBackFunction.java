// Stand-in for JsBridge (com.github.lzyzsd.jsbridge) written from the app's calls.
package com.github.lzyzsd.jsbridge;

/** Sends a response string back to the page's callback. */
public interface CallBackFunction {
    void onCallBack(String data);
}
