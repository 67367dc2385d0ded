/*
 * Discount entry screen with a preset-rate list and a numeric keypad. The presenter holds the
 * input state and the entity list. Keys and list taps go to the presenter, which pushes results
 * back through showDiscountView and notifyAdapter. Two input modes are switched by tapping the
 * rate or price panel, with mode 1 being the rate. Confirm posts a DiscountOtherEvent, records an
 * analytics event and closes the screen.
 */
package com.zenvelix.product.ui.order.discountother;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.event.DiscountOtherEvent;
import com.zenvelix.product.event.EventManager;

import unnamed.ProductEventNames;
import unnamed.SensorsHelper;
import com.blankj.utilcode.util.VibrateUtils;

public class DiscountOtherActivity extends BusinessMvpActivity<DiscountOtherPresenter> implements
        BaseQuickAdapter.OnItemClickListener, DiscountOtherContract.DiscountOtherView {
    private static final String TAG = "DiscountOtherActivity";

    @BindView(R2.id.titlebar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.layout_rate)
    LinearLayout mLayoutRate;
    @BindView(R2.id.tv_rate_tips)
    TextView mTvRateTips;
    @BindView(R2.id.tv_rate)
    TextView mTvRate;
    @BindView(R2.id.layout_price)
    LinearLayout mLayoutPrice;
    @BindView(R2.id.tv_price_tips)
    TextView mTvPriceTips;
    @BindView(R2.id.tv_price_after)
    TextView mTvPriceAfter;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;
    @BindView(R2.id.tv_number_1)
    TextView mTvNumber1;
    @BindView(R2.id.tv_number_2)
    TextView mTvNumber2;
    @BindView(R2.id.tv_number_3)
    TextView mTvNumber3;
    @BindView(R2.id.tv_number_4)
    TextView mTvNumber4;
    @BindView(R2.id.tv_number_5)
    TextView mTvNumber5;
    @BindView(R2.id.tv_number_6)
    TextView mTvNumber6;
    @BindView(R2.id.tv_number_7)
    TextView mTvNumber7;
    @BindView(R2.id.tv_number_8)
    TextView mTvNumber8;
    @BindView(R2.id.tv_number_9)
    TextView mTvNumber9;
    @BindView(R2.id.tv_number_point)
    TextView mTvNumberPoint;
    @BindView(R2.id.layout_clear)
    LinearLayout mLayoutClear;
    @BindView(R2.id.tv_tips_1)
    TextView mTvTips1;
    @BindView(R2.id.tv_number_0)
    TextView mTvNumber0;
    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;

    private DiscountAdapter mAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_discount_other;
    }

    @Override
    public void initView() {
        // The adapter shares the presenter's list, so changes to check flags show after
        // notifyDataSetChanged.
        mAdapter = new DiscountAdapter(mPresenter.getEntities());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void setDiscountView() {
        // Always starts in rate mode. An empty rate shows "100" and the undiscounted order price.
        mPresenter.setInputMode(1);
        mTvPrice.setText(getString(R.string.product_checkout_pay_money, mPresenter.getOrderPrice()));
        mTvRate.setText(TextUtils.isEmpty(mPresenter.getDiscountRate()) ? "100" : mPresenter.getDiscountRate());
        mTvPriceAfter.setText(TextUtils.isEmpty(mPresenter.getDiscountRate()) ? mPresenter.getOrderPrice() : mPresenter.getDiscountPrice());
    }

    @Override
    public void initListener() {
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R2.id.layout_rate)
    public void onMLayoutRateClicked() {
        refreshStyle(1);
        // The reset flag is set after the mode switch and is handled by the presenter on the next
        // key input.
        mPresenter.setResetRate(true);
    }

    @OnClick(R2.id.layout_price)
    public void onMLayoutPriceClicked() {
        refreshStyle(2);
        mPresenter.setResetPrice(true);
    }

    @OnClick(R2.id.tv_number_1)
    public void onMTvNumber1Clicked() {
        // Digits 1 to 9, the point and clear all deselect any preset rate after the input. The 0
        // key does not.
        mPresenter.onKeyInput("1");
        mPresenter.uncheckAll();
        VibrateUtils.vibrate(100L);
    }

    @OnClick(R2.id.tv_number_2)
    public void onMTvNumber2Clicked() {
        mPresenter.onKeyInput("2");
        mPresenter.uncheckAll();
        VibrateUtils.vibrate(100L);
    }

    @OnClick(R2.id.tv_number_3)
    public void onMTvNumber3Clicked() {
        mPresenter.onKeyInput("3");
        mPresenter.uncheckAll();
        VibrateUtils.vibrate(100L);
    }

    @OnClick(R2.id.tv_number_4)
    public void onMTvNumber4Clicked() {
        mPresenter.onKeyInput("4");
        mPresenter.uncheckAll();
        VibrateUtils.vibrate(100L);
    }

    @OnClick(R2.id.tv_number_5)
    public void onMTvNumber5Clicked() {
        mPresenter.onKeyInput("5");
        mPresenter.uncheckAll();
        VibrateUtils.vibrate(100L);
    }

    @OnClick(R2.id.tv_number_6)
    public void onMTvNumber6Clicked() {
        mPresenter.onKeyInput("6");
        mPresenter.uncheckAll();
        VibrateUtils.vibrate(100L);
    }

    @OnClick(R2.id.tv_number_7)
    public void onMTvNumber7Clicked() {
        mPresenter.onKeyInput("7");
        mPresenter.uncheckAll();
        VibrateUtils.vibrate(100L);
    }

    @OnClick(R2.id.tv_number_8)
    public void onMTvNumber8Clicked() {
        mPresenter.onKeyInput("8");
        mPresenter.uncheckAll();
        VibrateUtils.vibrate(100L);
    }

    @OnClick(R2.id.tv_number_9)
    public void onMTvNumber9Clicked() {
        mPresenter.onKeyInput("9");
        mPresenter.uncheckAll();
        VibrateUtils.vibrate(100L);
    }

    @OnClick(R2.id.tv_number_0)
    public void onMTvNumber0Clicked() {
        mPresenter.onKeyInput("0");
        VibrateUtils.vibrate(100L);
    }

    @OnClick(R2.id.tv_number_point)
    public void onMTvNumberPointClicked() {
        mPresenter.onKeyInput(".");
        mPresenter.uncheckAll();
        VibrateUtils.vibrate(100L);
    }

    @OnClick(R2.id.layout_clear)
    public void onMLayoutClearClicked() {
        mPresenter.clearInput();
        mPresenter.uncheckAll();
        VibrateUtils.vibrate(100L);
    }

    @OnClick(R2.id.tv_confirm)
    public void onMTvConfirmClicked() {
        VibrateUtils.vibrate(100L);

        DiscountOtherEvent event;
        // When nothing changed, the event carries false and empty strings. Otherwise a trailing
        // point is stripped, so "85." becomes "85".
        if (mPresenter.isDiscountChanged()) {
            event = new DiscountOtherEvent(true, mPresenter.getDiscountSaving(),
                    mPresenter.getDiscountPrice().endsWith(".") ? mPresenter.getDiscountPrice().replace(".", "") : mPresenter.getDiscountPrice(),
                    mPresenter.getDiscountRate().endsWith(".") ? mPresenter.getDiscountRate().replace(".", "") : mPresenter.getDiscountRate()
            );
        } else {
            event = new DiscountOtherEvent(false, "", "", "");
        }
        EventManager.getInstance().postDiscountOtherEvent(event);

        SensorsHelper.
                event()
                .put(ProductEventNames.discountRateKey, mPresenter.getDiscountRate())
                .put(ProductEventNames.originalPriceKey, mPresenter.getDiscountPrice().endsWith(".") ? mPresenter.getDiscountPrice().replace(".", "") : mPresenter.getDiscountPrice())
                .put(ProductEventNames.discountPriceKey, mPresenter.getDiscountRate().endsWith(".") ? mPresenter.getDiscountRate().replace(".", "") : mPresenter.getDiscountRate())
                .track2(ProductEventNames.settlementDiscountClickOkEvent);

        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        mPresenter.setInputMode(1);//切换到折扣
        mPresenter.setResetRate(true); //重置折扣选择默认值
        refreshStyle(mPresenter.getInputMode()); //刷新键盘选择样式
        // Order matters: switch to rate mode, mark the reset, check only the tapped row, then
        // clear the typed input before applying the preset rate so it replaces what was typed.
        for (int i = 0; i < mPresenter.getEntities().size(); i++) {
            mPresenter.getEntities().get(i).check = false;
        }
        mPresenter.getEntities().get(position).check = true;
        mAdapter.notifyDataSetChanged();

        mPresenter.clearInput();
        mPresenter.applyRate(mPresenter.getEntities().get(position).rate);
    }

    @Override
    public void showDiscountView(String rate, String discountPrice) {
        mTvRate.setText(rate);
        mTvPriceAfter.setText(discountPrice);
    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新键盘输入模式样式 折扣or折后价
     */
    public void refreshStyle(int inputMode) {
        // Mode 1 highlights the rate panel and rate text, and any other value highlights the price
        // panel and price text. A colour of 0 clears the tint.
        mPresenter.setInputMode(inputMode);
        mLayoutRate.setBackgroundResource(mPresenter.getInputMode() == 1 ? R.drawable.product_shape_keyboard_discount_select_bg : R.drawable.product_shape_keyboard_discount_un_select_bg);
        mLayoutPrice.setBackgroundResource(mPresenter.getInputMode() == 1 ? R.drawable.product_shape_keyboard_discount_un_select_bg : R.drawable.product_shape_keyboard_discount_select_bg);
        mTvRate.setBackgroundColor(mPresenter.getInputMode() == 1 ? ContextCompat.getColor(this, R.color.product_color_00AF98_19) : 0);
        mTvPriceAfter.setBackgroundColor(mPresenter.getInputMode() == 1 ? 0 : ContextCompat.getColor(this, R.color.product_color_00AF98_19));
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this).statusBarColor(R.color.common_color_F5F5F5).fitsSystemWindows(true).statusBarDarkFont(true).init();
    }
}
