/*
 * Connects the naming activity to its layout by looking up the title bar, the name field and the
 * next button. A tap on the button calls the activity's onClick. unbind clears these fields and
 * removes the button's listener.
 */
package com.zenvelix.product.ui.stock.check.name;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;

public class TakeStockNameActivity_ViewBinding implements Unbinder {
  private TakeStockNameActivity target;

  /**
   * The button is kept here so that unbind can detach its listener even after the activity's field
   * has been nulled.
   */
  private View clickView;

  public TakeStockNameActivity_ViewBinding(final TakeStockNameActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    // If tv_next_step is missing or is not a TextView, this lookup throws while the activity is
    // being set up.
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'mTvNextStep' and method 'onClick'");
    target.mTvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'mTvNextStep'", TextView.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    TakeStockNameActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitleBar = null;
    target.mEtName = null;
    target.mTvNextStep = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
