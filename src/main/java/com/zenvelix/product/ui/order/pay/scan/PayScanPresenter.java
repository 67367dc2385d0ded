/*
 * Presenter for the scan screen that holds no state and does nothing on create; all scanning work
 * happens in the activity.
 */
package com.zenvelix.product.ui.order.pay.scan;

import android.os.Bundle;

import com.zenvelix.common.base.BusinessPresenter;

public class PayScanPresenter extends BusinessPresenter<PayScanContract.PayScanView> implements PayScanContract.IPresenter {

    @Override
    public void onCreate(Bundle bundle) {}

}
