/*
 * Keeps the loaded versions in one list shared with the view's adapter and tracks the last page
 * fetched. loadVersions asks for page one or the next page. On success it updates the list and
 * tells the view whether more may follow.
 */
package com.zenvelix.account.ui.version;

import com.zenvelix.account.R;
import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.common.data.entity.VersionEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListResponse;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;
import unnamed.VersionListRequest;

/** Loads the version history page by page (one-based pages of PAGE_SIZE entries). */
public class VersionListPresenter extends BusinessPresenter<VersionListContract.View> implements VersionListContract.IPresenter {
    static final int PAGE_SIZE = 10;
    private final List<VersionEntity> versions = new ArrayList<>();
    /**
     * The last page loaded successfully; 0 until the first load.
     */
    private int page = 0;

    public List<VersionEntity> getVersions() {
        return versions;
    }

    /** refresh loads page one and replaces the list; otherwise the next page is appended. */
    public void loadVersions(boolean refresh) {
        // Example: after pages 1 and 2, page is 2, so load-more asks for 3 and refresh asks for 1.
        int next = refresh ? 1 : page + 1;
        RequestSchedulers.applySchedulersAndSubscribe(new VersionListRequest(next, PAGE_SIZE).build(), view.<ListResponse<VersionEntity>>bindUntilDestroy())
                .subscribe(response -> {
                    view.finishLoad();
                    if (response.isSuccess() && response.getData() != null) {
                        // Set only on success, so a failed load-more asks for the same page again
                        // and a failed refresh keeps the old list.
                        page = next;
                        if (refresh) {
                            versions.clear();
                        }
                        versions.addAll(response.getData());
                        // A full page of 10 keeps load-more on, while a page of 7 turns it off.
                        view.notifyAdapter(response.getData().size() >= PAGE_SIZE);
                    } else {
                        ToastHelper.showErrorToast(response.getMessage());
                    }
                }, throwable -> {
                    view.finishLoad();
                    ToastHelper.showErrorToast(R.string.common_request_error);
                });
    }
}
