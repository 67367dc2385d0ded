/*
 * Centered two-button prompt that hands both choices back to the caller through Callback and
 * animates in and out over 200 ms. The constructor sets listeners directly on the bound views
 * instead of using annotations. Each listener also reports the click to the Sensors auto-track
 * helper.
 */
package com.zenvelix.product.dialog;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.AnimatorHelper;
import unnamed.AnimatorType;

/**
 * 产品不存在弹窗
 */
public class ProductBaseNoExistDialog  extends BusinessPopDialog {

    /**
     * Must be non-null, because both click handlers call it without a check.
     */
    private Callback listener;

    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;


    public ProductBaseNoExistDialog(Context context, Callback listener) {
        super(context);
        this.listener = listener;
        setPopupGravity(Gravity.CENTER);
        // Cancel notifies the caller before dismissing, while confirm dismisses first and then
        // notifies. Code in onConfirm therefore runs after dismiss has been requested.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancel();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.onConfirm();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_dialog_base_no_exist;
    }

    @Override
    public Animator onCreateShowAnimator() {
        return AnimatorHelper.create().withType(AnimatorType.DIALOG).toShow().setDuration(200L);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorHelper.create().withType(AnimatorType.DIALOG).toDismiss().setDuration(200L);
    }

   public interface Callback {
        void onConfirm();

       void onCancel();
    }
}
