/*
 * Loads encourage entries page by page, 20 per request, into the entities list the view's adapter
 * shows. A refresh goes back to page 1 and replaces the list, while load-more moves to the next
 * page and appends to it. Every response stops the view's indicators.
 */
package com.zenvelix.account.ui.encourage

import android.os.Bundle
import com.zenvelix.account.data.entity.EncourageEntity
import com.zenvelix.common.base.BusinessPresenter
import io.reactivex.functions.Consumer
import unnamed.EncourageListRequest
import unnamed.ErrorHandler
import unnamed.LogUtil
import unnamed.RequestSchedulers
import unnamed.ToastHelper

class EncouragePresenter : BusinessPresenter<EncourageContract.View>(), EncourageContract.IPresenter {

    companion object {

    }

    private var page = 1

    val entities: MutableList<EncourageEntity> = ArrayList()

    override fun onCreate(bundle: Bundle?) {
        loadPage(true, true)
    }

    fun loadPage(refresh: Boolean, showLoading: Boolean) {
        if (showLoading) {
            view!!.showLoading()
        }
        if (refresh) {
            page = 1
        } else {
            // For example, after pages 1 and 2 have loaded, page is 2. Load-more sets it to 3, and
            // if that request fails, page goes back to 2, so the next load-more asks for page 3
            // again.
            page++
        }
        RequestSchedulers.applySchedulersAndSubscribe(EncourageListRequest(page, 20).build(), view!!.bindUntilDestroy()).subscribe(
            Consumer {
                view!!.hideLoading()
                view!!.finishRefresh()

                if (it.isSuccess && it.data != null) {
                    if (refresh) {
                        // The list is cleared only when a successful response arrives, so the old
                        // rows stay on screen while a refresh is running.
                        entities.clear()
                    }

                    entities.addAll(it.data)
                    view!!.notifyAdapter()
                } else {
                    if (!refresh) {
                        page--
                    }
                    ToastHelper.showErrorToast(it.message)
                }
            },
            Consumer {
                view!!.finishRefresh()
                view!!.hideLoading()
                if (!refresh) {
                    page--
                }
                ErrorHandler.handle(it)
                LogUtil.log("EncouragePresenter", it.message)
            }
        )
    }
}
