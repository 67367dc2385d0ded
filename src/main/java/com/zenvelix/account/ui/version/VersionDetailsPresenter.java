/*
 * Reads the version id from the screen's bundle in init. loadVersion then requests that version
 * and either passes the body to the view or shows an error toast. The loading indicator is hidden
 * on every outcome.
 */
package com.zenvelix.account.ui.version;

import android.os.Bundle;

import com.zenvelix.account.R;
import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.common.data.entity.VersionEntity;

import unnamed.ObjectResponse;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;
import unnamed.VersionDetailsRequest;

/** Loads one version (extra version_id) for the details screen. */
public class VersionDetailsPresenter extends BusinessPresenter<VersionDetailsContract.View> implements VersionDetailsContract.IPresenter {
    private String versionId;

    @Override
    public void init(Bundle bundle) {
        super.init(bundle);
        // Without a bundle the id stays null and is still passed to the request.
        versionId = bundle == null ? null : bundle.getString("version_id");
    }

    public void loadVersion() {
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new VersionDetailsRequest(versionId).build(), view.<ObjectResponse<VersionEntity>>bindUntilDestroy())
                .subscribe(response -> {
                    view.hideLoading();
                    // A success with no body is treated like a failure and shows the response
                    // message.
                    if (response.isSuccess() && response.getBody() != null) {
                        view.showVersion(response.getBody());
                    } else {
                        ToastHelper.showErrorToast(response.getMessage());
                    }
                }, throwable -> {
                    view.hideLoading();
                    ToastHelper.showErrorToast(R.string.common_request_error);
                });
    }
}
