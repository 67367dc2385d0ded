/*
 * Gives a fragment a presenter created by reflection from the subclass's first generic type
 * argument, tied to the view lifecycle rather than the fragment's. In onViewCreated the presenter
 * is built, attached and given init, then initView and initListener run, then presenter.onCreate.
 * onDestroyView detaches and drops it, so a recreated view gets a fresh presenter.
 */
package com.melnovan.coreui.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.melnovan.core.utils.GenericsUtils;
import com.melnovan.coreui.ui.fragment.BaseFragment;

import unnamed.IView;
import unnamed.LogUtil;
import unnamed.ObjectFieldReflector;

public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements IView {
    public P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter(getArguments());
        initView();
        initListener();
        if (presenter != null) {
            presenter.onCreate(getArguments());
        }
    }

    private void initPresenter(Bundle bundle) {
        try {
            // Instantiate the presenter from the subclass's generic type argument
            presenter = (P) ObjectFieldReflector.of((Class) GenericsUtils.resolveTypeArguments(BaseMvpFragment.class, getClass()).get(0)).getConstructor().newInstance();
            presenter.attachView(this);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        if (presenter != null) {
            presenter.init(getArguments());
        }
    }

    @Override
    public Context getUIContext() {
        // Fragment.getContext() returns null while the fragment is not attached to a host.
        return getContext();
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroyView();
    }

    protected abstract void initView();

    protected abstract void initListener();
}
