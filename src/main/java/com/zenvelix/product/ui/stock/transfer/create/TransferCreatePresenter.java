/*
 * Presenter for the transfer creation screen; it adds only an empty onViewCreated, so the screen's
 * behavior sits in the activity.
 */
package com.zenvelix.product.ui.stock.transfer.create;

import android.os.Bundle;

import com.zenvelix.common.base.BusinessPresenter;

public class TransferCreatePresenter
        extends BusinessPresenter<TransferCreateContract.View>
        implements TransferCreateContract.IPresenter {


    @Override
    public void onViewCreated(Bundle savedInstanceState) {

    }
}
