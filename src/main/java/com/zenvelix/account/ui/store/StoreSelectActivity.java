/*
 * Lets a user pick one of several stores and confirm it, and shows the ad step that follows. The
 * arrow opens a store dialog whose choice goes to the presenter, which pushes the store name back
 * through setSelectStoreShow. Confirm starts the presenter's login request. The back button, the
 * back layout and finishActivity post RefreshQrCodeEvent before closing, while showAd hands over
 * to UserManager instead. Analytics events carry the store_id at the presenter's current index.
 */
package com.zenvelix.account.ui.store;

import android.animation.ObjectAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvelix.account.R;
import com.zenvelix.account.R2;
import com.zenvelix.account.dialog.StoreSelectDialog;
import com.zenvelix.account.event.EventManager;
import com.zenvelix.account.event.RefreshQrCodeEvent;
import com.zenvelix.common.base.BusinessMvpActivity;

import unnamed.CollectionUtils;
import unnamed.SensorsHelper;
import unnamed.UserManager;

/**
 * @Desc 门店选择界面
 */
public class StoreSelectActivity extends BusinessMvpActivity<StoreSelectPresenter> implements StoreSelectContract.View {

    @BindView(R2.id.tv_select_store)
    TextView  mTvSelectStore;
    @BindView(R2.id.iv_select_arrow)
    ImageView mIvSelectArrow;
    @BindView(R2.id.tv_confirm)
    TextView  mTvConfirm;

    @Override
    public void initListener() {
        // Tracks the screen entry; sensorEvent sends nothing if the presenter's store list is
        // still empty.
        sensorEvent("Pos_Login_Change");
    }

    private void showSelectStoreDialog() {
        // The first callback runs on a store choice and updates the presenter before tracking, so
        // the event carries the new store_id. The second callback runs when the dialog closes and
        // turns the arrow back.
        new StoreSelectDialog(this, mPresenter.getStoreList(), (selectedIndex) -> {
            mPresenter.setSelectedIndex(selectedIndex);
            sensorEvent("Pos_Login_ChooseStoreId");
        }, () -> {
            endArrowAnimation();
        }).showPopupWindow();
    }

    @OnClick(R2.id.iv_select_arrow)
    public void onMIvSelectArrowClicked() {
        // Both events are sent before the dialog opens, so they carry the store that was selected
        // before this click.
        sensorEvent("Pos_Login_ChangeButton");
        sensorEvent("Pos_Login_ChangeStoreId");
        startArrowAnimation();
        showSelectStoreDialog();
    }

    @Override
    public int getContentViewId() {
        return R.layout.account_activity_store_select;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.common_transparent)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .init();
    }

    private ObjectAnimator mAnim;

    private void startArrowAnimation() {
        // Each open creates a new animator that rotates the arrow from 0 to 180 degrees over 300
        // ms; endArrowAnimation reverses that same animator back to 0.
        mAnim = ObjectAnimator.ofFloat(mIvSelectArrow, "rotation",
                0F, 180F);
        mAnim.setDuration(300);
        mAnim.start();
    }

    private void endArrowAnimation() {
        mAnim.reverse();
    }

    @Override
    public void setSelectStoreShow(String storeName) {
        mTvSelectStore.setText(storeName);
    }

    @OnClick(R2.id.tv_confirm)
    public void onMTvConfirmClicked() {
        sensorEvent("Pos_Login_ConfirmStoreId");
        mPresenter.confirmStore();
    }

    private void sensorEvent(String event) {
        // Guards against an empty list and an index past its end; onAdLoadFailed returns the
        // presenter's selectedIndex. Example: with 3 stores and index 1, the store_id of the
        // second store is sent.
        if (CollectionUtils.isNotEmpty(mPresenter.getStoreList()) && mPresenter.onAdLoadFailed() < mPresenter.getStoreList().size()) {
            SensorsHelper.event().put("store_id", mPresenter.getStoreList().get(mPresenter.onAdLoadFailed()).store_id)
                    .track2(event);
        }
    }

    @OnClick(R2.id.layout_back)
    public void onMLayoutBackClicked() {
        EventManager.getInstance().postRefreshQrCodeEvent(new RefreshQrCodeEvent());
        sensorEvent("Pos_Login_Return");
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back press posts the same refresh event as the back layout before leaving.
        EventManager.getInstance().postRefreshQrCodeEvent(new RefreshQrCodeEvent());
        super.onBackPressed();
    }

    @Override
    public void finishActivity() {
        EventManager.getInstance().postRefreshQrCodeEvent(new RefreshQrCodeEvent());
        finish();
    }

    /**
     * Hands over to UserManager.navigateAfterAd and then closes this screen.
     */
    @Override
    public void showAd(boolean isLogout) {
        UserManager.getInstance().navigateAfterAd(this, isLogout, false);
        // Unlike the other exit paths, no RefreshQrCodeEvent is posted here.
        finish();
    }

    @Override
    public void stopTimer() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAnim = null;
    }
}
