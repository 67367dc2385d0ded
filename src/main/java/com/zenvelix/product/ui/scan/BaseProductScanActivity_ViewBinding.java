/*
 * Connects the scan activity's fields to the views in its layout and routes the back button to
 * onMLayoutBackClicked, following the ButterKnife Unbinder pattern. The constructor fills every
 * field from the source view. unbind clears the fields and detaches the click listener, and the
 * binding holds the target until then.
 */
package com.zenvelix.product.ui.scan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.zenvelix.common.widget.NiceImageView;
import com.zenvelix.product.R;

public class BaseProductScanActivity_ViewBinding implements Unbinder {
  private BaseProductScanActivity target;

  private View layoutBackView;

  /**
   * Each lookup is required: a missing id or a view of the wrong type makes the helper throw, and
   * the message names the field.
   */
  public BaseProductScanActivity_ViewBinding(final BaseProductScanActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
    target.mIvScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    target.mScanView = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'mScanView'", ZXingView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", NiceImageView.class);
    target.mIvSellOut = Utils.findRequiredViewAsType(source, R.id.iv_sell_out, "field 'mIvSellOut'", NiceImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvStockTip = Utils.findRequiredViewAsType(source, R.id.tv_stock_tip, "field 'mTvStockTip'", TextView.class);
    target.mTvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'mTvStock'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mClProduct = Utils.findRequiredViewAsType(source, R.id.cl_product, "field 'mClProduct'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onMLayoutBackClicked'");
    layoutBackView = view;
    // The debouncing listener ignores clicks that arrive too close together, so a double tap does
    // not run the back handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLayoutBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BaseProductScanActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTips = null;
    target.mClRoot = null;
    target.mIvScan = null;
    target.mScanView = null;
    target.mIvIcon = null;
    target.mIvSellOut = null;
    target.mTvName = null;
    target.mTvStockTip = null;
    target.mTvStock = null;
    target.mTvPrice = null;
    target.mClProduct = null;

    // Removing the listener stops the back view from keeping a path to the activity.
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
  }
}
