/*
 * Shows the discounts a user can apply. The presenter owns the section list and the selection, and
 * this activity wires the adapter, clicks and analytics to it. Tapping an enabled item selects it
 * through the presenter, while a disabled item or any description opens a detail popup and logs an
 * event. Submit posts the chosen discount, or a null one to clear it, and closes. A gift discount
 * instead opens the free-product picker, and this screen then closes on a DiscountPageCloseEvent,
 * such as the one posted after gift picks are confirmed.
 */
package com.zenvelix.product.ui.discount.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.DiscountEntity;
import com.zenvelix.product.dialog.DiscountDetailDialog;
import com.zenvelix.product.event.DiscountPageCloseEvent;
import com.zenvelix.product.event.DiscountSelectEvent;
import com.zenvelix.product.event.EventManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import unnamed.ProductEventNames;
import unnamed.ProductRouter;
import unnamed.SensorsHelper;
import unnamed.UserManager;

public class DiscountListActivity extends BusinessMvpActivity<DiscountListPresenter> implements DiscountListContract.View {
    
    private static final String TAG = "DiscountListActivity";
    
    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.tv_submit)
    TextView mTvSubmit;
    private DiscountAdapter mDiscountAdapter;
    
    /**
     * Holds the page-close subscription until onDestroy clears it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    
    @Override
    public int getContentViewId() {
        return R.layout.product_activity_discount_list;
    }
    
    @Override
    public void initView() {
        // Pull-to-refresh and load-more are both off, so the list is not paged here.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        
        // The adapter binds to the presenter's own section list, so after the presenter changes it
        // the view only needs to redraw.
        mDiscountAdapter = new DiscountAdapter(mPresenter.getSections());
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) mRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecycleView.setAdapter(mDiscountAdapter);
        
        // Any page-close event finishes this activity.
        mCompositeDisposable.add(EventManager.getInstance().subscribeDiscountPageCloseEvent(new Consumer<DiscountPageCloseEvent>() {
            @Override
            public void accept(DiscountPageCloseEvent discountPageCloseEvent) throws Exception {
                finish();
            }
        }).getDisposable());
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
    public void initListener() {
        mDiscountAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The circle and the content area behave the same.
                if (view.getId() == R.id.iv_select || view.getId() == R.id.layout_content) {
                    // Disabled discounts can't be picked. Tapping one shows its details and logs
                    // the coupon detail event with the member id and discount id.
                    if (mPresenter.getSections().get(position).t.isEnable()) {
                        mPresenter.selectItem(position);
                    }else {
                        new DiscountDetailDialog(DiscountListActivity.this, mPresenter.getSections().get(position).t).showPopupWindow();
                        SensorsHelper.event()
                                .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
                                .put(ProductEventNames.couponIdKey, mPresenter.getSections().get(position).t.discount_id)
                                .track2(ProductEventNames.homepageSettlementCouponDetailEvent);
                    }
                } else if (view.getId() == R.id.tv_desc) {
                    // Header rows are skipped, so only a discount row opens its details.
                    if (!mPresenter.getSections().get(position).isHeader){
                        new DiscountDetailDialog(DiscountListActivity.this, mPresenter.getSections().get(position).t).showPopupWindow();
                        SensorsHelper.event()
                                .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
                                .put(ProductEventNames.couponIdKey, mPresenter.getSections().get(position).t.discount_id)
                                .track2(ProductEventNames.homepageSettlementCouponDetailEvent);
                    }
                }
            }
        });
        
        // Back logs a return event before closing. trackViewOnClick reports the click to the
        // Sensors analytics SDK.
        mTitleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsHelper.event()
                        .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
                        .track2(ProductEventNames.homepageSettlementCouponReturnEvent);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        
    }
    
    @Override
    public void notifyAdapter() {
        mDiscountAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void notifyAdapterByPosition(int position) {
        mDiscountAdapter.notifyItemChanged(position);
    }
    
    @OnClick(R2.id.tv_submit)
    public void onViewClicked() {
        // No selection means clearing the discount: a null discount with an empty list is posted,
        // and the confirm event logs an empty coupon id.
        DiscountEntity discountEntity = mPresenter.getSelectedDiscount();
        if (discountEntity == null) {
            EventManager.getInstance().postDiscountSelectEvent(new DiscountSelectEvent(null, new ArrayList<>()));
            SensorsHelper.event()
                    .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
                    .put(ProductEventNames.couponIdKey,"")
                    .track2(ProductEventNames.homepageSettlementCouponConfirmEvent);
            finish();
            return;
        }
    
        SensorsHelper.event()
                .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
                .put(ProductEventNames.couponIdKey, discountEntity.discount_id)
                .track2(ProductEventNames.homepageSettlementCouponConfirmEvent);
    
        // A gift discount opens the picker with an empty pick list, and this screen stays open.
        // Any other discount is posted with no products and the screen closes.
        if (mPresenter.getSelectedDiscount().isGift()) {
            ProductRouter.openFreeProductSelect(this, discountEntity, new ArrayList<>());
        } else {
            EventManager.getInstance().postDiscountSelectEvent(new DiscountSelectEvent(discountEntity, new ArrayList<>()));
            finish();
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the subscriptions stops page-close events from reaching a destroyed activity.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }
    
}
