/*
 * Checkout screen that lists the cart's products, the member (or a staff-verified customer), the
 * cashier, discount and gift rows, and the order totals. Its presenter fills these through the
 * CheckoutView callbacks. initView loads products from ShopCartManager, has the presenter build
 * the order detail, then attaches the adapter. The promotion, other-discount and gift rows and the
 * checkout button are debounced and routed through ProductRouter with values from the presenter.
 * Checkout sends the remark to the presenter, which later calls openOrderPayActivity. A keyboard
 * listener shifts the content so the remark field stays visible, and a tap outside a focused
 * EditText hides the keyboard.
 */
package com.zenvelix.product.ui.order.checkout;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.AddOrderEntity;
import com.zenvelix.product.data.entity.ProductEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.ClickDebounce;
import unnamed.DensityUtil;
import com.blankj.utilcode.util.KeyboardUtils;
import unnamed.ProductEventNames;
import unnamed.ProductRouter;
import unnamed.ScreenUtil;
import unnamed.SensorsHelper;
import unnamed.ShopCartManager;
import unnamed.UserManager;

public class CheckoutActivity extends BusinessMvpActivity<CheckoutPresenter> implements CheckoutContract.CheckoutView {

    @BindView(R2.id.title_bar)
    CommonTitleBar                  mTitleBar;
    @BindView(R2.id.tv_customer_name)
    TextView                        mTvCustomerName;
    @BindView(R2.id.tv_customer_phone)
    TextView                        mTvCustomerPhone;
    @BindView(R2.id.tv_customer_level)
    TextView                        mTvCustomerLevel;
    @BindView(R2.id.rcy_product)
    RecyclerView mRcyProduct;
    @BindView(R2.id.tv_promotion_money)
    TextView                        mTvPromotionMoney;
    @BindView(R2.id.tv_promotion_other_money)
    TextView                        mTvPromotionOtherMoney;
    @BindView(R2.id.ll_promotion)
    LinearLayout                    mLlPromotion;
    @BindView(R2.id.tv_cashier_tip)
    TextView                        mTvCashierTip;
    @BindView(R2.id.tv_cashier)
    TextView                        mTvCashier;
    @BindView(R2.id.tv_mark_tip)
    TextView                        mTvMarkTip;
    @BindView(R2.id.et_mark)
    EditText                        mEtMark;
    @BindView(R2.id.tv_money)
    TextView                        mTvMoney;
    @BindView(R2.id.tv_discount_amount_money)
    TextView                        mTvDiscountAmountMoney;
    @BindView(R2.id.tv_checkout)
    TextView                        mTvCheckout;
    @BindView(R2.id.ll_content)
    LinearLayout                    mLlContent;
    @BindView(R2.id.ll_promotion_total)
    LinearLayout                    mLlPromotionTotal;
    @BindView(R2.id.nest_view)
    NestedScrollView                mNestView;
    @BindView(R2.id.tv_discount_gift_num)
    TextView                        mTvDiscountGiftNum;
    @BindView(R2.id.ll_gift)
    LinearLayout                    mLlGift;
    @BindView(R2.id.tv_order_num)
    TextView                        mTvOrderNum;
    @BindView(R2.id.ll_promotion_other)
    LinearLayout                    mLayoutPromotionOther;
    @BindView(R2.id.layout_customer)
    ConstraintLayout mLayoutCustomer;
    @BindView(R2.id.layout_no_phone)
    ConstraintLayout mLayoutNoPhone;
    @BindView(R2.id.tv_no_phone_name)
    TextView                        mTvNoPhoneName;

    private CheckoutProductAdapter mProductAdapter;

