/*
 * Binds the picker activity's title bar, list and next-step button to its fields by view id. Taps
 * on the button go through a debouncing listener to the activity's onClick, and unbind undoes all
 * of this.
 */
package com.zenvelix.product.ui.stock.check.category;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;

public class TakeStockSelectCategoryActivity_ViewBinding implements Unbinder {
  private TakeStockSelectCategoryActivity target;

  /**
   * Kept so that unbind can detach the click listener from the button.
   */
  private View nextStepView;

  public TakeStockSelectCategoryActivity_ViewBinding(final TakeStockSelectCategoryActivity target,
      View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mRcyCategory = Utils.findRequiredViewAsType(source, R.id.rcy_category, "field 'mRcyCategory'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'mTvNextStep' and method 'onClick'");
    target.mTvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'mTvNextStep'", TextView.class);
    nextStepView = view;
    // ButterKnife's debouncing listener drops taps that arrive before its posted reset runs, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    TakeStockSelectCategoryActivity target = this.target;
    // A second unbind fails at once rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRcyCategory = null;
    target.mTvNextStep = null;

    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
