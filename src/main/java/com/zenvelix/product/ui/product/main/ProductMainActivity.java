/*
 * Hosts the product home screen: a first-level category list, a horizontal second-level category
 * list and a paged product list. The adapters read the presenter's lists and are refreshed through
 * the notify* view callbacks. Taps on categories and quantity steppers are tracked with
 * SensorsHelper and forwarded to the presenter, while refreshCartView drives the bottom cart
 * panel. On each resume the cart is synced with the products and the customer header is rebuilt
 * from UserManager. Event-bus subscriptions for missing-product and missing-price events stay in
 * mCompositeDisposable until onDestroy.
 */
package com.zenvelix.product.ui.product.main;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lihang.ShadowLayout;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.common.dialog.CommonDialog;
import com.zenvelix.common.widget.NiceImageView;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.dialog.DiscountListDialog;
import com.zenvelix.product.dialog.IdentifyTipsDialog;
import com.zenvelix.product.dialog.ProductBaseNoExistDialog;
import com.zenvelix.product.dialog.ProductDetailDialog;
import com.zenvelix.product.dialog.ProductNoPriceDialog;
import com.zenvelix.product.dialog.ShopCartDialog;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.ProductNoExistEvent;
import com.zenvelix.product.event.ProductNoPriceEvent;
import com.zenvelix.product.ui.scan.BaseProductScanActivity;
import com.zenvelix.product.widget.GuideHintView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.ActivityStackManager;
import unnamed.AppUtils;
import unnamed.ClickDebounce;
import unnamed.DensityUtil;
import unnamed.ErrorReporter;
import unnamed.ImageLoader;
import unnamed.LogUtil;
import unnamed.ProductEventNames;
import unnamed.ProductGuideState;
import unnamed.ProductRouter;
import unnamed.SensorsHelper;
import com.blankj.utilcode.util.BarUtils;
import unnamed.ShopCartManager;
import unnamed.ToastHelper;
import unnamed.UserManager;

public class ProductMainActivity extends BusinessMvpActivity<ProductMainPresenter> implements ProductMainContract.ProductMainView {