    /**
     * Filled once in initView; the presenter and the adapter both receive this same list.
     */
    private List<ProductEntity> mProductEntities = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_checkout;
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.product_color_F0F0F2)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initView() {
        // The products come from ShopCartManager's values, not from intent extras. The presenter
        // builds the order detail before the adapter is attached.
        mProductEntities.addAll(ShopCartManager.getInstance().moveToFront(null).values());
        mPresenter.buildOrderDetail(mProductEntities);
        mProductAdapter = new CheckoutProductAdapter(mProductEntities);
        mRcyProduct.setAdapter(mProductAdapter);

        // A member with a phone shows name, phone and level. A no-phone member instead shows the
        // staff name followed by text saying the customer's identity was verified.
        if (!UserManager.getMemberInfo().isNoPhone()) {
            mLayoutCustomer.setVisibility(View.VISIBLE);
            mLayoutNoPhone.setVisibility(View.GONE);
            mTvCustomerName.setText(UserManager.getMemberInfo().getName());
            mTvCustomerPhone.setText(UserManager.getMemberInfo().getPhone());
            mTvCustomerLevel.setText(UserManager.getMemberInfo().getLevel());
        } else {
            mLayoutCustomer.setVisibility(View.GONE);
            mLayoutNoPhone.setVisibility(View.VISIBLE);
            mTvNoPhoneName.setText(UserManager.getStaffInfo().getName() + " 已核验顾客身份");
        }
        // The cashier shown is always the logged-in staff member.
        mTvCashier.setText(UserManager.getStaffInfo().getName());
    }

    @Override
    public void initListener() {
        // mLlContent is checked for null because the callback can arrive after the view bindings
        // are cleared.
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int keyboardHeight) {
                if (mLlContent != null) {
                    if (keyboardHeight > 0) {
                        int[] location = new int[2];
                        mEtMark.getLocationInWindow(location);
                        // A reported top of 0 leaves the content where it is.
                        if (location[1] == 0) {
                            return;
                        }
                        // Subtracting the current translationY gives the field's untranslated top,
                        // so repeated callbacks don't add to one another. E.g. screen 2000, top
                        // 1500, field height 100, keyboard 800, 20dp as 60px: 800 - (2000 - 1500 -
                        // 100) + 60 = 460, so the content moves up 460.
                        int distance = keyboardHeight - (ScreenUtil.getScreenHeight() - (location[1] - (int) mLlContent.getTranslationY()) - mEtMark.getHeight()) + DensityUtil.dp2px(20);
                        if (distance > 0) {
                            mLlContent.setTranslationY(-distance);
                        } else {
                            mLlContent.setTranslationY(0);
                        }
                    } else {
                        // The translation is absolute, so setting 0 undoes the earlier upward
                        // shift.
                        mLlContent.setTranslationY(0);
                    }
                }
            }
        });

        mTitleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The return event is tracked before the activity finishes.
                SensorsHelper.event()
                        .put(ProductEventNames.memberIdKey, UserManager.getMemberInfo().getId())
                        .track2(ProductEventNames.homepageSettlementReturnEvent);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and every event is still passed on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Hide keyboard when touching outside the focused EditText
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                KeyboardUtils.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its window bounds.
     * The bounds are strict, so a touch exactly on an edge counts as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !((event.getX() > left && event.getX() < right)
                    && (event.getY() > top && event.getY() < bottom));
        }
        return false;
    }

    @OnClick(R2.id.ll_promotion)
    public void onMLlPromotionClicked() {
        // Each click handler first drops rapid repeat clicks through ClickDebounce.
        if (ClickDebounce.isRapidClick()) {
            return;
        }
        SensorsHelper.event()
                .put(ProductEventNames.memberIdKey, UserManager.getMemberInfo().getId())
                .track2(ProductEventNames.homepageSettlementCouponEvent);

        // With no discount chosen, the list opens with type -1 and no id.
        if (mPresenter.getDiscountEntity() == null) {
            ProductRouter.openDiscountList(this, -1, null);
        } else {
            int discountType = mPresenter.getDiscountEntity().type;
            // type 2 is identified by its coupon number, the others by discount id
            ProductRouter.openDiscountList(this, discountType,
                    2 == discountType ? mPresenter.getDiscountEntity().coupon_num : mPresenter.getDiscountEntity().discount_id);
        }
    }

    @OnClick(R2.id.ll_promotion_other)
    public void onMLlPromotionOtherClicked() {
        if (ClickDebounce.isRapidClick()) {
            return;
        }
        SensorsHelper.event().track2(ProductEventNames.settlementDiscountClickEvent);
        // Sends the order total, current price and current rate so that the other-discount screen
        // starts from the present values.
        ProductRouter.openOrderDiscount(this, mPresenter.getTotalMoney(), mPresenter.getCurrentPrice(), mPresenter.getCurrentRate());
    }

    @OnClick(R2.id.ll_gift)
    public void onMLlGiftClicked() {
        if (ClickDebounce.isRapidClick()) {
            return;
        }
        // The gift picker gets the current discount and the products already requested.
        ProductRouter.openFreeProductSelect(this, mPresenter.getDiscountEntity(), mPresenter.getRequestProducts());
    }

    @OnClick(R2.id.tv_checkout)
    public void onMTvCheckoutClicked() {
        if (ClickDebounce.isRapidClick()) {
            return;
        }
        // A blank or whitespace-only remark is sent as null. The tracking event goes out after
        // submitOrder and records the login type as no_member_phone, scan or phone, in that order
        // of precedence.
        String remark = mEtMark.getText().toString().trim();
        mPresenter.submitOrder(TextUtils.isEmpty(remark) ? null : remark);
        SensorsHelper.event()
                .put(ProductEventNames.memberIdKey, UserManager.getMemberInfo().getId())
                .put(ProductEventNames.appMemberLoginTypeKey, UserManager.getMemberInfo().isNoPhone() ? "no_member_phone" : AppUtils.isScanMode() ? "scan" : "phone")
                .track2(ProductEventNames.homepageSettlementConfirmEvent);
    }

    @Override
    public void showDiscountView(SpannableString discountDesc) {
        // An empty description clears the text instead of showing the empty span.
        if (TextUtils.isEmpty(discountDesc)) {
            mTvPromotionMoney.setText("");
        } else {
            mTvPromotionMoney.setText(discountDesc);
        }
    }

    @Override
    public void showDiscountOtherView(SpannableString otherDiscountDesc) {
        if (TextUtils.isEmpty(otherDiscountDesc)) {
            mTvPromotionOtherMoney.setText("");
        } else {
            mTvPromotionOtherMoney.setText(otherDiscountDesc);
        }
    }

    @Override
    public void showProductNum(String numStr) {
        mTvOrderNum.setText(numStr);
    }

    @Override
    public void showDiscountGiftView(boolean show, int freeNum) {
        mLlGift.setVisibility(show ? View.VISIBLE : View.GONE);
        // The count is written even when the row is hidden.
        mTvDiscountGiftNum.setText(freeNum + "");
    }

    @Override
    public void setBottomMoneyShow(String orderAmount, String discountAmount) {
        // orderAmount is formatted into the product_price string.
        mTvMoney.setText(getString(R.string.product_price, orderAmount));

        // An empty discount amount hides the discount line completely.
        if(TextUtils.isEmpty(discountAmount)) {
            mTvDiscountAmountMoney.setVisibility(View.GONE);
        }
        else {
            mTvDiscountAmountMoney.setVisibility(View.VISIBLE);
            mTvDiscountAmountMoney.setText(getString(R.string.product_checkout_discount_amount, discountAmount));
        }
    }

    @Override
    public void openOrderPayActivity(AddOrderEntity entity) {
        ProductRouter.openPay(this, entity);
        // Finishing here keeps the checkout screen out of the back stack once payment opens.
        finish();
    }

    @Override
    public void clearDiscountOther() {
        // Clears only the text; the other-discount row keeps its visibility.
        mTvPromotionOtherMoney.setText("");
    }

    @Override
    public void showDiscountOther() {
        // Shows both the other-discount row and the promotion total block.
        mLayoutPromotionOther.setVisibility(View.VISIBLE);
        mLlPromotionTotal.setVisibility(View.VISIBLE);
    }
}
