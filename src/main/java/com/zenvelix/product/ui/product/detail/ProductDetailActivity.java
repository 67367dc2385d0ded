/*
 * Shows one product's details. The presenter loads the product and calls showProductShow, which
 * fills the image, name, stock and price, loads the description into an embedded web view and
 * shows the selection count. The plus and minus buttons ask the presenter to change the count, and
 * it calls showSelectNum back when the count has changed. Showing the page and pressing back both
 * log analytics events carrying the user id and product id. showProductShow depends on the web
 * helper that initView creates.
 */
package com.zenvelix.product.ui.product.detail;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.common.widget.WebViewHelper;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.ProductEntity;

import unnamed.ImageLoader;
import unnamed.ProductEventNames;
import unnamed.SensorsHelper;
import unnamed.UserManager;

/**
 * 商品详情
 */
public class ProductDetailActivity extends BusinessMvpActivity<ProductDetailPresenter> implements
        ProductDetailContract.ProductDetailView {

    @BindView(R2.id.scroll_content)
    NestedScrollView mScrollContent;
    @BindView(R2.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_stock_tip)
    TextView mTvStockTip;
    @BindView(R2.id.tv_stock)
    TextView mTvStock;
    @BindView(R2.id.tv_money)
    TextView mTvMoney;
    @BindView(R2.id.iv_add)
    ImageView mIvAdd;
    @BindView(R2.id.tv_num)
    TextView mTvNum;
    @BindView(R2.id.iv_subtract)
    ImageView mIvSubtract;
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.ll_web_content)
    LinearLayout mLlWebContent;

    /**
     * Created in initView, used by showProductShow and destroyed in onDestroy.
     */
    private WebViewHelper mWebHelper;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_product_detail;
    }

    @Override
    public void initStatusBar() {
        // Uses a white status bar with dark icons, and fits system windows so the content is laid
        // out below the bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @OnClick(R2.id.iv_add)
    public void onMIvAddClicked() {
        // The event is logged before the presenter call, so it is recorded even when the presenter
        // ignores the click because no product is loaded yet.
        SensorsHelper.event()
                .put(ProductEventNames.operationKey, "add")
                .track2(ProductEventNames.homepageGoodsDetailClickEvent);
        mPresenter.changeCartNum(true);
    }

    @OnClick(R2.id.iv_subtract)
    public void onMIvSubtractClicked() {
        SensorsHelper.event()
                .put(ProductEventNames.operationKey, "deduct")
                .track2(ProductEventNames.homepageGoodsDetailClickEvent);
        mPresenter.changeCartNum(false);
    }

    @OnClick(R2.id.iv_back)
    public void onMIvBackClicked() {
        // The product id sent here is null when the screen was opened without one.
        SensorsHelper.event()
                .put(ProductEventNames.memberIdKey, UserManager.getInstance().getUserId())
                .put(ProductEventNames.goodsIdKey, mPresenter.getProductId())
                .track2(ProductEventNames.homepageGoodsDetailReturnEvent);
        finish();
    }

    @Override
    public void initView() {
        mWebHelper = new WebViewHelper(this);
        // initWebView must run after this call, because it reads its settings objects from the
        // helper.
        mWebHelper.initWebView(mLlWebContent, false);
        initWebView();
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        // Turns on DOM storage, uses the default cache mode and a normal text size, and hides the
        // zoom controls.
        WebSettings settings = mWebHelper.getAgentWeb().getAgentWebSettings().getWebSettings();
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);

        mWebHelper.getBridgeWebView().setHorizontalScrollBarEnabled(false);
        mWebHelper.getBridgeWebView().setVerticalScrollBarEnabled(false);

        // LAYER_TYPE_NONE draws the web view without an offscreen layer.
        mWebHelper.getBridgeWebView().setLayerType(View.LAYER_TYPE_NONE, null);
        // The dimension is converted from pixels back to dp, then truncated to an int for the web font size.
        float size = getResources().getDimension(R.dimen.dp_14) / getResources().getDisplayMetrics().density;
        // For example, 42 px at a density of 3.0 gives 14.
        settings.setDefaultFontSize((int) size);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void showProductShow(ProductEntity entity) {
        // The content is made visible here, once product data exists.
        mScrollContent.setVisibility(View.VISIBLE);
        ImageLoader.with(mIvIcon)
                .display(entity.image, R.mipmap.common_icon_placeholder);
        mTvName.setText(entity.product_name);
        // Concatenating with "" passes a String, so TextView does not treat the stock number as a
        // resource id. The same applies to the count in showSelectNum.
        mTvStock.setText("" + entity.stock);
        mTvMoney.setText(getString(R.string.product_price, entity.price));
        // A null or empty description loads as the empty string.
        mWebHelper.loadUrlData(convertWebContent(entity.description));
        showSelectNum(entity);

        // Logged on every call, so each successful load counts as a page view.
        SensorsHelper.event()
                .put(ProductEventNames.memberIdKey, UserManager.getInstance().getUserId())
                .put(ProductEventNames.goodsIdKey, mPresenter.getProductId())
                .track2(ProductEventNames.homepageGoodsDetailEvent);
    }

    /**
     * Turns a null or empty description into "" and returns any other text unchanged.
     */
    private String convertWebContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        } else {
            return content;
        }
    }

    @Override
    public void showSelectNum(ProductEntity entity) {
        // The minus button and the count show only while the product is selected, but the count
        // text is set in either case.
        mIvSubtract.setVisibility(entity.isHeSelect() ? View.VISIBLE : View.GONE);
        mTvNum.setVisibility(entity.isHeSelect() ? View.VISIBLE : View.GONE);
        mTvNum.setText("" + entity.selectHeNum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the web view after the base teardown has run.
        mWebHelper.destroy();
    }
}
