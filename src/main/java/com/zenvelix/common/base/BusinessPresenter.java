/*
 * Presenter base that joins the core BasePresenter with the business presenter interface; its init
 * only calls the parent's init.
 */
package com.zenvelix.common.base;

import android.os.Bundle;

import com.melnovan.coreui.mvp.BasePresenter;

import unnamed.BaseView;

public abstract class BusinessPresenter<V extends BaseView> extends BasePresenter<V> implements IBusinessPresenter {
    private static final String className = BusinessPresenter.class.getName();

    @Override
    public void init(Bundle bundle) {
        super.init(bundle);

    }
}
