/*
 * Presenter for the payment-failure screen; it keeps no state and does nothing on creation, so the
 * activity drives the whole screen.
 */
package com.zenvelix.product.ui.order.error;

import android.os.Bundle;

import com.zenvelix.common.base.BusinessPresenter;

public class PayErrorPresenter extends BusinessPresenter<PayErrorContract.IView> implements PayErrorContract.IPresenter {

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }
}
