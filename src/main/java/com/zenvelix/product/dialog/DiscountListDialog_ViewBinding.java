/*
 * Binds the recycler, refresh layout, close icon and bottom empty area of DiscountListDialog,
 * routing debounced close clicks to onClick(). These fields must be set before the dialog
 * constructor uses them. unbind is allowed once; it nulls all four fields and detaches the close
 * listener, which is why the dialog checks mRefreshLayout for null before finishing.
 */
package com.zenvelix.product.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiscountListDialog_ViewBinding implements Unbinder {
  private DiscountListDialog target;

  private View viewClose;

  public DiscountListDialog_ViewBinding(final DiscountListDialog target, View source) {
    this.target = target;

    View view;
    target.mRcyProduct = Utils.findRequiredViewAsType(source, R.id.rcy_product, "field 'mRcyProduct'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // One lookup serves both the field and the click; castView then checks that the same view is
    // an ImageView and throws if it is not.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Throws if the layout lacks this id, like every other lookup here.
    target.mLlBottomEmpty = Utils.findRequiredViewAsType(source, R.id.ll_bottom_empty, "field 'mLlBottomEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DiscountListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcyProduct = null;
    target.mRefreshLayout = null;
    target.mIvClose = null;
    target.mLlBottomEmpty = null;

    // viewClose is the only stored view holding a listener to remove.
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
