/*
 * Shows a shop's products under a two-level category picker and lets the user edit each product's
 * price, split rule and image. initView wraps the presenter's category, second-category and
 * product lists in adapters, and the presenter calls the notify methods back after it changes that
 * data. initListener attaches to mCategoryAdapter, so it needs initView to have run first. An
 * image edit goes from the adapter's tap to openGallery, which stores the row index and opens the
 * picker with request code 188. onActivityResult then writes the chosen path into that product,
 * redraws the row and asks the presenter to upload the file.
 */
package com.zenvelix.product.ui.product.manage;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.CategoryEntity;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.dialog.ChangePriceDialog;
import com.zenvelix.product.dialog.ProductSplitRuleDialog;
import com.zenvelix.product.ui.product.add.ProductAddActivity;
import com.zenvelix.product.ui.product.main.ProductSecondCategoryAdapter;
import com.zenvelix.product.ui.scan.BaseProductScanActivity;
import com.zenvelix.product.ui.stock.damaged.DamagedProductCategoryAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickDebounce;
import unnamed.GlideImageEngine;
import unnamed.LogUtil;
import unnamed.ProductEventNames;
import unnamed.ProductRouter;
import unnamed.SensorsHelper;
import unnamed.StringResUtils;

public class ProductManageActivity extends BusinessMvpActivity<ProductManagePresenter> implements ProductManageContract.ProductManageView {

    private final static String TAG = ProductManageActivity.class.getSimpleName();

