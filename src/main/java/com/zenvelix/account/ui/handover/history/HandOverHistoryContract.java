/*
 * Declares the presenter and view roles of the history screen; the view must redraw the list and
 * stop its refresh indicators when the presenter asks.
 */
package com.zenvelix.account.ui.handover.history;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface HandOverHistoryContract {

    interface IPresenter extends IBusinessPresenter {

    }

    interface HistoryView extends BaseView {
        void notifyAdapter();
        void finishRefresh();
    }
}
