/*
 * Pairs the list screen's view callbacks with its presenter type.
 */
package com.zenvelix.account.ui.encourage

import com.zenvelix.common.base.IBusinessPresenter
import unnamed.BaseView

interface EncourageContract {

    interface View : BaseView {
        fun notifyAdapter()

        fun finishRefresh()
    }

    interface IPresenter : IBusinessPresenter
}
