/*
 * Finds the error activity's title bar in the inflated layout and stores it on the activity,
 * failing if it is absent. The back-home view is wired to the activity's onClick through a
 * debouncing listener. unbind clears the field and the listener and may run only once.
 */
package com.zenvelix.product.ui.order.pospal.salesreturn.error;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;

public class PSalesReturnErrorActivity_ViewBinding implements Unbinder {
  private PSalesReturnErrorActivity activity;

  private View backHomeView;

  public PSalesReturnErrorActivity_ViewBinding(PSalesReturnErrorActivity activity,
      View view) {
    this.activity = activity;
    activity.mTitleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    // The back-home view is needed only for its click handler, and it is kept so unbind can detach
    // the listener.
    View view1 = Utils.findRequiredView(view, R.id.tv_back_home, "method 'onClick'");
    backHomeView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PSalesReturnErrorActivity activity = this.activity;
    // The first unbind nulls the activity reference, so any second call throws here.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    activity.mTitleBar = null;
    backHomeView.setOnClickListener(null);
    backHomeView = null;
  }
}
