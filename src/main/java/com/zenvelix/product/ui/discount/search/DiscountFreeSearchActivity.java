/*
 * Search screen for products to pick as free items: the user enters a keyword and the presenter
 * loads matching products into a list. Each row can be incremented, decremented or show split
 * tips. The adapter holds the presenter's own product list, so the presenter changes the data and
 * then calls notifyAdapter or notifyProductAdapterByPosition to redraw. finishRefresh stops both
 * list indicators, and pull-to-refresh and load-more stay off until a non-empty search starts.
 */
package com.zenvelix.product.ui.discount.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.common.dialog.CommonDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.ui.search.BaseProductSearchAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.ActivityHelper;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.ToastHelper;

public class DiscountFreeSearchActivity extends BusinessMvpActivity<DiscountFreeSearchPresenter>
        implements DiscountFreeSearchContract.DiscountFreeSearchView {
    /**
     * These fields are filled by the generated binding class and are null until binding runs and
     * after unbind.
     */
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.iv_search)
    ImageView mIvSearch;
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

    protected BaseProductSearchAdapter mSearchAdapter;
    private View mEmptyView;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_discount_free_search;
    }

    @Override
    public void initView() {
        mEtSearchKey.setHint(R.string.product_purchase_main_search_title);
        // The search button is enabled only for non-empty trimmed text, and afterTextChanged keeps
        // it in step.
        mTvSearch.setEnabled(!TextUtils.isEmpty(mEtSearchKey.getText().toString().trim()));
        // The adapter gets the presenter's list itself, so presenter changes appear after a notify
        // call.
        mSearchAdapter = new BaseProductSearchAdapter(1, mPresenter.getProductEntities());
        ((SimpleItemAnimator) mRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecycleView.setAdapter(mSearchAdapter);
        // Both gestures stay off until the first search turns them on.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        // Focus is requested in a posted task so it runs after the view is laid out.
        mEtSearchKey.post(() -> mEtSearchKey.requestFocus());
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load more passes false for both flags and refresh passes true only for the
                // second, while a new search passes true for both.
                mPresenter.loadProducts(false, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.loadProducts(false, true);
            }
        });
        // 搜索按钮点击监听
        mEtSearchKey.setOnEditorActionListener((view, actionId, event) -> {
            // Only the keyboard search action is handled and it is consumed even for empty text;
            // any other action returns false so default handling goes on.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String key = mEtSearchKey.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    // A new search turns on pull-to-refresh and load-more.
                    mRefreshLayout.setEnableLoadMore(true);
                    mRefreshLayout.setEnableRefresh(true);
                    mPresenter.setKeyword(key);
                    mPresenter.loadProducts(true, true);
                } else {
                    ToastHelper.showNormalToast(R.string.product_search_content_not_empty);
                }
                return true;
            }
            return false;
        });
        // 输入框内容变化监听
        mEtSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text such as "  " trims to empty, so search is disabled and the
                // clear icon hidden.
                mTvSearch.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
                mIvInputClear.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.GONE : View.VISIBLE);
            }
        });
        // 商品数量增减与拆分按钮点击监听
        mSearchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks are sent on by view id; the split button reads that row's split_num
                // from the shared list.
                int viewId = view.getId();
                if (viewId == R.id.iv_subtract) {
                    mPresenter.changeProductSelection(position, false);
                } else if (viewId == R.id.iv_add) {
                    mPresenter.changeProductSelection(position, true);
                } else if (viewId == R.id.tv_spilt) {
                    showSpiltTipsDialog(mPresenter.getProductEntities().get(position).split_num, position);
                }
            }
        });
    }

    @OnClick({R2.id.tv_search})
    public void onSearchViewClicked() {
        String key = mEtSearchKey.getText().toString().trim();
        if (!TextUtils.isEmpty(key)) {
            mPresenter.setKeyword(key);
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setEnableRefresh(true);
            mPresenter.loadProducts(true, true);
        } else {
            ToastHelper.showNormalToast(R.string.product_search_content_not_empty);
        }
    }

    @OnClick(R2.id.iv_back)
    public void onMIvBackClicked() {
        finish();
    }

    @OnClick(R2.id.iv_input_clear)
    public void onMIvInputClearClicked() {
        // Setting empty text fires afterTextChanged, which disables search and hides the clear
        // icon.
        mEtSearchKey.setText("");
    }

    public void showKeyword(String keyword) {
        mEtSearchKey.setText(keyword);
    }

    @Override
    public void finishRefresh() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void notifyAdapter() {
        // The empty view is created on the first notify, so the "no product" message shows only
        // after a load reports back and not when the screen opens.
        if (mEmptyView == null)
            initEmptyView();
        mSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyProductAdapterByPosition(int position) {
        mSearchAdapter.notifyItemChanged(position);
    }

    public void setRefreshLayoutStatus(boolean enable) {
    }

    private void initEmptyView() {
        mEmptyView = View.inflate(this, R.layout.common_layout_empty, null);

        TextView txtMsg = mEmptyView.findViewById(R.id.tv_content);
        txtMsg.setText(R.string.product_search_no_product);
        mSearchAdapter.setEmptyView(mEmptyView);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ActivityHelper.onRestart(this);
    }

    /**
     * Neither callback acts, so the dialog only shows the split count.
     */
    public void showSpiltTipsDialog(int spiltNum, int position) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(getString(R.string.product_spilt_tips_title));
        dialog.setContent(getString(R.string.product_spilt_tips_content, spiltNum));
        dialog.setCancelText(getString(R.string.common_cancel));
        dialog.setConfirmText(getString(R.string.common_confirm_1));
        dialog.setListener(new CommonDialog.CommonDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {

            }
        });
        dialog.showPopupWindow();
    }

    public void showSplitErrorDialog(String error) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(getString(R.string.product_spilt_stock_not_enough_title));
        // An empty or null error falls back to the default message.
        dialog.setContent(TextUtils.isEmpty(error) ? getString(R.string.product_spilt_stock_not_enough_content) : error);
        dialog.setCancelText(getString(R.string.common_cancel));
        dialog.setCancelGone(false);
        dialog.setConfirmText(getString(R.string.common_confirm_1));
        dialog.showPopupWindow();
    }
}