    @BindView(R2.id.commonTitleBar)
    CommonTitleBar mCommonTitleBar;
    @BindView(R2.id.recycler_category)
    RecyclerView mRecyclerCategory;
    @BindView(R2.id.recycler_second_category)
    RecyclerView mRecyclerSecondCategory;
    @BindView(R2.id.recycler_product)
    RecyclerView mRecyclerProduct;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R2.id.ll_content_right)
    LinearLayout mLlContentRight;
    @BindView(R2.id.tv_search_content)
    TextView mTvSearchContent;

    private DamagedProductCategoryAdapter mCategoryAdapter;
    private ProductSecondCategoryAdapter mSecondCategoryAdapter;
    private ProductManageAdapter mManageAdapter;

    // 被点击的index
    private int currentOpIndex;
    /**
     * Handed to the picker as its already-selected media and refilled from each result, so
     * reopening the picker shows the last choice preselected.
     */
    private List<LocalMedia> selectedMediaDataList = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_product_manage;
    }

    @Override
    public void initView() {
        mTvSearchContent.setText(getString(R.string.product_purchase_main_search_title));

        // Pull-down refresh is switched off, so the only gesture left on this layout is load-more
        // at the bottom of the product list.
        mRefreshLayout.setEnableRefresh(false);

        mCategoryAdapter = new DamagedProductCategoryAdapter(mPresenter.getCategoryList());
        mRecyclerCategory.setAdapter(mCategoryAdapter);

        // The adapter gets the view as well as the data, because a tap on a product image calls
        // back into openGallery here.
        mManageAdapter = new ProductManageAdapter(this, mPresenter.getProductList());
        ((SimpleItemAnimator)mRecyclerProduct.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerProduct.setAdapter(mManageAdapter);

        mSecondCategoryAdapter = new ProductSecondCategoryAdapter(mPresenter.getSecondCategoryList());
        mRecyclerSecondCategory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecyclerSecondCategory.setAdapter(mSecondCategoryAdapter);
        mSecondCategoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the name view of a second-category item reacts to clicks.
                if (view.getId() == R.id.tv_name) {
                    CategoryEntity entity = mPresenter.getSecondCategoryList().get(position);
                    // Tapping the category that is already selected does nothing, so the presenter
                    // is not asked to select it again.
                    if (!entity.selected)
                        mPresenter.selectSecondCategory(position);
                }
            }
        });

        mManageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_edit || view.getId() == R.id.tv_edit_price) {

                    // The price dialog keeps the position captured at tap time and uses it when
                    // the user confirms. Empty input is dropped, and any other text goes to the
                    // presenter unchanged.
                    new ChangePriceDialog(ProductManageActivity.this, new ChangePriceDialog.PriceConfirmListener() {
                        @Override
                        public void onPriceConfirmed(String price) {
                            if (!TextUtils.isEmpty(price))
                                mPresenter.updateProductPrice(position, price);
                        }
                    }).showPopupWindow();

                } else if (view.getId() == R.id.tv_edit_rule) {
                    // The split-rule dialog is given the product entity itself. When it reports an
                    // update, the whole product list is redrawn rather than the single row.
                    new ProductSplitRuleDialog(ProductManageActivity.this, ProductManageActivity.this,  mPresenter.getProductList().get(position), new ProductSplitRuleDialog.SplitListener() {
                        @Override
                        public void onSplitUpdated(ProductEntity product) {
                            mManageAdapter.notifyDataSetChanged();
                        }
                    }).showPopupWindow();
                }
            }
        });
    }

    @Override
    public void initListener() {
        // The title bar's right button opens the add-product screen tagged with the shop-manager
        // source, then records an analytics event and the click.
        mCommonTitleBar.getRightImageButton().setOnClickListener(v -> {
            ProductRouter.openAdd(ProductManageActivity.this, ProductAddActivity.SOURCE_SHOP_MANAGER);
            SensorsHelper.event().track2(ProductEventNames.productAddEvent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        // Both callbacks reload through the presenter and differ only in the first flag;
        // finishLoad later stops whichever indicator is showing.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadProducts(false, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.loadProducts(true, false);
            }
        });

        mCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CategoryEntity entity = mPresenter.getCategoryList().get(position);
                // Same rule as the second-category strip: only a tap on an unselected category
                // triggers a selection.
                if (!entity.selected)
                    mPresenter.selectCategory(position);
            }
        });
    }

    @Override
    public void notifyCategoryAdapter() {
        mCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws one category row by its raw position, with no header offset, unlike
     * notifyProductAdapterByPosition.
     */
    public void notifyCategoryAdapterByPosition(int position) {
        mCategoryAdapter.notifyItemChanged(position);
    }

    @Override
    public void notifySecondCategoryAdapter() {
        mSecondCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyProductAdapter() {
        mManageAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyProductAdapterByPosition(int position) {
        // BaseQuickAdapter counts header views in adapter positions, so a data index must be
        // shifted. For example, data index 3 with one header becomes adapter position 4.
        mManageAdapter.notifyItemChanged(position + mManageAdapter.getHeaderLayoutCount());
    }

    @Override
    public void finishLoad() {
        // Both indicators are finished because the caller does not say which gesture started the
        // load.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void setContentRightBackground(boolean b) {
        // true gives the right-hand content the outlined shape drawable, and false gives it a
        // plain white background.
        if (b) {
            mLlContentRight.setBackgroundResource(R.drawable.product_shape_shoke_content_bg);
        } else {
            mLlContentRight.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 188 is the request code that openGallery passes to forResult, so results from other
        // screens and cancelled picks are ignored.
        if (RESULT_OK == resultCode && requestCode == 188) {
            // The list is cleared before it is filled, so it holds only the latest selection.
            // Because the picker allows exactly one image, only element 0 is used.
            selectedMediaDataList.clear();
            selectedMediaDataList.addAll(PictureSelector.obtainMultipleResult(data));
            if (selectedMediaDataList.size() > 0) {
                LocalMedia localMedia = selectedMediaDataList.get(0);
                // The compressed file is preferred because compression is enabled, with a fall
                // back to the real path when no compressed path was set.
                String path = localMedia.getCompressPath();
                if (StringResUtils.isEmpty(path))
                    path = localMedia.getRealPath();

                LogUtil.log(TAG, "selected img local path:" + path);

                // 获取当前被修改的商品
                List<ProductEntity> productList = mPresenter.getProductList();
                // Guards against a stored index that no longer fits the product list, for example
                // if the list shrank while the picker was open.
                if (currentOpIndex > -1 && currentOpIndex < productList.size()) {
                    productList.get(currentOpIndex).localSelectedImgPath = path;
                    // The remote URL is cleared because the adapter's bindProduct prefers image
                    // over localSelectedImgPath. Without this, the old remote picture would keep
                    // showing instead of the new local file.
                    productList.get(currentOpIndex).image = null;
                    mManageAdapter.notifyItemChanged(currentOpIndex);

                    // 上传图片
                    mPresenter.uploadProductImage(currentOpIndex, path);
                }
            }
        }
    }

    @OnClick({R2.id.layout_scan})
    public void onMIvScanClicked() {
        // Repeated quick taps are dropped here, on top of the debouncing listener that the view
        // binding installs.
        if (ClickDebounce.isRapidClick())
            return;

        ProductRouter.openManageScan(this, BaseProductScanActivity.TYPE_PRODUCT_MANAGE);
    }

    @OnClick(R2.id.layout_search)
    public void onMLayoutSearchContentClicked() {
        if (ClickDebounce.isRapidClick())
            return;

        ProductRouter.openManageQuerySearch(this, 8, "");
    }

    @Override
    public void openGallery(int currentOpIndex) {
        // Stored for onActivityResult, which has no other way to know which product the picked
        // image belongs to.
        this.currentOpIndex = currentOpIndex;
        // 进入相册 以下是例子：用不到的api可以不写
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置 R.style.picture.white.style
                .loadImageEngine(GlideImageEngine.getInstance())// 外部传入图片加载引擎，必传项
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片
                .selectionMedia(selectedMediaDataList)// 是否传入已选图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .enableCrop(false)// 是否裁剪
                .compress(true)//  是否压缩
                .isGif(true)// 是否显示gif图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .videoMaxSecond(100000)// 显示多少秒以内的视频or音频也可适用
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(188);
    }
}
