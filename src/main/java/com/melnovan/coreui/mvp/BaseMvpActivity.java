/*
 * Runs an activity with a presenter created by reflection from the subclass's first generic type
 * argument. The presenter is built and attached before super.onCreate, so it already exists when
 * BaseCoreActivity.onCreate calls onViewCreated. Its init, onViewCreated, onCreate and afterInit
 * hooks run in that order, and onDestroy detaches and drops it.
 */
package com.melnovan.coreui.mvp;

import android.content.Context;
import android.os.Bundle;

import com.melnovan.core.utils.GenericsUtils;
import com.melnovan.coreui.ui.activity.BaseActivity;

import unnamed.IView;
import unnamed.LogUtil;
import unnamed.ObjectFieldReflector;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements IView {
    public P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate, because the superclass calls onViewCreated, which
        // forwards to the presenter.
        initPresenter(getIntent().getExtras());
        super.onCreate(savedInstanceState);
        if (mPresenter != null) {
            mPresenter.onCreate(getIntent().getExtras());
            mPresenter.afterInit(getIntent().getExtras());
        }
    }

    @Override
    protected void onViewCreated(Bundle bundle) {
        if (mPresenter != null) {
            mPresenter.onViewCreated(bundle);
        }
    }

    protected void initPresenter(Bundle bundle) {
        try {
            // Instantiate the presenter from the subclass's generic type argument
            mPresenter = (P) ObjectFieldReflector.of((Class) GenericsUtils.resolveTypeArguments(BaseMvpActivity.class, getClass()).get(0)).getConstructor().newInstance();
            mPresenter.attachView(this);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        // This subclass hook runs after the presenter is attached and before its init.
        initParams();
        if (mPresenter != null) {
            mPresenter.init(bundle);
        }
    }

    protected void initParams() {

    }


    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public Context getUIContext() {
        return this;
    }

}
