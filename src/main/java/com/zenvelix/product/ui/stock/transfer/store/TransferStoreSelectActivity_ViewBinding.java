/*
 * Binds the store picker's title bar, search field, refresh layout and list to
 * TransferStoreSelectActivity, and sends clicks on the search button to onSearchClicked. The
 * search button view is kept here so unbind() can remove its listener. unbind() clears everything
 * once and throws IllegalStateException if it is called again.
 */
package com.zenvelix.product.ui.stock.transfer.store;

import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvelix.product.R;

public class TransferStoreSelectActivity_ViewBinding implements Unbinder {
  private TransferStoreSelectActivity target;

  private View viewTvSearch;

  public TransferStoreSelectActivity_ViewBinding(final TransferStoreSelectActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once, naming the field, if the id is missing or the view has another
    // type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onSearchClicked'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TransferStoreSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated call fail the check above.
    this.target = null;

    target.mTitleBar = null;
    target.mEtSearch = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
