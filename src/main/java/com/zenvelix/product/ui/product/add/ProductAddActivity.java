/*
 * Collects a new product's code, prices and an optional photo. The screen starts with the detail
 * rows hidden and the submit text disabled. showScanProductView, part of the view contract, shows
 * those rows and fills them from scanned data. Submit requires the box price, pieces per box and
 * piece price to be non-empty and hands them to the presenter's addProduct. A gallery pick comes
 * back through onActivityResult, which previews the image and asks the presenter to upload it.
 * finishActivity lets the presenter close the screen.
 */
package com.zenvelix.product.ui.product.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.AddProductScanEntity;
import com.zenvelix.product.widget.NumberDecimalFilter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickDebounce;
import unnamed.CollectionUtils;
import unnamed.GlideImageEngine;
import unnamed.ImageLoader;
import unnamed.ProductRouter;
import unnamed.StringResUtils;

public class ProductAddActivity extends BusinessMvpActivity<ProductAddPresenter> implements ProductAddContract.ProductAddView {
    /**
     * Values identifying the screen this one was opened from: shop management, product search,
     * purchase, ordering and stock query.
     */
    public static final int SOURCE_SHOP_MANAGER = 1;//门店管理
    public static final int SOURCE_PRODUCT_SEARCH = 2;//商品搜索
    public static final int SOURCE_PRODUCT_PURCHASE = 3;//门店采购
    public static final int SOURCE_PRODUCT_ORDER = 4;//门店订货
    public static final int SOURCE_STOCK_QUERY = 5;//库存查询

    @BindView(R2.id.common_title)
    CommonTitleBar mCommonTitle;
    @BindView(R2.id.tv_tip)
    TextView mTvTip;
    @BindView(R2.id.ll_tip)
    LinearLayout mLLTip;
    @BindView(R2.id.et_product_code)
    EditText mEtProductCode;
    @BindView(R2.id.iv_scan)
    ImageView mIvScan;
    @BindView(R2.id.tv_product_name_info)
    TextView mTvProductNameInfo;
    @BindView(R2.id.et_product_name)
    EditText mEtProductName;
    @BindView(R2.id.iv_divider2)
    ImageView mIvDivider2;
    @BindView(R2.id.tv_product_brand_info)
    TextView mTvProductBrandInfo;
    @BindView(R2.id.tv_product_brand)
    TextView mTvProductBrand;
    @BindView(R2.id.iv_divider3)
    ImageView mIvDivider3;
    @BindView(R2.id.tv_product_category_info)
    TextView mTvProductCategoryInfo;
    @BindView(R2.id.tv_product_category)
    TextView mTvProductCategory;
    @BindView(R2.id.iv_divider4)
    ImageView mIvDivider4;
    @BindView(R2.id.et_product_price)
    EditText mEtProductPrice;
    @BindView(R2.id.et_product_ke_num)
    EditText mProductKeNum;
    @BindView(R2.id.et_product_ke_price)
    EditText mEtProductKePrice;
    @BindView(R2.id.tv_product_spec_info)
    TextView mTvProductSpeInfo;
    @BindView(R2.id.tv_product_spec)
    TextView mTvProductSpec;
    @BindView(R2.id.iv_divider6)
    ImageView mIvDivider6;
    @BindView(R2.id.tv_product_photo_info)
    TextView mTvProductPhotoInfo;
    @BindView(R2.id.cl_photo)
    ConstraintLayout mClPhoto;
    @BindView(R2.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R2.id.iv_photo_add)
    ImageView mIvPhotoAdd;
    @BindView(R2.id.tv_re_upload)
    TextView mTvReUpload;

