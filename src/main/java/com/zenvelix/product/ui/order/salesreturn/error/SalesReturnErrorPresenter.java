/*
 * Presenter for the refund-error screen. Its onCreate is empty, so the activity holds all of the
 * screen's behaviour.
 */
package com.zenvelix.product.ui.order.salesreturn.error;

import android.os.Bundle;

import com.zenvelix.common.base.BusinessPresenter;

public class SalesReturnErrorPresenter extends BusinessPresenter<SalesReturnErrorContract.SalesReturnErrorView> implements SalesReturnErrorContract.IPresenter {
    @Override
    public void onCreate(Bundle savedInstanceState) {

    }
}
