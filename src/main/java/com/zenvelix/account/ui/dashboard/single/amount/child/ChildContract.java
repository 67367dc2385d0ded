/*
 * Contract between the amount dashboard child screen and its presenter: the view shows the
 * dashboard and refreshes its list and chart.
 */
package com.zenvelix.account.ui.dashboard.single.amount.child;

import com.zenvelix.account.data.entity.DashboardAmountEntity;
import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface ChildContract {

    interface ChildView extends BaseView {
        /**
         * 大盘
         */
        void showDashboard(DashboardAmountEntity dashboard);

        void refreshList();

        void refreshChart();
    }

    interface IPresenter extends IBusinessPresenter {

    }
}
