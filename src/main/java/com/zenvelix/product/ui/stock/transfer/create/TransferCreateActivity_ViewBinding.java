/*
 * Binds TransferCreateActivity to its layout. The constructor looks up the required views in the
 * source view, fills the activity's four view fields, and attaches debouncing click listeners that
 * forward to the back, next and store-name handlers. unbind reverses this, clearing the fields and
 * detaching each listener. The store-name layout gets a listener but no field.
 */
package com.zenvelix.product.ui.stock.transfer.create;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;

public class TransferCreateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  private TransferCreateActivity target;

  /**
   * Click-bound views are kept only so unbind can detach their listeners.
   */
  private View viewIvBack;

  private View viewTvNext;

  private View viewLayoutStoreName;

  public TransferCreateActivity_ViewBinding(final TransferCreateActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field and method names if the layout lacks this id, so a renamed id
    // fails at bind time instead of on click.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onMIvBackClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener guards against rapid repeat taps running onMIvBackClicked more than
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvBackClicked();
      }
    });
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onMTvNextClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvNextClicked();
      }
    });
    // Only the click handler is bound for this layout; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.layout_store_name, "method 'onMTvStoreNameClicked'");
    viewLayoutStoreName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvStoreNameClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TransferCreateActivity target = this.target;
    // A second unbind throws instead of failing on already-cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above catches any re-entry.
    this.target = null;

    target.mIvBack = null;
    target.mTvContent = null;
    target.mTvStoreName = null;
    target.mTvNext = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewLayoutStoreName.setOnClickListener(null);
    viewLayoutStoreName = null;
  }
}
