/*
 * Base popup that inflates its layout from getLayoutId() and binds the subclass's
 * ButterKnife-annotated views to it. It releases that binding when destroyed. Loading calls are
 * handed to the context when it is a BaseCoreActivity; otherwise the popup shows its own single
 * loading dialog.
 */
package com.zenvelix.common.base;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melnovan.coreui.ui.activity.BaseCoreActivity;
import com.zenvelix.popwindow.basepopup.BasePopupWindow;

import unnamed.ContextHelper;
import unnamed.LoadingDialog;

public abstract class BusinessPopDialog extends BasePopupWindow {

    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    protected BusinessPopDialog(Context context) {
        super(context);
    }

    /**
     * 创建一个Dialog可复用的View
     */
    @Override
    public View onCreateContentView() {
        View view = createPopupById(getLayoutId());
        // Binding the subclass's annotated fields to the new view works only after the view
        // exists; the unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 设置 Dialog 的布局文件
     */
    protected abstract int getLayoutId();

    @Override
    public void onDestroy() {
        // This is null if no content view was ever created. Unbinding comes before the parent's
        // teardown.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public void showLoading() {
        // Handing off to the activity reuses its single loading dialog.
        if (getContext() instanceof BaseCoreActivity) {
            ((BaseCoreActivity) getContext()).showLoading();
        } else {
            createLoading(null);
        }
    }

    public void hideLoading() {
        if (getContext() instanceof BaseCoreActivity) {
            ((BaseCoreActivity) getContext()).hideLoading();
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    private void createLoading(String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // If the context is no longer alive, no dialog is created, and a dialog dismissed above is
        // not replaced.
        if (ContextHelper.isContextAlive(getContext())) {
            loadingDialog = new LoadingDialog(getContext(), message);
            loadingDialog.show();
        }
    }
}
