/*
 * Centered popup showing one DiscountEntity. At construction, its name, its display time from
 * getShowTime() and its rule text fill three text views, and the popup height is capped at 60% of
 * the screen. The close icon records a return event with the member id and the discount's id
 * before dismissing.
 */
package com.zenvelix.product.dialog;

import unnamed.AnimatorHelper;
import unnamed.AnimatorType;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.DiscountEntity;

import unnamed.ProductEventNames;
import unnamed.ScreenUtil;
import unnamed.SensorsHelper;
import unnamed.UserManager;

public class DiscountDetailDialog extends BusinessPopDialog {
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    @BindView(R2.id.tv_rule)
    TextView mTvRule;

    /**
     * Kept after construction because the close handler reads its discount_id.
     */
    DiscountEntity discount;

    public DiscountDetailDialog(Context context, DiscountEntity discount) {
        super(context);
        // A screen 1000 pixels tall caps the popup at 600; any fraction is dropped by the int
        // cast.
        setMaxHeight((int) (ScreenUtil.getScreenHeight() * 0.6f));
        setPopupGravity(Gravity.CENTER);
        this.discount = discount;
        // discount must not be null, since it is dereferenced here, and the bound text views must
        // already be set when super returns.
        mTvTitle.setText(discount.name);
        mTvTime.setText(discount.getShowTime());
        mTvRule.setText(discount.desc_text);
    }


    @Override
    public int getLayoutId() {
        return R.layout.product_dialog_discount_detail;
    }

    @Override
    public Animator onCreateShowAnimator() {
        return AnimatorHelper.create()
                .withType(AnimatorType.DIALOG)
                .toShow().setDuration(200);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorHelper.create()
                .withType(AnimatorType.DIALOG)
                .toDismiss().setDuration(200);
    }

    /**
     * Tracks before dismissing so the event carries the coupon id of the discount shown.
     */
    @OnClick(R2.id.iv_close)
    public void onMIvCloseClicked() {
        SensorsHelper.event()
                .setProperty(ProductEventNames.memberIdKey, UserManager.getTertiaryProvider().getMemberId())
                .setProperty(ProductEventNames.couponIdKey, discount.discount_id)
                .track2(ProductEventNames.homepageSettlementCouponDetailReturnEvent);
        dismiss();
    }
}
