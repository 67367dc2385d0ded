/*
 * Connects the mode-selection fragment to its layout. It looks up the two description lists and
 * the two choice containers, and it sends clicks on both containers to the fragment's single
 * onClick. unbind reverses this by clearing the fragment's fields and removing the listeners.
 */
package com.zenvelix.product.ui.stock.check.manage.model;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;

public class StockCheckModelSelectFragment_ViewBinding implements Unbinder {
  private StockCheckModelSelectFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View viewAll;

  private View viewPart;

  public StockCheckModelSelectFragment_ViewBinding(final StockCheckModelSelectFragment target,
      View source) {
    this.target = target;

    // The findRequired calls throw if the layout lacks the id or the view has another type, so a
    // missing view fails here rather than later.
    target.mRcyAllDesc = Utils.findRequiredViewAsType(source, R.id.rcy_all_desc, "field 'mRcyAllDesc'", RecyclerView.class);
    target.mRcyPartDesc = Utils.findRequiredViewAsType(source, R.id.rcy_part_desc, "field 'mRcyPartDesc'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cl_all, "field 'mClAll' and method 'onClick'");
    target.mClAll = Utils.castView(view, R.id.cl_all, "field 'mClAll'", ConstraintLayout.class);
    viewAll = view;
    // DebouncingOnClickListener drops a click that comes while a previous click is still being
    // handled, so a quick double tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_part, "field 'mClPart' and method 'onClick'");
    target.mClPart = Utils.castView(view, R.id.cl_part, "field 'mClPart'", ConstraintLayout.class);
    viewPart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StockCheckModelSelectFragment target = this.target;
    // A second unbind call finds target null and throws. target is cleared before anything else.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRcyAllDesc = null;
    target.mRcyPartDesc = null;
    target.mClAll = null;
    target.mClPart = null;

    viewAll.setOnClickListener(null);
    viewAll = null;
    viewPart.setOnClickListener(null);
    viewPart = null;
  }
}
