/*
 * Presenter for the error screen with no logic of its own; the creation hook ignores any saved
 * state.
 */
package com.zenvelix.product.ui.order.pospal.salesreturn.error;

import android.os.Bundle;

import com.zenvelix.common.base.BusinessPresenter;

public class PSalesReturnErrorPresenter extends BusinessPresenter<PSalesReturnErrorContract.IView> implements PSalesReturnErrorContract.IPresenter {

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }
}
