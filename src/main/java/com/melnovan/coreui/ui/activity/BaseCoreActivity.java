/*
 * Shared activity setup. onCreate can drop saved fragment state, runs ARouter injection, sets the
 * layout with ButterKnife bindings and styles the status bar. It then calls the onViewCreated,
 * initView and initListener hooks in that order. An orientation flip can swap in another layout
 * and rebind it. Loading dialogs are cached per style, and a lazily created empty view is laid
 * over the decor view for empty and failure states.
 */
package com.melnovan.coreui.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.melnovan.coreui.R;
import com.melnovan.coreui.ui.dialog.EDialog;
import com.melnovan.coreui.ui.emptyview.CommonEmptyView;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import com.trello.rxlifecycle3.android.ActivityEvent;
import unnamed.IBaseView;
import unnamed.IEmptyView;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.StringResUtils;

public abstract class BaseCoreActivity extends RxFragmentActivity implements IBaseView {

    private static final String TAG = BaseCoreActivity.class.getSimpleName();
    /**
     * Key under which FragmentActivity saves fragment state in the instance bundle.
     */
    private static final String FRAGMENTS_TAG = "android:support:fragments";
    //标记当前是否为横屏
    private boolean isLandscape;
    protected Unbinder mBinder;
    private IEmptyView mEmptyView;
    /**
     * Holds at most one dialog per style; getLoadingDialog fills it and hideLoading removes the
     * entry.
     */
    private Map<EDialog.DialogStyle, EDialog> mDialogMap = new HashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        if (bundle != null) {
            // Removing the key before super.onCreate keeps the framework from restoring old
            // fragments, so a recreated activity starts with none.
            if (needClearFragmentStates()) {
                bundle.remove(FRAGMENTS_TAG);
            }
        }
        super.onCreate(bundle);
        ARouter.getInstance().inject(this);
        // requestWindowFeature has to run before setContentView, which is why it comes first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int contentViewId = getContentViewId();
        // A layout id of 0 skips setContentView and leaves mBinder null; the later users of
        // mBinder check for that.
        if (0 != contentViewId) {
            setContentView(contentViewId);
            mBinder = ButterKnife.bind(this);
        }
        initStatusBar();
        onViewCreated(bundle);
        // Recorded after onViewCreated so that onConfigurationChanged can compare the new
        // orientation against it.
        isLandscape = isLandscape();
        initView();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected void initStatusBar() {
        if (!isFullScreen()) {
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(false).init();
        }
    }

