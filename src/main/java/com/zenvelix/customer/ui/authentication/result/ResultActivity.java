/*
 * Result screen with two bound text views and back actions; each exit path calls exit on the
 * primary user provider and then finishes the activity.
 */
package com.zenvelix.customer.ui.authentication.result;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.customer.R;
import com.zenvelix.customer.R2;

import unnamed.AuthStorage;
import unnamed.ClickDebounce;
import unnamed.SensorsHelper;
import unnamed.UserManager;

public class ResultActivity extends BusinessMvpActivity<ResultPresenter> implements ResultContract.View{

    @BindView(R2.id.tv_result)
    TextView mTvResult;
    @BindView(R2.id.tv_tips)
    TextView mTvTips;

    @Override
    public int getContentViewId() {
        return R.layout.customer_activity_result;
    }

    @Override
    public void initView() {
        
    }

    @Override
    public void initListener() {
        
    }

    @OnClick({R2.id.layout_back})
    public void onMLayoutBackClicked() {
        // Ignores rapid repeat taps. Only this back button tracks an abnormal-return event, and
        // only when AuthStorage still holds customer info, whose account code is sent.
        if (ClickDebounce.isRapidClick()) return;
        UserManager.getPrimaryProvider().exit(this);
        if (AuthStorage.getCustomerInfo() != null) {
            SensorsHelper.event().addProperty("member_id", AuthStorage.getCustomerInfo().account_code).track2("Pos_Member_Abnormal_Return");
        }
        finish();
    }

    @OnClick({R2.id.tv_back})
    public void onMTvBackClicked() {
        if (ClickDebounce.isRapidClick()) return;
        UserManager.getPrimaryProvider().exit(this);
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back skips the rapid-click check and tracking, but still exits the primary
        // provider before finishing.
        UserManager.getPrimaryProvider().exit(this);
        finish();
    }
}
