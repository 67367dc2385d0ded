/*
 * Shows the version history in a refreshable, paged list. The adapter is built over the
 * presenter's own list, so the presenter fills that list and the view only redraws when
 * notifyAdapter is called. Pull-to-refresh and load-more both go to loadVersions, which reports
 * back through notifyAdapter and finishLoad. autoRefresh at the end of initListener starts the
 * first load.
 */
package com.zenvelix.account.ui.version;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zenvelix.account.R;
import com.zenvelix.account.R2;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.common.data.entity.VersionEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.RouteNavigator;

/** The update log: released app versions, newest first, paged by load-more; a tap opens the details. */
public class VersionListActivity extends BusinessMvpActivity<VersionListPresenter> implements BaseQuickAdapter.OnItemClickListener,
        VersionListContract.View {
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    private BaseQuickAdapter<VersionEntity, BaseViewHolder> mAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.account_activity_version_list;
    }

    @Override
    public void initView() {
        // getVersions returns the presenter's list itself, not a copy, so the rows always reflect
        // it.
        mAdapter = new BaseQuickAdapter<VersionEntity, BaseViewHolder>(R.layout.account_item_version, mPresenter.getVersions()) {
            @Override
            protected void convert(BaseViewHolder helper, VersionEntity item) {
                helper.setText(R.id.tv_version_no, item.version_no)
                        .setText(R.id.tv_release_time, formatDate(item.release_time));
            }
        };
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes that same list, so it matches the row that was tapped.
        RouteNavigator.toVersionDetails(this, mPresenter.getVersions().get(position).id);
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.loadVersions(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadVersions(false);
            }
        });
        // Triggers onRefresh, which loads page one, so the listener must be set before this call.
        mRefreshLayout.autoRefresh();
    }

    /**
     * A new formatter on each call keeps it free of shared state; the details screen also uses
     * this method.
     */
    static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    @Override
    public void notifyAdapter(boolean hasMore) {
        mAdapter.notifyDataSetChanged();
        // Load-more stays on only while the last page was full.
        mRefreshLayout.setEnableLoadMore(hasMore);
    }

    @Override
    public void finishLoad() {
        // Both are finished because this is called after either kind of request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }
}
