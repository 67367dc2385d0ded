/*
 * Lets the user start a stock transfer by choosing the store that goods will go to. initView draws
 * a styled sentence naming the current store and disables Next until a destination exists. The
 * destination arrives through a TransferStoreEvent subscription, which stores the name and id,
 * shows the name and re-checks the button. Next passes both values to the product selection
 * screen. The subscription lives in a CompositeDisposable that onDestroy disposes.
 */
package com.zenvelix.product.ui.stock.transfer.create;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.TransferStoreEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import unnamed.DensityUtil;
import unnamed.SensorsHelper;
import unnamed.ProductEventNames;
import unnamed.ProductRouter;
import unnamed.UserManager;
import unnamed.ToastHelper;

public class TransferCreateActivity extends BusinessMvpActivity<TransferCreatePresenter> implements TransferCreateContract.View {

    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_content)
    TextView mTvContent;
    @BindView(R2.id.tv_store_name)
    TextView mTvStoreName;
    @BindView(R2.id.tv_next)
    TextView mTvNext;

    /**
     * 调拨去往门店名称
     */
    private String mTransferStoreName;
    /**
     * 去往门店id
     */
    private int mTransferStoreId;
    /**
     * Holds the TransferStoreEvent subscription so onDestroy can end it in one call.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_transfer_create;
    }

    @Override
    public void initView() {
        // Text is drawn before the button check; the name is still null here, so Next starts
        // disabled.
        initCurrentStoreInfo();
        refreshNextButton();
    }

    private void initCurrentStoreInfo() {
        // Builds three spans in one TextView: a 14dp lead phrase in the neutral color, the current
        // store name in bold 16dp accent through a format string, and a 14dp trailing phrase; dp
        // sizes are converted to pixels first.
        SpanUtils.with(mTvContent)
                .append("将从").setForegroundColor(ContextCompat.getColor(this,R.color.product_color_2B3332)).setFontSize(DensityUtil.dpToPx(14.0F))
                .append(getString(R.string.product_transfer_create_store_name_from,UserManager.getSecondaryProvider().getStoreName())).setBold()
                .setForegroundColor(ContextCompat.getColor(this,R.color.common_color_00AF98)).setFontSize(DensityUtil.dpToPx(16.0F))
                .append("调出到").setForegroundColor(ContextCompat.getColor(this,R.color.product_color_2B3332)).setFontSize(DensityUtil.dpToPx(14.0F))
                .create();

    }

    @Override
    public void initListener() {
        // Each event overwrites both fields, so the most recent selection wins.
        EventManager.getInstance().subscribeTransferStoreEvent(new Consumer<TransferStoreEvent>() {
            @Override
            public void accept(TransferStoreEvent transferStoreEvent) throws Exception {
                mTransferStoreName = transferStoreEvent.name;
                mTransferStoreId = transferStoreEvent.id;
                mTvStoreName.setText(mTransferStoreName);
                refreshNextButton();
            }
        }).addTo(mCompositeDisposable);
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.common_transparent)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
    }

    @OnClick(R2.id.iv_back)
    public void onMIvBackClicked() {
        finish();
    }

    @OnClick(R2.id.layout_store_name)
    public void onMTvStoreNameClicked() {
        // Passes the name chosen so far, which is null before the first selection.
        ProductRouter.openTransferStoreSelect(TransferCreateActivity.this,mTransferStoreName);
    }

    @OnClick(R2.id.tv_next)
    public void onMTvNextClicked() {
        // Needs both a non-empty name and a non-zero id. The button's enabled state checks only
        // the name, so an event with a name and id 0 still lands here and shows the hint.
        if (TextUtils.isEmpty(mTransferStoreName)|| mTransferStoreId==0) {
            ToastHelper.showNormalToast(R.string.product_transfer_next_tips);
        } else {
            // 跳转到调拨操作页
            // 商品调拨-下一步
            SensorsHelper.event()
                    .putProperty(ProductEventNames.transferOutStoreKey, UserManager.getSecondaryProvider().getStoreName())
                    .putProperty(ProductEventNames.transferInStoreKey, mTransferStoreName)
                    .track2(ProductEventNames.allocationChooseGoodsEvent);
            // The destination travels only as these two arguments; nothing here persists it.
            ProductRouter.openTransferProduct(TransferCreateActivity.this, mTransferStoreName, mTransferStoreId);
        }
    }

    /**
     * 刷新下一步按钮
     */
    private void refreshNextButton() {
        // Enabled as soon as a name is present, whatever the id.
        mTvNext.setEnabled(!TextUtils.isEmpty(mTransferStoreName));
    }

    @Override
    public void onDestroy() {
        // Disposing before super.onDestroy stops a late event from writing into views of a
        // destroyed activity.
        mCompositeDisposable.dispose();

        super.onDestroy();
    }
}
