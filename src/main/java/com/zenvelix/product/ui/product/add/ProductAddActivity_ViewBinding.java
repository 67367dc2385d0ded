/*
 * Binds every annotated field of ProductAddActivity to its view in the given layout tree and
 * clears those fields again on unbind. The constructor looks up each view by id and expected type
 * and assigns it to its field. unbind then nulls the same fields so the activity no longer holds
 * any of the views. No click listeners are set here, because ProductAddActivity sets its listeners
 * in code, so unbind has no listener to remove.
 */
package com.zenvelix.product.ui.product.add;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;

public class ProductAddActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the views are bound. unbind sets it to null, which marks the bindings as
   * cleared.
   */
  private ProductAddActivity activity;

  /**
   * Each lookup throws if its id is missing or the view has a different type, and the message
   * names the field. So a layout change that removes or retypes one of these views fails here
   * instead of later with a null field.
   */
  public ProductAddActivity_ViewBinding(ProductAddActivity target, View source) {
    this.activity = target;

    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'mCommonTitle'", CommonTitleBar.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mLLTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'mLLTip'", LinearLayout.class);
    target.mEtProductCode = Utils.findRequiredViewAsType(source, R.id.et_product_code, "field 'mEtProductCode'", EditText.class);
    target.mIvScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    target.mTvProductNameInfo = Utils.findRequiredViewAsType(source, R.id.tv_product_name_info, "field 'mTvProductNameInfo'", TextView.class);
    target.mEtProductName = Utils.findRequiredViewAsType(source, R.id.et_product_name, "field 'mEtProductName'", EditText.class);
    target.mIvDivider2 = Utils.findRequiredViewAsType(source, R.id.iv_divider2, "field 'mIvDivider2'", ImageView.class);
    target.mTvProductBrandInfo = Utils.findRequiredViewAsType(source, R.id.tv_product_brand_info, "field 'mTvProductBrandInfo'", TextView.class);
    target.mTvProductBrand = Utils.findRequiredViewAsType(source, R.id.tv_product_brand, "field 'mTvProductBrand'", TextView.class);
    target.mIvDivider3 = Utils.findRequiredViewAsType(source, R.id.iv_divider3, "field 'mIvDivider3'", ImageView.class);
    target.mTvProductCategoryInfo = Utils.findRequiredViewAsType(source, R.id.tv_product_category_info, "field 'mTvProductCategoryInfo'", TextView.class);
    target.mTvProductCategory = Utils.findRequiredViewAsType(source, R.id.tv_product_category, "field 'mTvProductCategory'", TextView.class);
    target.mIvDivider4 = Utils.findRequiredViewAsType(source, R.id.iv_divider4, "field 'mIvDivider4'", ImageView.class);
    // The three inputs read by the submit check are bound as EditText, so their layout views must
    // be EditText or a subclass of it.
    target.mEtProductPrice = Utils.findRequiredViewAsType(source, R.id.et_product_price, "field 'mEtProductPrice'", EditText.class);
    target.mProductKeNum = Utils.findRequiredViewAsType(source, R.id.et_product_ke_num, "field 'mProductKeNum'", EditText.class);
    target.mEtProductKePrice = Utils.findRequiredViewAsType(source, R.id.et_product_ke_price, "field 'mEtProductKePrice'", EditText.class);
    target.mTvProductSpeInfo = Utils.findRequiredViewAsType(source, R.id.tv_product_spec_info, "field 'mTvProductSpeInfo'", TextView.class);
    target.mTvProductSpec = Utils.findRequiredViewAsType(source, R.id.tv_product_spec, "field 'mTvProductSpec'", TextView.class);
    target.mIvDivider6 = Utils.findRequiredViewAsType(source, R.id.iv_divider6, "field 'mIvDivider6'", ImageView.class);
    target.mTvProductPhotoInfo = Utils.findRequiredViewAsType(source, R.id.tv_product_photo_info, "field 'mTvProductPhotoInfo'", TextView.class);
    // The photo area is bound as a ConstraintLayout, so its view in the layout must be one for the
    // cast to succeed.
    target.mClPhoto = Utils.findRequiredViewAsType(source, R.id.cl_photo, "field 'mClPhoto'", ConstraintLayout.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    target.mIvPhotoAdd = Utils.findRequiredViewAsType(source, R.id.iv_photo_add, "field 'mIvPhotoAdd'", ImageView.class);
    target.mTvReUpload = Utils.findRequiredViewAsType(source, R.id.tv_re_upload, "field 'mTvReUpload'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductAddActivity target = activity;
    // Guards against a second unbind, since the reference is cleared straight after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // Fields are nulled in the order they were bound. A field added to the constructor needs a
    // matching line here, or its view stays referenced after unbind.
    target.mCommonTitle = null;
    target.mTvTip = null;
    target.mLLTip = null;
    target.mEtProductCode = null;
    target.mIvScan = null;
    target.mTvProductNameInfo = null;
    target.mEtProductName = null;
    target.mIvDivider2 = null;
    target.mTvProductBrandInfo = null;
    target.mTvProductBrand = null;
    target.mIvDivider3 = null;
    target.mTvProductCategoryInfo = null;
    target.mTvProductCategory = null;
    target.mIvDivider4 = null;
    target.mEtProductPrice = null;
    target.mProductKeNum = null;
    target.mEtProductKePrice = null;
    target.mTvProductSpeInfo = null;
    target.mTvProductSpec = null;
    target.mIvDivider6 = null;
    target.mTvProductPhotoInfo = null;
    target.mClPhoto = null;
    target.mIvPhoto = null;
    target.mIvPhotoAdd = null;
    target.mTvReUpload = null;
  }
}
