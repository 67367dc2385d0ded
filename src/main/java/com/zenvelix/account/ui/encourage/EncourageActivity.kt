/*
 * Shows a pull-to-refresh, load-more list of encourage entries that are stored in the presenter's
 * entities list. The adapter is built on that list, so the presenter changes it and then calls
 * notifyAdapter. Swipe gestures call loadPage, and the presenter calls finishRefresh to stop both
 * indicators. Tapping a clickable row opens that entry's detailUrl.
 */
package com.zenvelix.account.ui.encourage

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvelix.account.R
import com.zenvelix.account.data.entity.EncourageEntity
import com.zenvelix.common.base.BusinessMvpActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.UserManager

/**
 * des:激励管理
 */
class EncourageActivity : BusinessMvpActivity<EncouragePresenter>(), EncourageContract.View {

    private lateinit var mSmartRefreshLayout: SmartRefreshLayout

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mAdapter: EncourageAdapter
    private lateinit var mTvContent: TextView
    private lateinit var mEmptyView: View

    override fun getContentViewId(): Int {
        return R.layout.account_activity_encourage
    }

    override fun initView() {
        // The empty view is inflated without a parent and given its own text, so the adapter can
        // show it while entities is empty.
        mEmptyView = View.inflate(this, R.layout.common_layout_empty, null)
        mTvContent = mEmptyView.findViewById(R.id.tv_content)!!
        mTvContent.setText("敬请期待")
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout)!!
        mRecyclerView = findViewById(R.id.recyclerView)!!
        // mPresenter must already exist here, because the adapter is handed the presenter's list.
        mAdapter = EncourageAdapter(mPresenter.entities)
        mAdapter!!.setEmptyView(mEmptyView)
        mRecyclerView.adapter = mAdapter
    }

    override fun initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter.loadPage(refresh = true, showLoading = false)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mPresenter.loadPage(refresh = false, showLoading = false)
            }
        })
        // position indexes the presenter's list directly. This fires only for children registered
        // through addOnClickListener, which the adapter does just for statuses 2, 3 and 5.
        mAdapter.setOnItemChildClickListener{ adapter, view, position ->
            val pe: EncourageEntity = mPresenter.entities[position]
            UserManager.getInstance().openUrl(this@EncourageActivity, pe.detailUrl, "", "")
        }
    }

    override fun notifyAdapter() {
        mAdapter.notifyDataSetChanged()
    }

    override fun finishRefresh() {
        // Both indicators are stopped because the presenter calls this after either gesture and
        // does not say which one ran.
        mSmartRefreshLayout.finishLoadMore()
        mSmartRefreshLayout.finishRefresh()
    }
}
