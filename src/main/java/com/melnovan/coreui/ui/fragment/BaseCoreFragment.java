/*
 * Base fragment that inflates a subclass layout, binds ButterKnife fields to it and forwards
 * lifecycle, visibility and hidden-state callbacks to a lazy-init delegate and a lifecycle
 * delegate, both built in the constructor. On an orientation flip it can rebind to an
 * orientation-specific layout before notifying the subclass. Loading indicators go to the host
 * activity when it is a BaseCoreActivity, otherwise to a lazily built dialog owned by this
 * fragment.
 */
package com.melnovan.coreui.ui.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melnovan.coreui.R;
import com.melnovan.coreui.ui.activity.BaseCoreActivity;
import com.melnovan.coreui.ui.dialog.EDialog;
import com.trello.rxlifecycle3.components.support.RxFragment;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.LogUtil;
import unnamed.IBaseView;
import unnamed.FragmentLifecycleDelegate;
import unnamed.IFragmentCallback;
import unnamed.ILazyFragment;
import unnamed.LazyInitDelegate;

/**
 * 功能描述： Fragment基类
 * <br/>1、使用ButterKnife
 * <br/>2、内置懒加载工具类
 */
public abstract class BaseCoreFragment extends RxFragment implements IBaseView, IFragmentCallback, ILazyFragment {

    //-------------------------------------------
    protected Activity activity;
    protected View rootView;
    private Unbinder unbinder;
    private EDialog loadingDialog;
    private ViewGroup container;
    private boolean isPortrait;
    //-------------------------------------------

    protected int getLayoutResIdForOrientation(boolean isPortrait) {
        // Returning 0 or less disables rebinding on rotation, because onConfigurationChanged only
        // acts on positive ids.
        return 0;
    }

    //-------------------------------------------
    private FragmentLifecycleDelegate lifecycleDelegate;
    private LazyInitDelegate lazyInitDelegate;

    /**
     * Both delegates receive this fragment and are built before any lifecycle callback, so every
     * forwarding override below can call them without null checks.
     */
    public BaseCoreFragment() {
        lazyInitDelegate = new LazyInitDelegate(this);
        lifecycleDelegate = new FragmentLifecycleDelegate(this);
    }
    //-------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ARouter fills its annotated fields before the layout is inflated, so bound views and
        // subclass setup can already read them.
        ARouter.getInstance().inject(this);

        this.container = container;
        // Any orientation other than landscape counts as portrait here, whereas
        // onConfigurationChanged only treats ORIENTATION_PORTRAIT as portrait.
        isPortrait = !isLandscape();
        return inflateContentView(inflater, container);
    }

    protected View inflateContentView(LayoutInflater inflater, ViewGroup container) {
        int layoutId = getLayoutResId();
        // A zero id yields no view and leaves unbinder null, which is why onDestroyView and the
        // rotation path check it.
        if (layoutId != 0) {
            rootView = inflater.inflate(layoutId, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        }
        return null;
    }

    protected boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isPortraitNow = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        lifecycleDelegate.onConfigurationChanged(newConfig);
        // Only a real flip acts; a configuration change that keeps the orientation, such as a
        // locale change, skips rebinding and the hook.
        if (isPortraitNow != isPortrait) {
            isPortrait = isPortraitNow;
            if (getLayoutResIdForOrientation(isPortrait) > 0) {
                if (unbinder != null) {
                    unbinder.unbind();
                }
                // The old bindings are released first, then fields are rebound to a newly inflated
                // orientation layout using the activity saved in onAttach.
                unbinder = ButterKnife.bind(this, LayoutInflater.from(activity).inflate(getLayoutResIdForOrientation(isPortrait), container, false));
            }
            onOrientationChanged(isPortrait);
        }
    }

    /**
     * 可以不用并且这个回调比onConfigurationChanged晚执行
     */
    protected void onOrientationChanged(boolean isPortrait) {
        //to do nothing
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for showLoading's host check and for inflating during rotation.
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lazyInitDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        lazyInitDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleDelegate.onDestroy();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyInitDelegate.onActivityCreated(savedInstanceState);
        lifecycleDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyInitDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        lazyInitDelegate.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lazyInitDelegate.onDestroyView();
        // Releases the ButterKnife bindings, if any layout was bound, once the view is gone.
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * 把隐藏状态同步给懒加载和生命周期代理
     *
     * @param hidden 隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyInitDelegate.onHiddenChanged(hidden);
        lifecycleDelegate.onHiddenChanged(hidden);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyInitDelegate.setUserVisibleHint(isVisibleToUser);
        lifecycleDelegate.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean isLazyLoadEnabled() {
        // Every subclass opts into lazy initialisation unless it overrides this.
        return true;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // Default hooks only log, with the hash code telling instances apart.
        LogUtil.d("BaseFragment", "onLazyInitView " + hashCode());
    }

    @Override
    public void onFragmentVisible() {
        LogUtil.d("BaseFragment", "onFragmentVisible " + hashCode());
    }

    @Override
    public void onFragmentInvisible() {
        LogUtil.d("BaseFragment", "onFragmentInvisible " + hashCode());
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilDestroy() {
        // Streams are cut off at DESTROY_VIEW, so a subscription ends with the view rather than
        // with the fragment itself.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void showLoading() {
        // Delegating to the host lets the fragment and its activity share one loading indicator.
        if (activity instanceof BaseCoreActivity) {
            ((BaseCoreActivity) activity).showLoading();
        } else {
            // The dialog is built on first use and reused on later calls.
            if (loadingDialog == null) {
                loadingDialog = new EDialog.Builder(getActivity())
                        .setStyle(EDialog.DialogStyle.LOADING)
                        .setMessageRes(R.string.coreui_loading)
                        .build();
            }
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (activity instanceof BaseCoreActivity) {
            ((BaseCoreActivity) activity).hideLoading();
        } else {
            // If loading was never shown here, there is no dialog and nothing happens.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onInitData() {
    }

    protected abstract int getLayoutResId();
}
