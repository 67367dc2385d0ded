/*
 * Presenter for the mode-selection screen. It keeps no state and does nothing on creation.
 */
package com.zenvelix.product.ui.stock.check.manage.model;

import android.os.Bundle;

import com.zenvelix.common.base.BusinessPresenter;

public class StockCheckModelSelectPresenter extends BusinessPresenter<StockCheckModelSelectContract.IView> implements StockCheckModelSelectContract.IPresenter{

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }
}
