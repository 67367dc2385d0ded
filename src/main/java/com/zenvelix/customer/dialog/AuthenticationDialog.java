/*
 * Centered popup that shows the stored customer photo, with a watermark of the signed-in user's
 * name and code drawn over a placeholder view. The constructor reads the customer record from
 * AuthStorage, loads uni_image into the image view or dismisses when there is no photo, then
 * attaches the watermark inside a try block so a failure is only logged. mIvPicture and
 * mLayoutPlace are used right after super(context), so they must be bound by then. Tapping close
 * sends a tracking event with the member id and dismisses.
 */
package com.zenvelix.customer.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvelix.android.watermarker.IRelxWaterMarkerFactory;
import com.zenvelix.android.watermarker.RelxWaterMarker;
import com.zenvelix.android.watermarker.RelxWaterMarkerServices;
import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.common.widget.NiceImageView;
import com.zenvelix.customer.R;
import com.zenvelix.customer.R2;
import com.zenvelix.customer.data.entity.AuthenticationCustomerEntity;

import unnamed.AuthStorage;
import unnamed.ImageLoader;
import unnamed.LogUtil;
import unnamed.SensorsHelper;
import unnamed.UserManager;

public class AuthenticationDialog extends BusinessPopDialog {

    @BindView(R2.id.iv_picture)
    NiceImageView mIvPicture;
    @BindView(R2.id.layout_place)
    View mLayoutPlace;


    public AuthenticationDialog(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        AuthenticationCustomerEntity customerEntity = AuthStorage.getCustomerInfo();
        if (customerEntity != null && !TextUtils.isEmpty(customerEntity.uni_image)) {
            ImageLoader.forView(mIvPicture).loadUrl(customerEntity.uni_image, R.mipmap.common_icon_placeholder);
        } else {
            // A missing record or empty photo URL closes the dialog, yet the watermark step below
            // still runs.
            dismiss();
        }
        //设置水印
        try {
            RelxWaterMarkerServices.getRelxWaterMarkerManager().showWaterMarkerOnView(mLayoutPlace, new IRelxWaterMarkerFactory<View>() {
                @Override
                public RelxWaterMarker createWaterMarker(View view) {
                    // Watermark text is the user name and user code joined by an underscore, for
                    // example name_code.
                    String mobile = UserManager.getSecondaryProvider().getUserName() + "_"
                            + UserManager.getSecondaryProvider().getUserCode();
                    // Color, text size, angle and alpha are fixed arguments passed straight to
                    // RelxWaterMarker.
                    return new RelxWaterMarker(mobile, 0xFFD7DBDB, 16, -25).setAlpha(0.3f);
                }
            });
        } catch (Exception e) {
            // Any exception from the watermark service or the user providers is logged and the
            // dialog keeps showing its photo.
            LogUtil.e(e);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.customer_dialog_authentication;
    }

    @OnClick(R2.id.iv_close)
    public void onViewClicked() {
        // Sends the close event tagged with the member id before dismissing.
        SensorsHelper.event()
                .put("member_id", UserManager.getTertiaryProvider().getMemberId())
                .track("Pos_Homepage_Photo_Close");
        dismiss();
    }
}
