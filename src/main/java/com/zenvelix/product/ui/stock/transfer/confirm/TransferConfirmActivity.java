/*
 * Shows a stock transfer summary before it is submitted: the source store comes from UserManager,
 * the target store and remark from the presenter, the kind count and total quantity from
 * TransferManager, and the products from the presenter's list in a RecyclerView. A
 * TransferRemarkEvent received through EventManager updates both the remark label and the
 * presenter. The submit button asks for confirmation before calling submitTransfer. finishBack
 * closes the create, product and confirm screens, and showTransferError offers a dialog whose
 * confirm closes only this screen.
 */
package com.zenvelix.product.ui.stock.transfer.confirm;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.common.dialog.CommonDialog;
import com.zenvelix.common.dialog.CustomDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.TransferRemarkEvent;
import com.zenvelix.product.ui.stock.transfer.create.TransferCreateActivity;
import com.zenvelix.product.ui.stock.transfer.product.TransferProductActivity;

import unnamed.ActivityStackManager;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import unnamed.LogUtil;
import unnamed.ProductRouter;
import unnamed.TransferManager;
import unnamed.UserManager;

public class TransferConfirmActivity extends BusinessMvpActivity<TransferConfirmPresenter> implements TransferConfirmContract.TransferConfirmView {
    private static final String TAG = "TransferConfirmActivity";

    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.tv_transfer_store_from_tips)
    TextView mTvTransferStoreFromTips;
    @BindView(R2.id.tv_transfer_store_from)
    TextView mTvTransferStoreFrom;
    @BindView(R2.id.tv_transfer_store_to_tips)
    TextView mTvTransferStoreToTips;
    @BindView(R2.id.tv_transfer_store_to)
    TextView mTvTransferStoreTo;
    @BindView(R2.id.tv_transfer_confirm_count_tips)
    TextView mTvTransferConfirmCountTips;
    @BindView(R2.id.tv_transfer_confirm_count)
    TextView mTvTransferConfirmCount;
    @BindView(R2.id.tv_remark)
    TextView mTvRemark;
    @BindView(R2.id.tv_select)
    TextView mTvSelect;
    @BindView(R2.id.layout_remark)
    LinearLayout mLayoutRemark;
    @BindView(R2.id.collapsingToolbarLayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R2.id.bar_layout)
    AppBarLayout mBarLayout;
    @BindView(R2.id.rcy_dispatch)
    RecyclerView mRcyDispatch;
    @BindView(R2.id.tv_transfer_submit)
    TextView mTvTransferSubmit;

    /**
     * Holds the remark event subscription; onDestroy disposes it so the callback stops touching
     * this activity's views.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    TransferConfirmAdapter mAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_transfer_confirm;
    }

    @Override
    public void initView() {
        // The adapter holds the very list object that mPresenter.getProducts() returns.
        mAdapter = new TransferConfirmAdapter(mPresenter.getProducts());
        mRcyDispatch.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        // Empty remarks are ignored, so the previous remark and hint stay as they were; a
        // non-empty remark replaces the label, is stored in the presenter and hides the selection
        // hint.
        EventManager.getInstance().subscribeTransferRemarkEvent(new Consumer<TransferRemarkEvent>() {
            @Override
            public void accept(TransferRemarkEvent event) throws Exception {
                LogUtil.log(TAG, event.remark);
                if(!TextUtils.isEmpty(event.remark)) {
                    mTvRemark.setText(event.remark);
                    mPresenter.setRemark(event.remark);
                    mTvSelect.setVisibility(View.GONE);
                }

            }
        }).addTo(mDisposable);
    }

    @OnClick(R2.id.tv_transfer_submit)
    public void onMTvTransferSubmitClicked() {
        // Submission waits for the dialog's confirm button; cancel does nothing.
        new CustomDialog(this, getString(R.string.product_dialog_transfer_confirm_content),
                getString(R.string.product_dialog_transfer_confirm_transfer),
                getString(R.string.product_dialog_back_cancel),
                new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onConfirm() {
                        mPresenter.submitTransfer();
                    }

                    @Override
                    public void onCancel() {

                    }
                }).showPopupWindow();
    }

    @OnClick(R2.id.layout_remark)
    public void onMLayoutRemarkClicked() {
        // Opens the remark screen with the remark currently held by the presenter.
        ProductRouter.openTransferRemark(this, mPresenter.getRemark());
    }

    @Override
    public void showTransferInfo() {
        mTvTransferStoreFrom.setText(UserManager.getInstance().getStoreName());
        mTvTransferStoreTo.setText(mPresenter.getStoreName());
        // Fills the product_purchase_num format with the kind count first and the total quantity
        // second, e.g. 3 kinds and 12 items.
        mTvTransferConfirmCount.setText(getString(R.string.product_purchase_num, TransferManager.getInstance().getSelectedKindCount(), TransferManager.getInstance().getSelectedTotalNum()));
    }

    /**
     * Closes the screens by class through ActivityStackManager, then this one, so none of them
     * stays on the stack after finishBack.
     */
    @Override
    public void finishBack() {
        //关闭申请页面
        ActivityStackManager.finishActivity(TransferCreateActivity.class);
        //关闭添加商品页面
        ActivityStackManager.finishActivity(TransferProductActivity.class);
        //关闭当前页面
        ActivityStackManager.finishActivity(this);
    }

    @Override
    public void showTransferError() {
        // Single-button dialog with cancel hidden; confirming finishes only this activity so the
        // user can redo the transfer from the previous screen.
        CommonDialog dialog = new CommonDialog(TransferConfirmActivity.this);
        dialog.setTitle(getString(R.string.product_transfer_error_title));
        dialog.setContent(getString(R.string.product_transfer_error_content));
        dialog.setCancelGone(true);
        dialog.setConfirmText(getString(R.string.product_transfer_error_confirm));

        dialog.setListener(new CommonDialog.CommonDialogListener() {
            @Override
            public void onConfirm() {
                //关闭当前页面重新操作
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.showPopupWindow();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposed after super.onDestroy so no remark event reaches this activity after it is
        // destroyed.
        mDisposable.dispose();
    }


}
