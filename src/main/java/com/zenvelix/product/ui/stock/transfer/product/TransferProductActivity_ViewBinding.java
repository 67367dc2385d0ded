/*
 * Connects the transfer product picker's layout to TransferProductActivity. The constructor looks
 * up ten views by id into the activity's fields and attaches debounced click listeners that call
 * onSubmitClicked, onScanClicked and onSearchClicked. The three clicked views are kept in this
 * object so unbind() can detach their listeners later. unbind() nulls every field and listener and
 * may run only once, because it clears the target first and a second call then throws
 * IllegalStateException.
 */
package com.zenvelix.product.ui.stock.transfer.product;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvelix.product.R;

public class TransferProductActivity_ViewBinding implements Unbinder {
  private TransferProductActivity target;

  private View viewLayoutScan;

  private View viewLayoutSearch;

  private View viewTvPurchase;

  public TransferProductActivity_ViewBinding(final TransferProductActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once, naming the quoted field, if the id is absent from source or the
    // view has another type.
    target.mCommonTitleBar = Utils.findRequiredViewAsType(source, R.id.commonTitleBar, "field 'mCommonTitleBar'", CommonTitleBar.class);
    target.mTvSearchContent = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'mTvSearchContent'", TextView.class);
    target.mRecyclerCategory = Utils.findRequiredViewAsType(source, R.id.recycler_category, "field 'mRecyclerCategory'", RecyclerView.class);
    target.mRecyclerSecondCategory = Utils.findRequiredViewAsType(source, R.id.recycler_second_category, "field 'mRecyclerSecondCategory'", RecyclerView.class);
    target.mRecyclerProduct = Utils.findRequiredViewAsType(source, R.id.recycler_product, "field 'mRecyclerProduct'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTvStyleCount = Utils.findRequiredViewAsType(source, R.id.tv_style_count, "field 'mTvStyleCount'", TextView.class);
    target.mTvSeveralCount = Utils.findRequiredViewAsType(source, R.id.tv_several_count, "field 'mTvSeveralCount'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    // The purchase view is both the mTvSubmit field and a click target, so it is found as a plain
    // View first and then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_purchase, "field 'mTvSubmit' and method 'onSubmitClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_purchase, "field 'mTvSubmit'", TextView.class);
    viewTvPurchase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    // The scan and search areas have no field in the activity, so this binding holds the only
    // reference to them, for unbind() to use.
    view = Utils.findRequiredView(source, R.id.layout_scan, "method 'onScanClicked'");
    viewLayoutScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onSearchClicked'");
    viewLayoutSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TransferProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleBar = null;
    target.mTvSearchContent = null;
    target.mRecyclerCategory = null;
    target.mRecyclerSecondCategory = null;
    target.mRecyclerProduct = null;
    target.mRefreshLayout = null;
    target.mTvStyleCount = null;
    target.mTvSeveralCount = null;
    target.mTvPrice = null;
    target.mTvSubmit = null;

    // Removing the listeners drops each view's reference to an anonymous listener that captures
    // the activity.
    viewLayoutScan.setOnClickListener(null);
    viewLayoutScan = null;
    viewLayoutSearch.setOnClickListener(null);
    viewLayoutSearch = null;
    viewTvPurchase.setOnClickListener(null);
    viewTvPurchase = null;
  }
}
