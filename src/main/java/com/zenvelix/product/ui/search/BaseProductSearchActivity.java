/*
 * Drives a product search screen: the user types a keyword, and the search button or the
 * keyboard's search action hands it to the presenter, which loads pages of products into a list
 * that the adapter displays. The adapter is built in initView over the presenter's own product
 * list, so the presenter must have its type set before initView runs. After that, each load only
 * needs notifyAdapter to redraw. Pull-to-refresh and load-more stay disabled until a non-blank
 * keyword is first submitted; after that they reload page 1 or fetch the next page.
 */
package com.zenvelix.product.ui.search;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.ui.product.add.ProductAddActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.ActivityHelper;
import unnamed.ProductEventNames;
import unnamed.ProductRouter;
import unnamed.SensorsHelper;
import unnamed.ToastHelper;
import unnamed.UserManager;

/**
 * 商品搜索界面基类
 */
public abstract class BaseProductSearchActivity<P extends BaseProductSearchPresenter<?>> extends BusinessMvpActivity<P>
    implements BaseProductSearchContract.ProductSearchView {
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.iv_search)
    ImageView mIvSearch;
    /**
     * Protected so subclasses can read or set the search text; the other views are package-private
     * and are assigned by the binder in the same package.
     */
    @BindView(R2.id.et_search_key)
    protected EditText mEtSearchKey;
    @BindView(R2.id.iv_input_clear)
    ImageView mIvInputClear;
    @BindView(R2.id.tv_search)
    TextView mTvSearch;

    @BindView(R2.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.layout_add)
    LinearLayout mLayoutAdd;
    @BindView(R2.id.iv_add)
    ImageView mIvAdd;
    /**
     * Null until the first notifyAdapter call, which builds it once; that null check is the only
     * thing that stops it being inflated again.
     */
    private View mEmptyView;
    /**
     * Built over the same list that the presenter clears and appends to, so a notify call is
     * enough to show new results.
     */
    public BaseProductSearchAdapter mSearchAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_purchase_search;
    }

    @Override
    public void initView() {
        mEtSearchKey.setHint(R.string.product_purchase_main_search_title);
        // Starts disabled unless the box already holds non-blank text; the text watcher keeps it
        // in step afterwards.
        mTvSearch.setEnabled(!TextUtils.isEmpty(mEtSearchKey.getText().toString().trim()));
        // The presenter's type picks the row branch in the adapter, and getProducts supplies the
        // list the adapter shows, so both must be ready here.
        mSearchAdapter = new BaseProductSearchAdapter(mPresenter.getType(), mPresenter.getProducts());
        // 关闭 item 刷新时的变化动画
        ((SimpleItemAnimator) mRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecycleView.setAdapter(mSearchAdapter);
        // 默认关闭上拉加载和下拉刷新
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        // Posted so that focus is requested after the view is attached, not while initView is
        // still running.
        mEtSearchKey.post(new Runnable() {
            @Override
            public void run() {
                mEtSearchKey.requestFocus();
            }
        });

        // Only types 1, 2, 7 and 8 show the add-product entry; every other type hides it.
        if (1 == mPresenter.getType() || 2 == mPresenter.getType() || 7 == mPresenter.getType() || 8 == mPresenter.getType()) {
            mLayoutAdd.setVisibility(View.VISIBLE);
        } else {
            mLayoutAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        // 上拉加载 / 下拉刷新
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // isRefresh false makes the presenter advance pageNum by one; the loading dialog
                // is not shown for this gesture.
                mPresenter.loadProducts(false, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads page 1 with the current keyword, also without the loading dialog.
                mPresenter.loadProducts(false, true);
            }
        });
        // 搜索
        mEtSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed by returning true; other actions return
                // false so the system handles them. A blank keyword shows a toast and loads
                // nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKey = mEtSearchKey.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchKey)) {
                        // 上拉 下拉 打开
                        mRefreshLayout.setEnableLoadMore(true);
                        mRefreshLayout.setEnableRefresh(true);
                        mPresenter.setKeyword(searchKey);
                        // Unlike the search button, this path records no analytics event.
                        mPresenter.loadProducts(true, true);
                    } else {
                        ToastHelper.showNormalToast(R.string.product_search_content_not_empty);
                    }
                    return true;
                }
                return false;
            }
        });

        mEtSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty: "  " trims to "", so the button is
                // disabled and the clear icon is hidden.
                mTvSearch.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
                mIvInputClear.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @OnClick(R2.id.tv_search)
    public void onSearchViewClicked() {
        // Same validation as the keyboard search, plus an analytics event for types 1, 2, 4 and 5;
        // other types send no event.
        String searchKey = mEtSearchKey.getText().toString().trim();
        if (!TextUtils.isEmpty(searchKey)) {
            mPresenter.setKeyword(searchKey);
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setEnableRefresh(true);
            // 埋点
            if (1 == mPresenter.getType()) {
                SensorsHelper.event().put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId()).put(ProductEventNames.goodsNameKey, searchKey).track2(ProductEventNames.homepageScanSearchGoodsEvent);
            } else if (2 == mPresenter.getType()) {
                SensorsHelper.event().put(ProductEventNames.appSearchKeywordKey, searchKey).track2(ProductEventNames.stockPurchaseSearchClickEvent);
            } else if (4 == mPresenter.getType()) {
                SensorsHelper.event().put(ProductEventNames.appSearchKeywordKey, searchKey).track2(ProductEventNames.stockInventorySearchClickEvent);
            } else if (5 == mPresenter.getType()) {
                SensorsHelper.event().put(ProductEventNames.appSearchKeywordKey, searchKey).track2(ProductEventNames.stockDamagedSearchClickEvent);
            }
            // showLoading and isRefresh are both true, so pageNum resets to 1 and the list is
            // replaced when the reply arrives.
            mPresenter.loadProducts(true, true);
        } else {
            ToastHelper.showNormalToast(R.string.product_search_content_not_empty);
        }
    }

    @OnClick(R2.id.iv_back)
    public void onMIvBackClicked() {
        finish();
    }

    @OnClick(R2.id.iv_add)
    public void onMIvAddClicked() {
        // Navigation always happens; only type 2 also sends a tracking event.
        ProductRouter.openAdd(this, ProductAddActivity.SOURCE_PRODUCT_SEARCH);//跳转页面
        if (2 == mPresenter.getType()) { // 添加商品点击
            SensorsHelper.event().track2(ProductEventNames.inboundProductSearchEvent);
        }

    }

    @OnClick(R2.id.iv_input_clear)
    public void onMIvInputClearClicked() {
        // Setting empty text fires afterTextChanged, which disables search and hides this icon
        // again.
        mEtSearchKey.setText("");
    }

    @Override
    public void showKeyword(String keyword) {
        // The presenter calls this when it starts with a keyword from its arguments; once the text
        // watcher is registered, this also updates the button and the clear icon.
        mEtSearchKey.setText(keyword);
    }

    @Override
    public void finishLoad() {
        // Both indicators are stopped, because the presenter reports the end of a load without
        // saying which gesture started it.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void notifyAdapter() {
        // The empty view is attached before the first notify, so the adapter can show it if the
        // first result page is empty.
        if (null == mEmptyView) {
            initEmptyView();
        }
        mSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyProductAdapterByPosition(int adapterPosition) {
        // Redraws one row; because change animations are turned off in initView, the row updates
        // in place.
        mSearchAdapter.notifyItemChanged(adapterPosition);
    }

    private void initEmptyView() {
        // Inflated with no parent; its content text is replaced with the no-product message before
        // it is handed to the adapter.
        mEmptyView = View.inflate(this, R.layout.common_layout_empty, null);
        ((TextView) mEmptyView.findViewById(R.id.tv_content)).setText(R.string.product_search_no_product);
        mSearchAdapter.setEmptyView(mEmptyView);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ActivityHelper.onRestart(this);
    }
}
