/*
 * Shows the four result counts of a stock take and lets the user open the products behind each
 * count, submit the take, or abandon it. The presenter holds the summary entity and supplies its
 * id and counts to every row tap. The back key, the left title button and the calibration button
 * each ask the presenter to cancel the summary on the server before finishing. Clearing through
 * the right title button and a successful submit both end in openSettingActivity, which also
 * closes the counting screen.
 */
package com.zenvelix.product.ui.stock.check.summary;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.common.dialog.CustomDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.TakeStockSummaryEntity;
import com.zenvelix.product.dialog.TakeStockConfirmDialog;
import com.zenvelix.product.ui.stock.check.takestock.TakeStockActivity;

import unnamed.ActivityStackManager;
import unnamed.ProductRouter;
import unnamed.UserManager;

public class TakeStockSummaryActivity extends BusinessMvpActivity<TakeStockSummaryPresenter> implements
        TakeStockSummaryContract.View {

    private final static String TAG = TakeStockSummaryActivity.class.getSimpleName();
    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    /**
     * Each count view shows one field of the summary entity, written only by setViewShow.
     */
    @BindView(R2.id.tv_equally_num)
    TextView mTvEquallyNum;
    @BindView(R2.id.tv_more_num)
    TextView mTvMoreNum;
    @BindView(R2.id.tv_little_num)
    TextView mTvLittleNum;
    @BindView(R2.id.tv_loss_num)
    TextView mTvLossNum;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_take_stock_summary;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initStatusBar() {
        // Dark status bar icons over the set bar colour; fitsSystemWindows pads the content so it
        // starts below the status bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.product_color_F0F0F2)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initListener() {
        // The right title text discards the whole take, so it asks for confirmation first.
        mTitleBar.getRightTextView().setOnClickListener(v -> {
            new CustomDialog(TakeStockSummaryActivity.this, getString(R.string.product_take_stock_clear_tip),
                    getString(R.string.common_confirm), getString(R.string.common_cancel),
                    new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onConfirm() {
                            // Order: cancel the summary on the server, wipe the locally saved take
                            // state, then leave for the setting screen, so a later take does not
                            // resume this one.
                            mPresenter.clearSummary();
                            mPresenter.clearCache();
                            openSettingActivity();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).showPopupWindow();
        });
        // Behaves like the back key and the calibration button: the summary is cancelled and this
        // screen closes, returning to the screen below it.
        mTitleBar.getLeftImageButton().setOnClickListener(v -> {
            mPresenter.clearSummary();
            finish();
        });
    }

    /**
     * Each row opens the product list for its category with the entity id and that category's
     * count; if no entity was loaded, the id is "" and every count is 0.
     */
    @OnClick({R2.id.tv_next_step, R2.id.ll_equally, R2.id.ll_more, R2.id.ll_little, R2.id.ll_loss, R2.id.tv_calibration})
    public void onClick(View view) {
        if (view.getId() == R.id.ll_equally) {
            ProductRouter.openTakeStockProduct(this, TakeStockSummaryEntity.TYPE_EQUALLY, mPresenter.getEntityId(), mPresenter.getNumByType(TakeStockSummaryEntity.TYPE_EQUALLY));
        } else if (view.getId() == R.id.ll_more) {
            // Example: tapping the surplus row passes TYPE_MORE together with
            // summaryEntity.surplus as the count.
            ProductRouter.openTakeStockProduct(this, TakeStockSummaryEntity.TYPE_MORE, mPresenter.getEntityId(), mPresenter.getNumByType(TakeStockSummaryEntity.TYPE_MORE));
        } else if (view.getId() == R.id.ll_little) {
            ProductRouter.openTakeStockProduct(this, TakeStockSummaryEntity.TYPE_LITTLE, mPresenter.getEntityId(), mPresenter.getNumByType(TakeStockSummaryEntity.TYPE_LITTLE));
        } else if (view.getId() == R.id.ll_loss) {
            ProductRouter.openTakeStockProduct(this, TakeStockSummaryEntity.TYPE_LOSS, mPresenter.getEntityId(), mPresenter.getNumByType(TakeStockSummaryEntity.TYPE_LOSS));
        } else if (view.getId() == R.id.tv_calibration) {
            mPresenter.clearSummary();
            finish();
        } else if (view.getId() == R.id.tv_next_step) {
            // The dialog reports the submit type the user picked, and that type is sent unchanged
            // in the commit request.
            new TakeStockConfirmDialog(this, type -> mPresenter.submitTakeStock(type)).showPopupWindow();
        }
    }

    @Override
    public void setViewShow(TakeStockSummaryEntity summaryEntity) {
        // Appending "" turns each int into text; passing a bare int to setText would make TextView
        // treat it as a string resource id.
        mTvEquallyNum.setText(summaryEntity.no_difference + "");
        mTvMoreNum.setText(summaryEntity.surplus + "");
        mTvLittleNum.setText(summaryEntity.loss + "");
        mTvLossNum.setText(summaryEntity.missed + "");
    }

    @Override
    public void openSettingActivity() {
        UserManager.getInstance().openSetting(this);
        // The finished take's counting screen under the summary closes with it.
        ActivityStackManager.finish(TakeStockActivity.class);
        finish();
    }

    @Override
    public void onBackPressed() {
        // A system back also cancels the summary on the server, like the title bar's back button.
        mPresenter.clearSummary();
        super.onBackPressed();
    }

}
