/*
 * Presenter for the remark screen; it does nothing after init, because the activity posts the
 * remark itself.
 */
package com.zenvelix.product.ui.stock.transfer.remark;

import android.os.Bundle;

import com.zenvelix.common.base.BusinessPresenter;

public class TransferRemarkPresenter extends BusinessPresenter<TransferRemarkContract.View> implements TransferRemarkContract.IPresenter {
    @Override
    public void afterInit(Bundle savedInstanceState) {

    }
}
