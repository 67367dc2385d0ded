/*
 * Callbacks for a finished page load and for a load error with its code and description.
 */
package com.zenvelix.customer.widget;

public interface CustomPageListener {

    void onPageFinish(String url);

    void onError(int errorCode, String description);
}
