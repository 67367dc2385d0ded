/*
 * Pairs RxDialog's lifecycle stream with the IBaseView contract. bindUntilDestroy passes
 * ActivityEvent.DESTROY to bindUntilEvent, while showLoading and hideLoading are empty.
 */
package com.melnovan.coreui.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import com.trello.rxlifecycle3.android.ActivityEvent;
import unnamed.IBaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public class BaseDialog extends RxDialog implements IBaseView {
    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilDestroy() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }


    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }


}
