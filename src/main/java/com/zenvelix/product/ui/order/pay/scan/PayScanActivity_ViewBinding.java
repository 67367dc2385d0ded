/*
 * Binds PayScanActivity's scan line image and scanner view from the given root view. It also
 * routes clicks on the back layout to onMLayoutBackClicked through a debouncing listener. unbind
 * clears these references and the listener.
 */
package com.zenvelix.product.ui.order.pay.scan;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.zenvelix.product.R;

public class PayScanActivity_ViewBinding implements Unbinder {
  private PayScanActivity target;

  private View layoutBackView;

  public PayScanActivity_ViewBinding(final PayScanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type; the string names
    // the field in that error.
    target.mIvScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    target.mScanView = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'mScanView'", ZXingView.class);
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onMLayoutBackClicked'");
    layoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLayoutBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PayScanActivity target = this.target;
    // unbind can succeed only once, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvScan = null;
    target.mScanView = null;

    // layoutBackView is kept so this listener can be removed, which stops the view from holding
    // the activity.
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
  }
}
