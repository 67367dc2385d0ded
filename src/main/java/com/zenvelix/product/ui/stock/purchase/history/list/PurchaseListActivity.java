/*
 * Lists stock-in or stock-out bills with a search box, pull-to-refresh and paging, and opens a
 * bill's detail on tap. The presenter owns the entity list and the in/out flag, and initView wraps
 * both in the adapter. Every load path goes through presenter.loadData. The contract gives the
 * presenter notifyAdapter and finishLoad to report back. Search text is stored with setOrderNum
 * before the reload, so the request can use it.
 */
package com.zenvelix.product.ui.stock.purchase.history.list;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.ProductEventNames;
import unnamed.ProductRouter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.SensorsHelper;

/**
 * 描述 进货列表
 **/
public class PurchaseListActivity extends BusinessMvpActivity<PurchaseListPresenter> implements PurchaseListContract.PurchaseListView {

    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.et_search_key)
    EditText mEtContent;
    @BindView(R2.id.iv_input_clear)
    ImageView mIvInputClear;
    @BindView(R2.id.tv_search)
    TextView mTvSearch;
    @BindView(R2.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Built in initView around the presenter's list, so the listeners set in initListener rely on
     * initView having run first.
     */
    private PurchaseListAdapter mListAdapter;
    /**
     * Inflated lazily on the first notifyAdapter, so the empty layout is attached only after a
     * load has reported back, not while the first request is pending.
     */
    private View mEmptyView;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_purchase_list;
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.coreui_white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initView() {
        // 搜索框提示语调整
        mEtContent.setHint(R.string.product_stock_search_hint);

        // The adapter receives the flag once, so the rows' labels do not follow later changes to
        // the presenter's flag.
        mListAdapter = new PurchaseListAdapter(mPresenter.getEntities(),mPresenter.isPutInStorage());
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(mListAdapter);

        mRefreshLayout.setEnableLoadMore(true);
        // Both gestures are enabled; onRefresh and onLoadMore differ only in the second loadData
        // flag.
        mRefreshLayout.setEnableRefresh(true);

        // 埋点
        SensorsHelper.event().track2(ProductEventNames.stockEntryEvent);
        // 流程区分
        if(mPresenter.isPutInStorage()) {
            mTitleBar.getCenterTextView().setText(getString(R.string.product_purchase_title));
        } else {
            mTitleBar.getCenterTextView().setText(getString(R.string.product_removal_title));
        }
    }

    @Override
    public void initListener() {
        // 刷新加载控制
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull to refresh reloads page 1 like a search, without the loading dialog.
                mPresenter.loadData(false, true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more asks for the next page.
                mPresenter.loadData(false, false);
            }
        });

        // 搜索
        mEtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 点击搜索
                    String key = mEtContent.getText().toString().trim();
                    // Unlike the search button, which is disabled for blank text, this path has no
                    // blank check, so an empty key can be stored and searched.
                    SensorsHelper.event().put(ProductEventNames.keywordKey,key).track2(ProductEventNames.stockEntrySearchEvent);

                    // The key is stored before loadData so the reload uses it; this is the same
                    // (true, true) call the button makes.
                    mPresenter.setOrderNum(key);
                    mPresenter.loadData(true, true);
                    return true;
                }
                return false;
            }
        });
        // 列表点击 进入详情页
        mListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 流程区分
                if(mPresenter.isPutInStorage()) {
                    // The third argument is true in both branches and the fourth repeats the
                    // in/out flag; only stock-in clicks are tracked.
                    ProductRouter.openPurchaseDetail(PurchaseListActivity.this,
                            mPresenter.getEntities().get(position).id,
                            true,
                            true);
                    // 埋点
                    SensorsHelper.event()
                            .put(ProductEventNames.appPositionKey,position + "")
                            .put(ProductEventNames.appPurchaseNoKey,mPresenter.getEntities().get(position).receive_bill_no)
                            .track2(ProductEventNames.stockPurchaseHistoryItemClickEvent);
                } else {
                    // 流程区分
                    ProductRouter.openPurchaseDetail(PurchaseListActivity.this,
                            mPresenter.getEntities().get(position).id,
                            true,
                            false);
                }

            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both checks trim, so text of only spaces disables the search button and hides
                // the clear icon.
                mTvSearch.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
                mIvInputClear.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void finishLoad() {
        // Ends both animations because the view does not know whether a refresh or a load-more
        // started the load.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void notifyAdapter() {
        if(mEmptyView == null) {
            initEmptyView();
        }
        mListAdapter.notifyDataSetChanged();

    }

    private void initEmptyView() {
        mEmptyView = View.inflate(this,R.layout.common_layout_empty,null);
        mListAdapter.setEmptyView(mEmptyView);
    }

    @OnClick(R2.id.tv_search)
    public void onClick() {
        // Same flow as the keyboard search, but tracked under different keys and event names.
        String key = mEtContent.getText().toString().trim();
        mPresenter.setOrderNum(key);
        SensorsHelper.event().put(ProductEventNames.appSearchKeywordKey,key).track2(ProductEventNames.stockPurchaseHistorySearchClickEvent);
        mPresenter.loadData(true,true);
    }

    @OnClick(R2.id.iv_input_clear)
    public void onMIvInputClear() {
        // Setting empty text fires afterTextChanged, which then hides this icon and disables the
        // search button.
        mEtContent.setText("");
    }
}
