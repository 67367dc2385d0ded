/*
 * Shows one transfer order, its product list and the actions allowed for its state. initView sets
 * the title and attaches an adapter to the presenter's product list; the presenter then calls back
 * into initStatusView, notifyAdapter, finishPage and the dialog methods. Action buttons only pass
 * a permission key to the presenter. The dialogs submit operation codes 2 (receive), 3 (revoke)
 * and 4 (reject) and track an analytics event. The status codes 1 to 4 and the transfer type "1"
 * or "0" decide which rows, labels and buttons are visible.
 */
package com.zenvelix.product.ui.stock.transfer.details;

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
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.TransferDetailsEntity;
import com.zenvelix.product.dialog.TransferCancelReasonDialog;

import unnamed.SensorsHelper;
import unnamed.ProductEventNames;

public class TransferDetailsActivity
        extends BusinessMvpActivity<TransferDetailsPresenter> implements TransferDetailsContract.TransferDetailsView {

    @BindView(R2.id.layout_details)
    LinearLayout mLayoutDetails;
    @BindView(R2.id.layout_transfer_store)
    LinearLayout mLayoutTransferStore;
    @BindView(R2.id.rcy_dispatch)
    RecyclerView mRcyDispatch;
    @BindView(R2.id.appBarLayout)
    AppBarLayout mBarLayout;
    @BindView(R2.id.toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.tv_show_complete)
    TextView mTvShowComplete;
    @BindView(R2.id.layout_transfer_order_no)
    LinearLayout mLayoutTransferOrderNo;
    @BindView(R2.id.layout_transfer_create_time)
    LinearLayout mLayoutTransferCreateTime;
    @BindView(R2.id.layout_transfer_status)
    LinearLayout mLayoutTransferStatus;
    @BindView(R2.id.layout_transfer_style)
    LinearLayout mLayoutTransferStyle;
    @BindView(R2.id.layout_transfer_founder)
    LinearLayout mLayoutTransferFounder;
    @BindView(R2.id.layout_transfer_revoker)
    LinearLayout mLayoutTransferRevoker;
    @BindView(R2.id.layout_transfer_revoke_time)
    LinearLayout mLayoutTransferRevokeTime;
    @BindView(R2.id.layout_transfer_revoke_reason)
    LinearLayout mLayoutTransferRevokeReason;
    @BindView(R2.id.layout_transfer_remark)
    LinearLayout mLayoutTransferRemark;
    @BindView(R2.id.layout_submit)
    LinearLayout mLayoutSubmit;
    @BindView(R2.id.tv_transfer_store_tips)
    TextView mTvTransferStoreTips;
    @BindView(R2.id.tv_transfer_store)
    TextView mTvTransferStore;
    @BindView(R2.id.tv_transfer_order_no)
    TextView mTvTransferOrderNo;
    @BindView(R2.id.tv_transfer_create_time)
    TextView mTvTransferCreateTime;
    @BindView(R2.id.tv_transfer_status)
    TextView mTvTransferStatus;
    @BindView(R2.id.tv_transfer_style)
    TextView mTvTransferStyle;
    @BindView(R2.id.tv_transfer_founder)
    TextView mTvTransferFounder;
    @BindView(R2.id.tv_transfer_revoker_tips)
    TextView mTvTransferRevokerTips;
    @BindView(R2.id.tv_transfer_revoker)
    TextView mTvTransferRevoker;
    @BindView(R2.id.tv_transfer_revoke_time_tips)
    TextView mTvTransferRevokeTimeTips;
    @BindView(R2.id.tv_transfer_revoke_time)
    TextView mTvTransferRevokeTime;
    @BindView(R2.id.tv_transfer_revoke_reason_tips)
    TextView mTvTransferRevokeReasonTips;
    @BindView(R2.id.tv_transfer_revoke_reason)
    TextView mTvTransferRevokeReason;
    @BindView(R2.id.tv_transfer_remark)
    TextView mTvTransferRemark;
    @BindView(R2.id.tv_transfer_cancel)
    TextView mTvTransferCancel;
    @BindView(R2.id.tv_transfer_reject)
    TextView mTvTransferReject;
    @BindView(R2.id.tv_transfer_confirm)
    TextView mTvTransferConfirm;
    @BindView(R2.id.view_divider)
    View mViewDivider;
    @BindView(R2.id.view_divider2)
    View mViewDivider2;

    /**
     * Wraps the presenter's list directly, so notifyAdapter is enough after the presenter changes
     * that list in place.
     */
    private TransferDetailsProductAdapter mDetailAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_transfer_details;
    }

    @Override
    public void initView() {
        // Set early from whatever status the presenter holds; initStatusView sets it again once
        // details arrive.
        mTitleBar.getCenterTextView().setText(mPresenter.getStatusText());
        mDetailAdapter = new TransferDetailsProductAdapter(mPresenter.getProductList());
        mRcyDispatch.setAdapter(mDetailAdapter);

    }

    @Override
    public void initListener() {

    }

    @OnClick(R2.id.tv_show_complete)
    public void onMTvShowCompleteClicked() {
        refreshDetails();
    }

    /**
     * Expands the collapsed rows and hides its own toggle, so it takes effect on one tap.
     */
    private void refreshDetails(){
        mTvShowComplete.setVisibility(View.GONE);
        // 展开详情
        mLayoutTransferStyle.setVisibility(View.VISIBLE);
        mViewDivider2.setVisibility(View.VISIBLE);
        mLayoutTransferFounder.setVisibility(View.VISIBLE);
        // 除了待确认以外，都存在撤回人员
        if (1 == mPresenter.getStatus()) {
            mLayoutTransferRevoker.setVisibility(View.GONE);
        } else {
            mLayoutTransferRevoker.setVisibility(View.VISIBLE);
        }


        // Same rule as the revoker row; in status 2 these two rows carry the receiver and receive
        // time set in initStatusView.
        if (1 == mPresenter.getStatus()) {
            mLayoutTransferRevokeTime.setVisibility(View.GONE);
        } else {
            mLayoutTransferRevokeTime.setVisibility(View.VISIBLE);
        }

        // Only revoked (3) and rejected (4) orders have a reason; status 2 keeps the row hidden.
        if (4 == mPresenter.getStatus()|| 3 == mPresenter.getStatus()) {
            mLayoutTransferRevokeReason.setVisibility(View.VISIBLE);
        } else {
            mLayoutTransferRevokeReason.setVisibility(View.GONE);
        }
        mLayoutTransferRemark.setVisibility(View.VISIBLE);

    }

    @OnClick(R2.id.tv_transfer_cancel)
    public void onMTvTransferCancelClicked() {
        // None of the three action buttons acts directly; each hands a permission key to
        // checkPermission, and what follows is up to the presenter.
        mPresenter.checkPermission(
                "pos.product.manual.transfer.revoke");
    }

    @OnClick(R2.id.tv_transfer_reject)
    public void onMTvTransferRejectClicked() {
        mPresenter.checkPermission(
                "pos.product.manual.transfer.reject");
    }

    @OnClick(R2.id.tv_transfer_confirm)
    public void onMTvTransferConfirmClicked() {
        mPresenter.checkPermission(
                "pos.product.manual.transfer.receive");
    }

    @Override
    public void initStatusView() {
        // Does nothing until the presenter holds details, so an early call is harmless.
        if(mPresenter.getTransferDetails()!=null){
            TransferDetailsEntity details = mPresenter.getTransferDetails();
            String type = mPresenter.getTransferType();
            int status = mPresenter.getStatus();
            mTitleBar.getCenterTextView().setText(mPresenter.getStatusText());
            // 展示详情
            mLayoutDetails.setVisibility(View.VISIBLE);
            mTvTransferOrderNo.setText(details.order_no);
            mTvTransferCreateTime.setText(details.create_time);
            mTvTransferStatus.setText(details.getStatusType());
            // The format string takes the category count and then the total quantity.
            mTvTransferStyle.setText(getString(R.string.product_purchase_num,details.category_num, details.total));
            mTvTransferFounder.setText(details.create_user_name);
            // An empty or null remark shows the placeholder "空".
            mTvTransferRemark.setText(TextUtils.isEmpty(details.remark) ? "空" : details.remark);

            // This first pass is refined by the type checks below; for a type other than "1" or
            // "0" only this pass applies.
            if (1 == status) {
                // 待确认 显示提交栏
                mTvTransferCancel.setVisibility(View.VISIBLE);
                mTvTransferReject.setVisibility(View.GONE);
                mTvTransferConfirm.setVisibility(View.GONE);
            } else {
                mLayoutSubmit.setVisibility(View.GONE);
            }

            // Type "1" is shown with the receiving store and may only be cancelled while pending.
            // For example, with type "1" and status 1, only the cancel button is visible; with
            // status 2, the whole submit bar is hidden.
            if ("1".equals(type)) {
                mTvTransferStoreTips.setText(R.string.product_transfer_confirm_store_to);
                mTvTransferStore.setText(details.in_store_name);
                mTvTransferReject.setVisibility(View.GONE);
                mTvTransferConfirm.setVisibility(View.GONE);
                if (1 == status) {
                    mTvTransferCancel.setVisibility(View.VISIBLE);
                } else {
                    mLayoutSubmit.setVisibility(View.GONE);
                }
            } else if ("0".equals(type)) {
                // Type "0" is shown with the sending store; while pending (status 1) it offers
                // reject and confirm, never cancel.
                mTvTransferStoreTips.setText(R.string.product_transfer_confirm_store_from);
                mTvTransferStore.setText(details.out_store_name);
                // 只能驳回 + 接收
                mTvTransferCancel.setVisibility(View.GONE);
                if (1 == status) {
                    // 等待确认 展示 确定 + 驳退
                    mTvTransferReject.setVisibility(View.VISIBLE);
                    mTvTransferConfirm.setVisibility(View.VISIBLE);
                } else {
                    mLayoutSubmit.setVisibility(View.GONE);
                }
            }

            // 状态特殊化 -处理
            if (2 == status) {
                // A received order reuses the revoker and time rows for the receiver and receive
                // time and hides the reason text.
                mTvTransferRevokerTips.setText(getString(R.string.product_transfer_details_receiver));
                mTvTransferRevokeTimeTips.setText(getString(R.string.product_transfer_details_receive_time));
                mTvTransferRevoker.setText(details.in_user_name);
                mTvTransferRevokeTime.setVisibility(View.VISIBLE);
                mTvTransferRevokeReason.setVisibility(View.GONE);
                mTvTransferRevokeTime.setText(details.in_time);
            } else if (3 == status) {
                // Revoked orders fill the shared rows with revoke labels and values, with the
                // placeholder for an empty reason.
                mTvTransferRevokerTips.setText(getString(R.string.product_transfer_details_revoker));
                mTvTransferRevokeTimeTips.setText(getString(R.string.product_transfer_details_revoke_time));
                mTvTransferRevokeReasonTips.setText(getString(R.string.product_transfer_details_revoke_reason));
                mTvTransferRevoker.setText(details.revoke_user_name);
                mTvTransferRevokeTime.setVisibility(View.VISIBLE);
                mTvTransferRevokeTime.setText(details.revoke_time);
                mTvTransferRevokeReason.setVisibility(View.VISIBLE);
                mTvTransferRevokeReason.setText(!TextUtils.isEmpty(details.revoke_reason) ? details.revoke_reason : "空");
            } else if (4 == status) {
                // Rejected orders use the same rows with reject labels and fields.
                mTvTransferRevokerTips.setText(getString(R.string.product_transfer_details_rejecter));
                mTvTransferRevokeTimeTips.setText(getString(R.string.product_transfer_details_reject_time));
                mTvTransferRevokeReasonTips.setText(getString(R.string.product_transfer_details_reject_reason));
                mTvTransferRevoker.setText(details.reject_user_name);
                mTvTransferRevokeTime.setVisibility(View.VISIBLE);
                mTvTransferRevokeTime.setText(details.reject_time);
                mTvTransferRevokeReason.setVisibility(View.VISIBLE);
                mTvTransferRevokeReason.setText(!TextUtils.isEmpty(details.reject_reason) ? details.reject_reason : "空");
            }
        }

    }

    @Override
    public void notifyAdapter() {
        // Refreshes the whole list, since the presenter does not report which items changed.
        mDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public void showCancelDialog() {
        // 3 both selects the revoke mode of the dialog and becomes the operation code submitted.
        showCancelReasonDialog(3);
    }

    @Override
    public void showRejectDialog() {
        // 4 selects the reject mode and is submitted as the operation code.
        showCancelReasonDialog(4);
    }

    @Override
    public void showConfirmDialog() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(getString(R.string.product_transfer_dialog_title));
        dialog.setContent(getString(R.string.product_transfer_dialog_content));
        dialog.setCancelText(getString(R.string.product_transfer_dialog_cancel));
        dialog.setConfirmText(getString(R.string.product_transfer_dialog_received));
        dialog.setListener(new CommonDialog.CommonDialogListener() {
            @Override
            public void onConfirm() {
                // Receiving needs no reason, so code 2 is sent with an empty string, and the
                // tracked reason is empty too.
                mPresenter.submitOperation(2, "");

                // 调拨管理-接收确认
                SensorsHelper.event()
                        .putProperty(ProductEventNames.startTimeKey, mPresenter.getTransferDetails().create_time)
                        .putProperty(ProductEventNames.reasonKey, "")
                        .track2(ProductEventNames.allocationReceivingEvent);
            }

            // Cancelling submits nothing.
            @Override
            public void onCancel() {

            }
        });
        dialog.showPopupWindow();
    }

    /**
     * dialogType doubles as the operation code; only 3 and 4 lead to a submit, so any other value
     * ignores the confirmed reason.
     */
    private void showCancelReasonDialog(int dialogType) {
        TransferCancelReasonDialog dialog = new TransferCancelReasonDialog(this, dialogType, new TransferCancelReasonDialog.ReasonListener() {
            @Override
            public void onReasonConfirmed(String reason) {
                // 基于驳回状态，判定是撤回 还是 驳回
                if (4 == dialogType) {
                    // The reason entered in the dialog is passed unchanged both to the presenter
                    // and to the tracked event.
                    mPresenter.submitOperation(dialogType, reason);

                    // 调拨管理-调拨驳回
                    SensorsHelper.event()
                            .putProperty(ProductEventNames.startTimeKey, mPresenter.getTransferDetails().create_time)
                            .putProperty(ProductEventNames.reasonKey, reason)
                            .track2(ProductEventNames.allocationRefuseEvent);
                } else if (3 == dialogType){
                    mPresenter.submitOperation(dialogType, reason);

                    // 调拨管理-调拨撤回
                    SensorsHelper.event()
                            .putProperty(ProductEventNames.startTimeKey, mPresenter.getTransferDetails().create_time)
                            .putProperty(ProductEventNames.reasonKey, reason)
                            .track2(ProductEventNames.allocationCancelEvent);
                }

            }
        });
        dialog.showPopupWindow();
    }

}
