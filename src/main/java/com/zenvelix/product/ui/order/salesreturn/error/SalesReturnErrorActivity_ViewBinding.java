/*
 * Assigns SalesReturnErrorActivity's title bar and sends clicks on its back-home view to onClick,
 * then undoes both on unbind.
 */
package com.zenvelix.product.ui.order.salesreturn.error;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;

public class SalesReturnErrorActivity_ViewBinding implements Unbinder {
  private SalesReturnErrorActivity activity;

  private View backHomeView;

  public SalesReturnErrorActivity_ViewBinding(final SalesReturnErrorActivity activity,
      View source) {
    this.activity = activity;

    // findRequiredView throws if an id is missing from the layout, so both views must exist in the
    // layout.
    activity.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_back_home, "method 'onClick'");
    backHomeView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SalesReturnErrorActivity activity = this.activity;
    // A second unbind throws, because the first one clears the activity reference.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mTitleBar = null;

    // Removing the listener drops its hold on the activity along with the view.
    backHomeView.setOnClickListener(null);
    backHomeView = null;
  }
}