    /**
     * The last image picked. It is passed back to the picker so the picker opens with it selected,
     * and it is cleared when a pick returns an empty list.
     */
    private LocalMedia mCurrentMedia;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_product_add;
    }

    @Override
    public void initView() {
        // Context.getColorStateList(int) exists only from API 23, so older devices keep the
        // default colour for the right text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mCommonTitle.getRightTextView()
                    .setTextColor(getColorStateList(R.color.product_selector_add_right_textcolor));
        }
        // Hides the detail rows and disables submit until scan data arrives.
        setViewShow(false);
        // Only the box price gets a two-digit decimal filter here. The piece count and piece price
        // inputs get no filter in this method.
        mEtProductPrice.setFilters(new InputFilter[]{new NumberDecimalFilter().setDigits(2)});
    }

    @Override
    public void initListener() {
        mCommonTitle.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored but still logged, so each return path calls
                // trackViewOnClick.
                if (ClickDebounce.isRapidClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The checks run in a fixed order: box price, then pieces per box, then piece
                // price. The first empty field shows its own prompt and stops. For example, a
                // blank pieces field after a filled price shows the pieces prompt. Values are
                // trimmed strings and are not parsed as numbers here.
                String price = mEtProductPrice.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    ToastUtils.showShort("请输入单盒价格");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                String keNum = mProductKeNum.getText().toString().trim();
                if (TextUtils.isEmpty(keNum)) {
                    ToastUtils.showShort("请输入单盒包含颗数");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                String kePrice = mEtProductKePrice.getText().toString().trim();
                if (TextUtils.isEmpty(kePrice)) {
                    ToastUtils.showShort("请输入单颗价格");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Only the three trimmed strings go through this call. The product code, name and
                // photo are not passed here.
                mPresenter.addProduct(price,keNum,kePrice);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Debounced the same way as submit before it opens the scan screen.
        mIvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickDebounce.isRapidClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ProductRouter.openAddScan(ProductAddActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The add-photo icon and the re-upload text open the same single-image picker. Neither one
        // is debounced.
        mIvPhotoAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPic();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTvReUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPic();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Shows or hides every detail row, the photo area and the tip block together, and enables
     * submit only when showing them. The code field and the scan button are never hidden here.
     */
    void setViewShow(Boolean isShow) {
        // 0 and 8 are View.VISIBLE and View.GONE, so hidden rows take up no space.
        int visibilityShow = isShow ? 0 : 8;
        mTvProductNameInfo.setVisibility(visibilityShow);
        mEtProductName.setVisibility(visibilityShow);
        mIvDivider2.setVisibility(visibilityShow);
        mTvProductBrandInfo.setVisibility(visibilityShow);
        mTvProductBrand.setVisibility(visibilityShow);
        mIvDivider3.setVisibility(visibilityShow);
        mTvProductCategoryInfo.setVisibility(visibilityShow);
        mTvProductCategory.setVisibility(visibilityShow);
        mIvDivider4.setVisibility(visibilityShow);
        mTvProductSpeInfo.setVisibility(visibilityShow);
        mTvProductSpec.setVisibility(visibilityShow);
        mIvDivider6.setVisibility(visibilityShow);
        mTvProductPhotoInfo.setVisibility(visibilityShow);
        mClPhoto.setVisibility(visibilityShow);
        // Submit can only be tapped once the form has been revealed.
        mCommonTitle.getRightTextView().setEnabled(isShow);
        mLLTip.setVisibility(visibilityShow);
    }

    @Override
    public void showScanProductView(AddProductScanEntity entity) {
        // Reveals the form, then on every call overwrites the code, name, brand, category, spec
        // and tip with the scanned values.
        setViewShow(true);
        mEtProductCode.setText(entity.productCode);
        mEtProductName.setText(entity.productName);
        mTvProductBrand.setText(entity.brandName);
        mTvProductCategory.setText(entity.categoryName);
        mTvProductSpec.setText(entity.spec);
        mTvTip.setText(entity.dataProviderDesc);
        // A price the user has already typed wins over the scanned one. The scanned price fills
        // the field only when it is empty; for example, a typed 9.9 stays in place over a scanned
        // 10.
        if (TextUtils.isEmpty(mEtProductPrice.getText().toString().trim())) {
            if (!TextUtils.isEmpty(entity.price)) {
                mEtProductPrice.setText(entity.price);
            }
        }

        // If there is no image URL, the previous preview stays in place.
        if(!TextUtils.isEmpty(entity.image)){
            ImageLoader.with(mIvPhoto).load(entity.image,0);
        }
        // When uploading is not allowed, the add icon and the re-upload text are both removed, so
        // only the preview is left.
        mIvPhoto.setEnabled(entity.isCanUploadImg());
        if(entity.isCanUploadImg()){
            mIvPhotoAdd.setVisibility(View.VISIBLE);
            mTvReUpload.setVisibility(View.VISIBLE);
        }else {
            mIvPhotoAdd.setVisibility(View.GONE);
            mTvReUpload.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    private void selectPic() {
        // Seeds the picker with the current image so it shows as selected when the picker reopens.
        // The list is empty on the first pick.
        List<LocalMedia> selectList = new ArrayList<>();
        if (mCurrentMedia != null) {
            selectList.add(mCurrentMedia);
        }
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .loadImageEngine(GlideImageEngine.getInstance())
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .selectionMedia(selectList)// 是否传入已选图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5F)// glide 加载图片大小 0~1之间
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .isGif(true)// 是否显示gif图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .videoMaxSecond(100000)
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only OK results for the picker's request code 188. A cancelled pick leaves the
        // current image and upload untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(data);
            if (CollectionUtils.isNotEmpty(resultList)) {
                // Keeps only the first item, which matches the picker's single-selection mode.
                mCurrentMedia = resultList.get(0);
                // Uses the compressed file when there is one and falls back to the real path when
                // no compressed path is set.
                String cutPic = mCurrentMedia.getCompressPath();
                if (StringResUtils.isEmpty(cutPic)) {
                    cutPic = mCurrentMedia.getRealPath();
                }

                // Previews the local file at once, before the upload has finished.
                ImageLoader.with(mIvPhoto).load(cutPic, 0);
                mPresenter.uploadImage(cutPic);
            } else {
                // An OK result with an empty list clears the stored pick, so the next picker opens
                // with nothing selected.
                mCurrentMedia = null;
            }
        }
    }
}