    public boolean isFullScreen() {
        // True only when the window flags include FLAG_FULLSCREEN; in that case initStatusBar
        // leaves the status bar alone.
        return (this.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    protected boolean isLandscape() {
        return this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    protected void onViewCreated(Bundle bundle) {
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void initListener();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean nowLand = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Only a real flip between portrait and landscape does anything; changes that keep the
        // orientation stop after the super call.
        if (nowLand != isLandscape) {
            isLandscape = nowLand;
            int layoutId = getLayoutScreenChanged(isLandscape);
            if (layoutId > 0) {
                // The old bindings are released before setContentView replaces the views they
                // point to, and are then rebound to the new layout.
                if (mBinder != null) {
                    mBinder.unbind();
                }
                setContentView(layoutId);
                mBinder = ButterKnife.bind(this);
            }
            // Called on every orientation flip, whether or not a new layout was set.
            onScreenChanged(isLandscape);
        }
    }

    /**
     * 返回一个重新对界面进行绑定的layoutId
     *
     * @return 对应的横/竖屏布局
     */
    protected int getLayoutScreenChanged(boolean isLandscape) {
        return 0;
    }

    /**
     * 对横竖屏切换做一些扩展处理
     *
     * @param isLandscape 是否为横屏
     */
    protected void onScreenChanged(boolean isLandscape) {

    }

    protected boolean needClearFragmentStates() {
        // The default of true means saved fragment state is discarded unless a subclass returns
        // false.
        return true;
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilDestroy() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void showLoading() {
        EDialog dialog = getLoadingDialog(getLoadingStyle(), null);
        dialog.show();
    }

    public void showLoading(int resId) {
        // The text only takes effect when no dialog is cached for the style. After showLoading(a),
        // a call to showLoading(b) without hideLoading shows text a again.
        EDialog dialog = getLoadingDialog(getLoadingStyle(), getString(resId));
        dialog.show();
    }

    @Override
    public void hideLoading() {
        // If no dialog is cached, one is built just so it can be dismissed. The cache entry is
        // then dropped, so the next showLoading builds a fresh dialog with its own text.
        EDialog dialog = getLoadingDialog(getLoadingStyle(), null);
        dialog.dismiss();
        mDialogMap.remove(getLoadingStyle());
    }

    public void toastMessage(String message, int duration) {
        // A duration of 1 selects ToastUtils.showLong; any other value selects ToastUtils.showShort.
        if (1 == duration) {
            ToastUtils.showLong(message);
        } else {
            ToastUtils.showShort(message);
        }
    }

    public void toastMessage(int messageRes, int duration) {
        if (1 == duration) {
            ToastUtils.showLong(messageRes);
        } else {
            ToastUtils.showShort(messageRes);
        }
    }

    protected void toastMessage(String message) {
        // Messages that StringResUtils.isEmpty rejects show no toast.
        if (!StringResUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    public void showEmpty() {
        getEmptyView().showEmpty(getEmptyDrawableId(), getEmptyDesc());
        addEmptyViewIfNeeded();
    }

    public void showFailed() {
        getEmptyView().showFailed(getFailedDrawableId(), getFailedDesc());
        addEmptyViewIfNeeded();
    }

    public void hideEmptyAndFailed() {
        getEmptyView().hide();
    }

    private void addEmptyViewIfNeeded() {
        // The parent check keeps the view from being added a second time. The -1, -1 sizes are
        // MATCH_PARENT, so the view covers the window. If the decor view is not a FrameLayout,
        // nothing is added.
        if (getEmptyView().getView().getParent() == null) {
            View decorView = getWindow().getDecorView();
            if (decorView instanceof FrameLayout) {
                ((FrameLayout) decorView).addView(mEmptyView.getView(), -1, -1);
            }
        }
    }

    protected void setEmptyView(IEmptyView emptyView) {
        mEmptyView = emptyView;
    }

    protected IEmptyView getEmptyView() {
        if (mEmptyView == null) {
            // Falls back to CommonEmptyView when setEmptyView has not been called first.
            mEmptyView = new CommonEmptyView(this);
        }
        return mEmptyView;
    }

    protected EDialog.DialogStyle getLoadingStyle() {
        return EDialog.DialogStyle.LOADING;
    }

    protected int getEmptyDrawableId() {
        return R.drawable.coreui_default_empty_content;
    }

    protected String getEmptyDesc() {
        return "暂无数据";
    }

    protected int getFailedDrawableId() {
        return R.drawable.coreui_default_empty_search;
    }

    protected String getFailedDesc() {
        return "无网络，请刷新";
    }

    private EDialog getLoadingDialog(EDialog.DialogStyle style, String message) {
        EDialog dialog = mDialogMap.get(style);
        if (dialog == null) {
            if (message == null) {
                dialog = new EDialog.Builder(this)
                        .setStyle(style)
                        .setMessageRes(R.string.coreui_loading)
                        .build();
            } else {
                // setMessageRes sets the default loading text and setMessage then overwrites it,
                // because both end up in messageText and the last call wins.
                dialog = new EDialog.Builder(this)
                        .setStyle(style)
                        .setMessageRes(R.string.coreui_loading)
                        .setMessage(message)
                        .build();
            }
            mDialogMap.put(style, dialog);
        }
        return dialog;
    }

    @Override
    public void onDestroy() {
        if (mBinder != null) {
            mBinder.unbind();
        }
        // Cached dialogs are dropped from the map here; they are not dismissed.
        mDialogMap.clear();
        super.onDestroy();
    }
}
