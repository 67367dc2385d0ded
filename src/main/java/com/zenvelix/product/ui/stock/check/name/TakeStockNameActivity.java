/*
 * Screen where the user names a new stock check. On start it shows the keyboard on the name field.
 * The next button is enabled only while the trimmed name is non-empty. On submit the presenter
 * stores the name together with the mode and categories, the stock-check screen opens, and this
 * screen and any category-selection screen close. The presenter sets the title through
 * setCenterTitle.
 */
package com.zenvelix.product.ui.stock.check.name;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.ui.stock.check.category.TakeStockSelectCategoryActivity;

import unnamed.ActivityStackManager;
import com.blankj.utilcode.util.KeyboardUtils;
import unnamed.ProductRouter;

public class TakeStockNameActivity extends BusinessMvpActivity<TakeStockNamePresenter> implements TakeStockNameContract.IView{


    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.et_name)
    EditText mEtName;
    @BindView(R2.id.tv_next_step)
    TextView mTvNextStep;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_take_stock_name;
    }

    @Override
    public void initView() {
        KeyboardUtils.fixAndroidBug5497(this);
        // The keyboard is shown in a post so the field is attached and laid out first. The null
        // check covers the case where the bindings were cleared before the post ran.
        mEtName.post(new Runnable() {
            @Override
            public void run() {
                if (mEtName!=null){
                    KeyboardUtils.showSoftInput(mEtName);
                }
            }
        });
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initListener() {
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mTvNextStep!=null){
                    // Whitespace-only input counts as empty, so "   " keeps the button disabled.
                    mTvNextStep.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
                }
            }
        });
    }

    @Override
    public void setCenterTitle(int stringId) {
        mTitleBar.getCenterTextView().setText(stringId);
    }

    @OnClick(R2.id.tv_next_step)
    public void onClick() {
        // The trimmed text is checked again here, so nothing is saved even if the button is tapped
        // while the name is empty.
        if (TextUtils.isEmpty(mEtName.getText().toString().trim())){
            return;
        }
        // State is saved before the next screen is opened and before this one finishes.
        mPresenter.submitName(mEtName.getText().toString().trim());
        ProductRouter.openTakeStock(this);
        KeyboardUtils.hideSoftInput(mEtName);
        // Closing the category-selection screen may fail, for example when the full-check path
        // never opened it. Any exception is ignored so that finish still runs.
        try {
            ActivityStackManager.finishActivity(TakeStockSelectCategoryActivity.class);
        }catch (Exception e){

        }
        finish();

    }
}
