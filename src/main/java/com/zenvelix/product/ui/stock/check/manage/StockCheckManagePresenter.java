/*
 * Presenter for the stock check screen; onCreate loads nothing, and the history page's own
 * presenter fetches its data.
 */
package com.zenvelix.product.ui.stock.check.manage;

import android.os.Bundle;

import com.zenvelix.common.base.BusinessPresenter;

public class StockCheckManagePresenter extends BusinessPresenter<StockCheckManageContract.View> implements StockCheckManageContract.IPresenter {


    @Override
    public void onCreate(Bundle savedInstanceState) {

    }
}
