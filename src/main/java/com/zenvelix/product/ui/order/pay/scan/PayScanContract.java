/*
 * Presenter and view contracts for the scan screen that add nothing to their base business types.
 */
package com.zenvelix.product.ui.order.pay.scan;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface PayScanContract {

    interface IPresenter extends IBusinessPresenter {}

    interface PayScanView extends BaseView {}

}
