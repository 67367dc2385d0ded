/*
 * Base presenter that holds a view reference between attachView and detachView. Its lifecycle
 * hooks are empty and are called by the MVP activity and fragment bases; by default only init does
 * anything, logging under the full class name.
 */
package com.melnovan.coreui.mvp;

import android.os.Bundle;

import unnamed.IPresenter;
import unnamed.IView;
import unnamed.LogUtil;

/**
 * BasePresenter ：扩充功能的MvpPresenter 基类
 */
public abstract class BasePresenter<V extends IView> implements IPresenter {

    private static final String TAG = BasePresenter.class.getName();
    public V view;

    protected BasePresenter() {
    }


    public void attachView(V view) {
        this.view = view;
    }

    public void init(Bundle extras) {
        LogUtil.i(TAG, "base presenter init");
    }

    /**
     * 将 view 和 presenter 断开连接
     */
    public void onCreate(Bundle extras) {
    }

    public void onViewCreated(Bundle savedInstanceState) {
    }

    public void afterInit(Bundle extras) {
    }

    public void detachView() {
        view = null;
    }

}
