/*
 * Binds the search activity's views and clicks. The constructor looks up each required view in
 * source and casts it into the activity's field. For back, clear and search, it also sets a
 * debouncing click listener that calls the matching handler. Those three views are kept so unbind
 * can remove their listeners, and unbind clears every bound field and may run only once.
 */
package com.zenvelix.product.ui.discount.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiscountFreeSearchActivity_ViewBinding implements Unbinder {
  private DiscountFreeSearchActivity target;

  private View ivBackView;

  private View ivInputClearView;

  private View tvSearchView;

  public DiscountFreeSearchActivity_ViewBinding(final DiscountFreeSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // If the id is missing, the lookup throws, and the error names this description.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onMIvBackClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // A debouncing listener drops a click that arrives right after one already handled, so quick
    // repeated taps run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvBackClicked();
      }
    });
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mEtSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'mEtSearchKey'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_input_clear, "field 'mIvInputClear' and method 'onMIvInputClearClicked'");
    target.mIvInputClear = Utils.castView(view, R.id.iv_input_clear, "field 'mIvInputClear'", ImageView.class);
    ivInputClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvInputClearClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onSearchViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchViewClicked();
      }
    });
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DiscountFreeSearchActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated call fail the check above.
    this.target = null;

    target.mIvBack = null;
    target.mIvSearch = null;
    target.mEtSearchKey = null;
    target.mIvInputClear = null;
    target.mTvSearch = null;
    target.mRecycleView = null;
    target.mRefreshLayout = null;

    // Removing the listeners drops the views' links back to the activity through its handlers.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivInputClearView.setOnClickListener(null);
    ivInputClearView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
