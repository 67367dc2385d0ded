/*
 * Finds the title bar, list, refresh layout and submit button under the given root view and stores
 * them on the activity. It fails if any of them is missing or has the wrong type. A click on the
 * submit button calls onViewClicked, with rapid repeat clicks dropped by
 * DebouncingOnClickListener. unbind works only once: it clears the fields and the click listener,
 * and a second call throws IllegalStateException.
 */
package com.zenvelix.product.ui.discount.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiscountListActivity_ViewBinding implements Unbinder {
  private DiscountListActivity target;

  /**
   * Keeps the submit view so that unbind can remove the click listener set on it.
   */
  private View viewSource;

  public DiscountListActivity_ViewBinding(final DiscountListActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DiscountListActivity target = this.target;
    // target turns null after the first unbind, which is how a repeat call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecycleView = null;
    target.mRefreshLayout = null;
    target.mTvSubmit = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
