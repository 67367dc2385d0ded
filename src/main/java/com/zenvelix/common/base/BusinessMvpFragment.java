/*
 * Base MVP fragment whose loading indicator is handed to the host activity when that activity is a
 * BaseCoreActivity, so the host's single dialog is reused. Otherwise the fragment falls back to a
 * dialog that it owns itself.
 */
package com.zenvelix.common.base;

import android.os.Bundle;

import com.melnovan.coreui.mvp.BaseMvpFragment;
import com.melnovan.coreui.ui.activity.BaseCoreActivity;

import unnamed.BaseView;
import unnamed.ContextHelper;
import unnamed.LoadingDialog;

public abstract class BusinessMvpFragment<P extends BusinessPresenter> extends BaseMvpFragment<P> implements BaseView {
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void showLoading() {
        // activity is the base class's reference to the host. When the host handles loading,
        // loadingDialog stays unused.
        if (activity instanceof BaseCoreActivity) {
            ((BaseCoreActivity) activity).showLoading();
        } else {
            createLoading(null);
        }
    }

    @Override
    public void hideLoading() {
        if (activity instanceof BaseCoreActivity) {
            ((BaseCoreActivity) activity).hideLoading();
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Any dialog that is showing is dismissed first, so the fragment shows at most one.
     */
    private void createLoading(String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // If the host activity is no longer alive, no dialog is created.
        if (ContextHelper.isContextAlive(getActivity())) {
            loadingDialog = new LoadingDialog(getActivity(), message);
            loadingDialog.show();
        }
    }
}
