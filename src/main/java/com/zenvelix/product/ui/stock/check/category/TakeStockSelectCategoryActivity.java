/*
 * Shows the stock-take category picker: a list of top-level categories that expand into
 * sub-categories, each with a checkbox, plus a next-step button. The presenter owns the item list
 * and gives this same list to the adapter, so a later load only needs a data-set refresh. The
 * presenter also turns the button on or off as selections change. A tap on the button reads the
 * selection map back from the presenter before routing on.
 */
package com.zenvelix.product.ui.stock.check.category;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;

import java.util.HashMap;
import java.util.List;

import com.blankj.utilcode.util.MapUtils;
import unnamed.ProductRouter;

/**
 * 盘点-选择品类
 */
public class TakeStockSelectCategoryActivity extends BusinessMvpActivity<TakeStockSelectCategoryPresenter> implements TakeStockSelectCategoryContract.View {

    private static final String TAG = TakeStockSelectCategoryActivity.class.getSimpleName();

    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.rcy_category)
    RecyclerView mRcyCategory;
    @BindView(R2.id.tv_next_step)
    TextView mTvNextStep;

    /**
     * Created in initView, so it is null until then; notifyAdapter checks for this.
     */
    private TakeStockSelectCategoryAdapter mCategoryAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_take_stock_select_category;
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
        mTitleBar.getCenterTextView().setText(R.string.product_take_stock_select_category_title);
        // The adapter wraps the presenter's own list, which can still be empty here; rows added
        // after the network load appear once notifyAdapter is called.
        mCategoryAdapter = new TakeStockSelectCategoryAdapter(mPresenter.getItems());
        mRcyCategory.setLayoutManager(new LinearLayoutManager(this));
        mRcyCategory.setAdapter(mCategoryAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void notifyAdapter() {
        // Covers the case where the presenter reports data before initView has created the
        // adapter.
        if (mCategoryAdapter != null) {
            mCategoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setConfirmBtnEnable(boolean isEnable) {
        mTvNextStep.setEnabled(isEnable);
    }

    @OnClick(R2.id.tv_next_step)
    public void onClick() {
        HashMap<String, List<String>> selectedCategories = mPresenter.getSelectedCategories();
        // With no category or sub-category selected, the tap does nothing and the screen stays
        // open.
        if (MapUtils.isEmpty(selectedCategories)) {
            return;
        }
        ProductRouter.openTakeStockName(this, 2, selectedCategories);
    }
}
