/*
 * Centered notice shown when a member is frozen, built from four string resources with an optional
 * highlighted time in the middle; the confirm button just dismisses it.
 */
package com.zenvelix.customer.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.customer.R;
import com.zenvelix.customer.R2;

public class CustomerFreezeDialog extends BusinessPopDialog {

    @BindView(R2.id.tv_content)
    TextView mTvContent;


    /**
     * 会员冻结弹窗
     */
    public CustomerFreezeDialog(Context context, String time) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        // Text is part 1, then part 2 + time + part 3 in the accent color, then part 4; for a null
        // or empty time the colored segment is an empty string, so only parts 1 and 4 show.
        // setForegroundColor applies to the segment appended just before it.
        SpanUtils.with(mTvContent)
                .append(context.getString(R.string.customer_freeze_content_1))
                .append(TextUtils.isEmpty(time) ? "" :
                        context.getString(R.string.customer_freeze_content_2)
                                + time + context.getString(R.string.customer_freeze_content_3))
                .setForegroundColor(ContextCompat.getColor(context, R.color.common_color_00AF98))
                .append(context.getString(R.string.customer_freeze_content_4))
                .create();
    }

    @Override
    public int getLayoutId() {
        return R.layout.customer_dialog_customer_freeze;
    }

    @OnClick(R2.id.tv_confirm)
    public void onViewClicked() {
        dismiss();
    }
}
