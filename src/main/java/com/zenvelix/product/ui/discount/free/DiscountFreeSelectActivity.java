/*
 * Lists products so the user can pick as many as the discount's gift_num. The presenter holds the
 * product list and the selection. This view asks the presenter for data and sends row taps to
 * updateSelectNum and the confirm tap to confirmSelect. It redraws when the presenter calls the
 * notify callbacks and refreshBottomShow. Search and scan pass the discount and the current
 * selection to other screens through ProductRouter.
 */
package com.zenvelix.product.ui.discount.free;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.common.dialog.CommonDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.ui.scan.BaseProductScanActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.ProductEventNames;
import unnamed.ProductRouter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.SensorsHelper;
import unnamed.ClickDebounce;
import unnamed.ToastHelper;
import unnamed.UserManager;

public class DiscountFreeSelectActivity extends
        BusinessMvpActivity<DiscountFreeSelectPresenter> implements
        DiscountFreeSelectContract.DiscountFreeSelectView {


    /**
     * These fields are filled in by DiscountFreeSelectActivity_ViewBinding and set back to null on
     * unbind, so code running after unbind sees null.
     */
    @BindView(R.id.tv_search_content)
    TextView mTvSearchContent;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_dispatch_all)
    TextView mTvDispatchAll;
    private View mEmptyView;
    private DiscountProductAdapter mProductAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_discount_free_select;
    }

    @Override
    public void initView() {
        mTvSearchContent.setText(R.string.product_purchase_main_search_title);
        // The adapter is built from the presenter's product list, so mPresenter must already exist
        // when initView runs.
        mProductAdapter = new DiscountProductAdapter(mPresenter.getProducts());
        // Besides setting up a vertical list, change animations are turned off so
        // notifyItemChanged does not cross-fade a row when its count changes. The cast throws
        // ClassCastException if the item animator is not a SimpleItemAnimator.
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) mRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Both pull gestures are off, so the listener set in initListener does not fire unless
        // they are enabled again.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRecycleView.setAdapter(mProductAdapter);
        SensorsHelper.event()
                .put(ProductEventNames.memberIdKey, UserManager.getTertiaryProvider().getMemberId())
                .track2(ProductEventNames.homepageSettlementFreebieEvent);
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.loadProducts(false, false, false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadProducts(false, true, false);
            }
        });

        // Minus calls updateSelectNum with false, while the plus icon and a tap anywhere on the
        // row both pass true; position is the adapter row.
        mProductAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.iv_subtract) {
                    mPresenter.updateSelectNum(position, false);
                } else if (id == R.id.iv_add) {
                    mPresenter.updateSelectNum(position, true);
                } else if (id == R.id.ll_content) {
                    mPresenter.updateSelectNum(position, true);
                }
            }
        });
    }

    /**
     * Left empty, so a back-text request from the presenter has no effect on this screen.
     */
    @Override
    public void showBackText(int backText) {
    }

    /**
     * 单品拆分库存异常
     */
    public void showSplitErrorDialog(String message) {
        // No listener is set, so neither button starts further work here. A null or empty message
        // falls back to the default content string.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(getString(R.string.product_spilt_stock_not_enough_title));
        dialog.setContent(!TextUtils.isEmpty(message) ? message : getString(R.string.product_spilt_stock_not_enough_content));
        dialog.setCancelText(getString(R.string.common_cancel));
        dialog.setCancelGone(false);
        dialog.setConfirmText(getString(R.string.common_confirm_1));
        dialog.showPopupWindow();
    }

    public void showSpiltTipsDialog(final int productId, final int singleStock) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(getString(R.string.product_spilt_tips_title));
        dialog.setContent(getString(R.string.product_spilt_tips_content, productId));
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

    /**
     * Every branch, including the early returns, calls trackViewOnClick exactly once, so each
     * click is counted whether or not it does anything.
     */
    @OnClick({R.id.layout_search, R.id.layout_scan, R.id.tv_dispatch_all})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_search) {
            ProductRouter
                    .openFreeProductSearch(this, mPresenter.getDiscountEntity(),
                            mPresenter.getSelectedProducts());
        } else if (id == R.id.tv_dispatch_all) {
            // When isRapidClick reports true the tap is tracked and dropped; otherwise the
            // presenter confirms the selection.
            if (ClickDebounce.isRapidClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            } else {
                mPresenter.confirmSelect();
            }
        } else if (id == R.id.layout_scan) {
            // Scanning is refused once the selection equals the gift count. With gift_num 3 and 3
            // selected, a toast shows; with 2 selected, the scan screen opens with the current
            // picks.
            if (mPresenter.getDiscountEntity().gift_num == mPresenter.getSelectedCount()) {
                ToastHelper.showNormalToast(R.string.product_discount_dialog_select_num_max);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            } else {
                ProductRouter
                        .openFreeProductScan(this, mPresenter.getDiscountEntity(),
                                mPresenter.getSelectedProducts(),
                                BaseProductScanActivity.TYPE_FREE_PRODUCT
                        );
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void notifyAdapter() {
        // The empty view is attached on first use, so an empty list shows the no-product message
        // instead of a blank area.
        if (mEmptyView == null) {
            initEmptyView();
        }
        mProductAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyAdapterByPosition(int position) {
        mProductAdapter.notifyItemChanged(position);
    }

    @Override
    public void finishLoad() {
        // The null check covers calls that arrive after unbind has cleared the bound fields.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void refreshBottomShow(int selectedCount, int giftNum) {
        // With 2 selected and gift_num 3, the text shows both numbers and the button stays
        // disabled; at 3 of 3 the button is enabled.
        mTvDispatchAll.setText(
                getString(R.string.product_discount_select_num, selectedCount, giftNum));
        mTvDispatchAll.setEnabled(selectedCount == giftNum);
    }

    private void initEmptyView() {
        mEmptyView = View.inflate(this, R.layout.common_layout_empty, null);
        TextView tvContent = mEmptyView.findViewById(R.id.tv_content);
        tvContent.setText(R.string.product_no_product);
        mProductAdapter.setEmptyView(mEmptyView);
    }
}