    /**
     * ButterKnife fills these fields. The annotations use R2 ids because annotation values must be
     * compile-time constants.
     */
    @BindView(R2.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R2.id.tv_search_content)
    TextView mTvSearchContent;
    @BindView(R2.id.ll_setting)
    LinearLayout mLlSetting;
    @BindView(R2.id.ll_customer)
    LinearLayout mLlCustomer;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_phone)
    TextView mTvPhone;
    @BindView(R2.id.tv_intergral)
    TextView mTvIntegral;
    @BindView(R2.id.tv_coupon)
    TextView mTvCoupon;
    @BindView(R2.id.iv_level)
    ImageView mIvLevel;
    @BindView(R2.id.iv_avatar)
    NiceImageView mIvAvatar;
    @BindView(R2.id.tv_logout)
    TextView mTvLogout;
    @BindView(R2.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R2.id.recycler_category)
    RecyclerView mRecyclerCategory;
    @BindView(R2.id.recycler_second_category)
    RecyclerView mRecyclerSecondCategory;
    @BindView(R2.id.recycler_product)
    RecyclerView mRecyclerProduct;
    @BindView(R2.id.tv_cart_num)
    TextView mTvCartNum;
    @BindView(R2.id.shadow_cart)
    ShadowLayout mShadowCart;
    @BindView(R2.id.iv_cart)
    ImageView mIvCart;
    @BindView(R2.id.tv_checkout)
    TextView mTvCheckout;
    @BindView(R2.id.shadow_bottom)
    ShadowLayout mShadowBottom;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.ll_no_customer)
    LinearLayout mLlNoCustomer;
    @BindView(R2.id.ll_no_price_tip)
    LinearLayout mLlNoPriceTip;
    @BindView(R2.id.guide_hint_view)
    GuideHintView mGuideHintView;
    @BindView(R2.id.tv_no_phone_name)
    TextView mTvNoPhoneName;
    @BindView(R2.id.iv_no_phone_avatar)
    ImageView mIvNoPhoneAvatar;

    /**
     * initListener dereferences mCategoryAdapter and mProductAdapter, so it relies on initView
     * having created them first.
     */
    private ProductCategoryAdapter mCategoryAdapter;
    private ProductSecondCategoryAdapter mSecondCategoryAdapter;
    private ProductAdapter mProductAdapter;

    /**
     * response观察者，只在当前页面有效的改变
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private static final String TAG = "ProductMainActivity";

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_product_main;
    }

    @Override
    public void initView() {
        mTvSearchContent.setText(R.string.product_purchase_main_search_title);
        // Pull-to-refresh is turned off here, leaving load-more paging as the user-driven path
        // into the listener below.
        mRefreshLayout.setEnableRefresh(false);

        //初始化分类
        mCategoryAdapter = new ProductCategoryAdapter(mPresenter.getCategories());
        mRecyclerCategory.setAdapter(mCategoryAdapter);

        //初始化商品
        mProductAdapter = new ProductAdapter(mPresenter.getProducts());
        ((SimpleItemAnimator) mRecyclerProduct.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerProduct.setAdapter(mProductAdapter);

        //初始化二级菜单
        initHeader();

        // Starts the cart panel in its empty state until the presenter reports a real count and
        // price.
        refreshCartView(0, "0.0");
        SensorsHelper.event()
                .put(ProductEventNames.memberIdKey, UserManager.getUserInfo().getMemberId())
                .track2(ProductEventNames.homepageEvent);

        showPromptText();
    }

    /**
     * Places the first-run guide over the first product row and its add button, and returns at
     * once once the guide has already been shown.
     */
    private void processGuideHint(){
        if(ProductGuideState.isGuideShown()){
            return;
        }
        //获取第一个item的view
        RecyclerView.ViewHolder viewHolder = mRecyclerProduct.findViewHolderForAdapterPosition(0);
        if(viewHolder != null ){
            int[] location = new int[2];
            viewHolder.itemView.getLocationOnScreen(location);
            LogUtil.print("first adatper view location is::: x.locaiton" + location[0] + "||y.location:" + location[1]);
            RectF adapterRect = new RectF();
            adapterRect.left = location[0];
            adapterRect.top = location[1];
            adapterRect.right = adapterRect.left + viewHolder.itemView.getWidth();
            adapterRect.bottom = adapterRect.top + viewHolder.itemView.getHeight();
            // Screen coordinates include the status bar, so both rects are shifted up by its
            // height. For example, a row at screen y 300 with a 60 px status bar gets top 240.
            adapterRect.offset(0,-BarUtils.getStatusBarHeight());
            //获取add的位置
            View addView = viewHolder.itemView.findViewById(R.id.iv_add);
            int[] buttonLocation = new int[2];
            addView.getLocationOnScreen(buttonLocation);
            RectF addRect = new RectF();
            addRect.left = buttonLocation[0];
            addRect.top = buttonLocation[1];
            // The add button's highlight is narrowed by 8 dp on its right edge.
            addRect.right = addRect.left + addView.getWidth()- DensityUtil.dp2px(8.0F);
            addRect.bottom = addRect.top + addView.getHeight();
            addRect.offset(0,-BarUtils.getStatusBarHeight());
            mGuideHintView.showGuide(adapterRect, addRect);
        }
    }

    /**
     * Shows the verification prompt only when verification is enabled and the network is
     * available. Cancelling it clears the cart, logs the customer out, opens authentication and
     * closes this screen.
     */
    private void showPromptText() {
        if (!UserManager.getUserInfo().isVerifyEnabled() || !AppUtils.isNetworkAvailable()) {
            return;
        }

        IdentifyTipsDialog dialog = new IdentifyTipsDialog(this, new IdentifyTipsDialog.Callback() {
            @Override
            public void onCancel() {
                ShopCartManager.getInstance().clearAll();
                UserManager.getUserInfo().logoutCrmUser(true);
                UserManager.getUserInfo().openAuthenticationPage(ProductMainActivity.this, false, false);
                finish();
            }
        });
        dialog.showPopupWindow();
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * Second-level categories scroll horizontally. A tap on the name view of an unselected entry
     * is tracked and passed to selectSecondCategory, while a tap on the already-selected entry
     * does nothing.
     */
    private void initHeader() {
        mSecondCategoryAdapter = new ProductSecondCategoryAdapter(mPresenter.getSecondCategories());
        mRecyclerSecondCategory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecyclerSecondCategory.setAdapter(mSecondCategoryAdapter);
        mSecondCategoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_name) {
                    if (!mPresenter.getSecondCategories().get(position).selected) {
                        SensorsHelper.event()
                                .put(ProductEventNames.memberIdKey, UserManager.getUserInfo().getMemberId())
                                .put(ProductEventNames.secondTypeIdKey, mPresenter.getSecondCategories().get(position).category_id)
                                .track2(ProductEventNames.homepageSecondTypeEvent);
                        mPresenter.selectSecondCategory(position);
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {
        mCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the already-selected category is ignored, so no reload or duplicate
                // tracking event happens.
                if (!mPresenter.getCategories().get(position).selected) {
                    SensorsHelper.event()
                            .put(ProductEventNames.memberIdKey, UserManager.getUserInfo().getMemberId())
                            .put(ProductEventNames.firstTypeIdKey, mPresenter.getCategories().get(position).category_id)
                            .track2(ProductEventNames.homepageFirstTypeEvent);
                    mPresenter.selectCategory(position);
                }
            }
        });

        mProductAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // The first updateCartItem flag is true for the box buttons and false for the
                // piece (ke) buttons. The third flag is true to add and false to subtract.
                if (id == R.id.iv_subtract) {
                    //删除盒
                    mPresenter.updateCartItem(true, position, false);
                } else if (id == R.id.iv_add) {
                    //添加盒
                    ProductEntity entity = mPresenter.getProducts().get(position);
                    // Only logs the current box count held by the cart manager; the presenter call
                    // that follows makes the change.
                    LogUtil.print(TAG, ShopCartManager.getInstance().getSelectedHeNum(entity.main_product_id));
                    mPresenter.updateCartItem(true, position, true);
                } else if (id == R.id.iv_ke_subtract) {
                    //删除颗
                    mPresenter.updateCartItem(false, position, false);
                } else if (id == R.id.iv_ke_add) {
                    //添加颗
                    ProductEntity entity = mPresenter.getProducts().get(position);
                    LogUtil.print(TAG, ShopCartManager.getInstance().getSelectedHeNum(entity.main_product_id));
                    mPresenter.updateCartItem(false, position, true);
                } else if (id == R.id.ll_content || id == R.id.iv_icon) {
                    SensorsHelper.event()
                            .put(ProductEventNames.memberIdKey, UserManager.getUserInfo().getMemberId())
                            .put(ProductEventNames.goodsIdKey, mPresenter.getProducts().get(position).product_id)
                            .track2(ProductEventNames.homepageGoodsEvent);
                    showProductDetailDialog(mPresenter.getProducts().get(position));
                }
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Neither shows the loading dialog; refresh loads the first page again and
                // load-more the next one.
                mPresenter.loadProducts(false, true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadProducts(false, false);
            }
        });
        // Both subscriptions are added to mCompositeDisposable, so onDestroy ends them together
        // with the activity.
        EventManager.getInstance().subscribeProductNoExistEvent(new Consumer<ProductNoExistEvent>() {
            @Override
            public void accept(ProductNoExistEvent entity) throws Exception {
                onNoExistEvent(entity);
            }

            public void onNoExistEvent(ProductNoExistEvent entity) throws Exception{
                // Only type 1 events open the dialog; other types are ignored here.
                if(entity.type == 1){
                    showBaseNoExistDialog();
                }
            }
        }).addTo(mCompositeDisposable);
        //监听无单价事件
        EventManager.getInstance().subscribeProductNoPriceEvent(new Consumer<ProductNoPriceEvent>() {
            @Override
            public void accept(ProductNoPriceEvent productNoPriceEvent) throws Exception {
                onNoPriceEvent(productNoPriceEvent);
            }

            public void onNoPriceEvent(ProductNoPriceEvent entity) throws Exception {
                showProductNoPriceDialog(entity.entity);
            }
        }).addTo(mCompositeDisposable);
    }
    /**
     * Stock edits made in the detail dialog resync the cart with the product list, so the steppers
     * and the cart panel stay consistent.
     */
    private void showProductDetailDialog(ProductEntity item) {
        ProductDetailDialog dialog = new ProductDetailDialog(this, item, this, new ProductDetailDialog.Callback() {
            @Override
            public void onStockChanged() {
                mPresenter.syncCartWithProducts();
            }
        });
        dialog.showPopupWindow();
    }

    private void showProductNoPriceDialog(ProductEntity entity){
        ProductNoPriceDialog dialog = new ProductNoPriceDialog(this, entity, new ProductNoPriceDialog.OnPriceConfirmListener() {
            @Override
            public void onPriceConfirmed(String price, String margin) {
                mPresenter.updateCategory(price, margin);
            }
        });
        dialog.showPopupWindow();
    }

    /**
     * Confirming starts the presenter's purchase permission check. Both choices are tracked with
     * the label of the button pressed.
     */
    private void showBaseNoExistDialog(){
        new ProductBaseNoExistDialog(this, new ProductBaseNoExistDialog.Callback() {
            @Override
            public void onConfirm() {
                mPresenter.checkPurchasePermission();
                SensorsHelper.event().put(ProductEventNames.inboundCreateValue, "去入库").track2(ProductEventNames.orderScanEvent);
            }

            @Override
            public void onCancel() {
                SensorsHelper.event().put(ProductEventNames.inboundCreateValue, "取消").track2(ProductEventNames.orderScanEvent);
            }
        }).showPopupWindow();
    }



    @OnClick(R2.id.ll_setting)
    public void onMLlSettingClicked() {
        // A tap that isRapidClick reports as a repeat returns without acting; the other click
        // handlers use the same guard.
        if (ClickDebounce.isRapidClick()) {
            return;
        }

        UserManager.getStoreManager().openSettings(this);
    }

    @OnClick(R2.id.iv_scan)
    public void onMIvScanClicked() {
        if (ClickDebounce.isRapidClick()) {
            return;
        }

        SensorsHelper.event()
                .put(ProductEventNames.memberIdKey, UserManager.getUserInfo().getMemberId())
                .put(ProductEventNames.typeKey, "scan")
                .track2(ProductEventNames.homepageSearchClickEvent);
        ProductRouter.openScan(this, BaseProductScanActivity.TYPE_HOME);
    }

    @OnClick(R2.id.tv_search)
    public void onSearchClicked() {
        if (ClickDebounce.isRapidClick()) {
            return;
        }
        SensorsHelper.event()
                .put(ProductEventNames.memberIdKey, UserManager.getUserInfo().getMemberId())
                .put(ProductEventNames.typeKey, "search")
                .track2(ProductEventNames.homepageSearchClickEvent);
        ProductRouter.openSearch(this, "", 1);
    }

    /**
     * Shared by the logout button and the no-customer panel's button. The cart is cleared before
     * the customer is logged out, then authentication opens and this screen finishes.
     */
    @OnClick({R2.id.tv_logout, R2.id.tv_no_customer})
    public void onMIvLogoutClicked() {
        if (ClickDebounce.isRapidClick()) {
            return;
        }

        //退出登录
        ErrorReporter.reportKeyError(UserManager.getStoreManager().getStoreName(), UserManager.getStoreManager().getStoreId(), "");
        ShopCartManager.getInstance().clearAll();
        UserManager.getUserInfo().logoutCrmUser(true);
        UserManager.getUserInfo().openAuthenticationPage(this, false, false);
        SensorsHelper.event().put(ProductEventNames.memberIdKey, UserManager.getUserInfo().getMemberId()).track2(ProductEventNames.homepageSignoutEvent);
        finish();
    }

    @OnClick(R2.id.iv_avatar)
    public void onMIvShowPictureClicked() {
        if (ClickDebounce.isRapidClick()) {
            return;
        }
        SensorsHelper.event().put(ProductEventNames.memberIdKey, UserManager.getUserInfo().getMemberId())
                .track2(ProductEventNames.homepagePhotoEvent);
        UserManager.getUserInfo().showAuthenticationDialog(this);
    }

    @OnClick(R2.id.tv_checkout)
    public void onMTvCheckoutClicked() {
        if (ClickDebounce.isRapidClick()) {
            return;
        }

        // Checkout opens only when checkStock passes. The cart dialog's onCheckout reuses this
        // path, debounce guard included.
        if (ShopCartManager.getInstance().checkStock()) {
            SensorsHelper.event()
                    .put(ProductEventNames.memberIdKey, UserManager.getUserInfo().getMemberId())
                    .put(ProductEventNames.sourceKey, "mainPage")
                    .track2(ProductEventNames.homepageScanSettlementEvent);
            ProductRouter.openCheckout(this);
        }
    }

    @OnClick(R2.id.ll_coupon)
    public void onMLlCouponClicked() {
        if (ClickDebounce.isRapidClick()) {
            return;
        }
        SensorsHelper.event().put(ProductEventNames.memberIdKey, UserManager.getUserInfo().getMemberId())
                .track2(ProductEventNames.homepageCouponEvent);
        // The tap is tracked even when there is nothing to show; an empty or "0" coupon count
        // returns without opening the list.
        String coupon = UserManager.getUserInfo().getCoupons();
        if (TextUtils.isEmpty(coupon) || "0".equals(coupon)) {
            return;
        }
        new DiscountListDialog(this);
    }

    /**
     * 页面执行到可见（启动或可见状态中）时，同步购物车
     */
    @Override
    public void onResume() {
        super.onResume();

        mPresenter.syncCartWithProducts();
        // Runs after the cart sync, and may finish this screen when no union id exists.
        checkAuthenticationPage();
    }

    private void checkAuthenticationPage() {
        // Without a union id the screen opens authentication and finishes. With one, the header
        // panels are filled and showPopPictureIfNeeded runs.
        if (UserManager.getUserInfo().hasUnionId()) {
            if (mTvName != null) {
                // When isCrmLogin is false, the customer panel shows name, phone, integral,
                // coupons, level and avatar. Otherwise the no-customer panel shows the store
                // user's name.
                if (!UserManager.getUserInfo().isCrmLogin()) {
                    mLlCustomer.setVisibility(View.VISIBLE);
                    mLlNoCustomer.setVisibility(View.GONE);
                    String integral = UserManager.getUserInfo().getIntegral();
                    String coupon = UserManager.getUserInfo().getCoupons();
                    String levelIcon = UserManager.getUserInfo().getLevelImage();
                    String avatarUrl = UserManager.getUserInfo().getAvatar();
                    mTvName.setText(UserManager.getUserInfo().getName());
                    mTvPhone.setText(UserManager.getUserInfo().getPhone());
                    // An empty integral or coupon value is shown as "0", and a missing avatar URL
                    // falls back to the bundled customer image.
                    mTvIntegral.setText(TextUtils.isEmpty(integral) ? "0" : integral);
                    mTvCoupon.setText(TextUtils.isEmpty(coupon) ? "0" : coupon);
                    if (!TextUtils.isEmpty(levelIcon)) {
                        ImageLoader.with(mIvLevel).load(levelIcon, 0);
                    } else {
                        ImageLoader.with(mIvLevel).load("", 0);
                    }
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        ImageLoader.with(mIvAvatar).load(avatarUrl, 0);
                    } else {
                        ImageLoader.with(mIvAvatar).loadRes(R.mipmap.product_icon_customer_avatar, 0);
                    }

                }else {
                    mLlCustomer.setVisibility(View.GONE);
                    mLlNoCustomer.setVisibility(View.VISIBLE);
                    mTvNoPhoneName.setText(UserManager.getStoreManager().getUserName() + " 已核验顾客身份");
                }
            }

            //监听后台用户信息
            UserManager.getUserInfo().showPopPictureIfNeeded(this);
        } else {
            //跳转登录
            UserManager.getUserInfo().openAuthenticationPage(this, false, false);
            finish();
        }
    }

    @OnClick(R2.id.shadow_cart)
    public void onMShadowCartClicked() {

        ShopCartDialog dialog = new ShopCartDialog(this, "mainPage", this, new ShopCartDialog.OnShopCartListener() {
            @Override
            public void onCartChanged() {
                // A change in the cart dialog resyncs the cart, and the dialog's checkout reuses
                // onMTvCheckoutClicked.
                if (mPresenter != null) mPresenter.syncCartWithProducts();
            }

            @Override
            public void onCheckout() {
                onMTvCheckoutClicked();
            }
        });
        dialog.showPopupWindow();
        SensorsHelper.event()
                .put(ProductEventNames.memberIdKey, UserManager.getUserInfo().getMemberId())
                .track2(ProductEventNames.homepageShoppingCartEvent);
    }

    @Override
    public void notifyCategoryAdapter() {
        mCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifySecondCategoryAdapter() {
        mSecondCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyProductAdapter() {
        // After a full refresh, the guide check waits 200 ms so the first row has been laid out
        // before its holder and position are read.
        mProductAdapter.notifyDataSetChanged();
        mRecyclerProduct.postDelayed(new Runnable() {
            @Override
            public void run() {
                processGuideHint();
            }
        }, 200);
    }

    @Override
    public void notifyProductAdapterByPosition(int position) {
        // The presenter passes a data index, and adding the header count gives the adapter
        // position. For example, index 3 with one header updates item 4.
        mProductAdapter.notifyItemChanged(position + mProductAdapter.getHeaderLayoutCount());
    }

    @Override
    public void finishLoad() {
        // Stops both the load-more and the refresh indicator, whichever was running.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    /**
     * 刷新底部购物车面板的数量和价格
     */
    @Override
    public void refreshCartView(int count, String price) {
        // A positive count shows the badge, cart and price and enables checkout. Zero or less
        // hides them and disables the cart and checkout controls.
        if (count > 0) {
            mTvCartNum.setVisibility(View.VISIBLE);
            mShadowCart.setVisibility(View.VISIBLE);
            mTvPrice.setVisibility(View.VISIBLE);
            mTvCartNum.setText("" + count);
            mTvCheckout.setEnabled(true);
            mShadowCart.setEnabled(true);
            mIvCart.setEnabled(true);
        } else {
            mTvCartNum.setVisibility(View.GONE);
            // INVISIBLE keeps the space of the cart and the price in the layout, while the badge
            // is removed with GONE.
            mShadowCart.setVisibility(View.INVISIBLE);
            mTvPrice.setVisibility(View.INVISIBLE);
            mTvCheckout.setEnabled(false);
            mShadowCart.setEnabled(false);
            mIvCart.setEnabled(false);
        }

        // The price text is set in both branches, so it is already current when the panel next
        // becomes visible.
        mTvPrice.setText(getString(R.string.product_price, price));
    }

    public void showSplitErrorDialog(String message) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(getString(R.string.product_spilt_stock_not_enough_title));
        // An empty message falls back to the default insufficient-stock text.
        dialog.setContent(TextUtils.isEmpty(message) ? getString(R.string.product_spilt_stock_not_enough_content) : message);
        dialog.setCancelText(getString(R.string.common_cancel));
        dialog.setCancelGone(false);
        dialog.setConfirmText(getString(R.string.common_confirm_1));
        dialog.showPopupWindow();
    }

    @Override
    public void onBackPressed() {
        // When isRapidClick(1500) reports a repeat, the whole app exits; otherwise a toast asks
        // for a second press.
        if (ClickDebounce.isRapidClick(1500)) {
            ActivityStackManager.exitApp();
        } else {
            ToastHelper.showNormalToast(this.getString(R.string.product_main_again_click_exit));
        }
    }

    @Override
    public void openPurchasePage() {
        ProductRouter.openPurchase(this, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here ends the event-bus subscriptions made in initListener, so their callbacks
        // no longer reach this finished screen.
        mCompositeDisposable.dispose();
    }
}
