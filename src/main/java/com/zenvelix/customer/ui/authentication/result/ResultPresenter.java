/*
 * Presenter for the result screen; onCreate does nothing, so it keeps no state and makes no
 * requests.
 */
package com.zenvelix.customer.ui.authentication.result;

import android.os.Bundle;

import com.zenvelix.common.base.BusinessPresenter;

public class ResultPresenter extends BusinessPresenter<ResultContract.View> implements ResultContract.IPresenter {

    @Override
    public void onCreate(Bundle bundle) {

    }
}
