package com.zenvelix.account.ui.version;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

/** Links the update log (version history) view and presenter. */
public interface VersionListContract {
    interface View extends BaseView {
        /** The list changed; hasMore tells whether another page may follow. */
        void notifyAdapter(boolean hasMore);

        /** A page request ended, with or without data. */
        void finishLoad();
    }

    /**
     * Empty; the activity calls the presenter's public methods directly.
     */
    interface IPresenter extends IBusinessPresenter {
    }
}
