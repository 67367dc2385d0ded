/*
 * Connects BaseProductSearchActivity to its layout. The constructor looks up each required view in
 * the source tree and casts it into the activity's matching field. It also wires the back, clear,
 * search and add views to their click handlers through debouncing listeners. The four clickable
 * views are kept so that unbind can detach their listeners, and unbind nulls every bound field. A
 * second unbind throws IllegalStateException, because target is already null by then.
 */
package com.zenvelix.product.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseProductSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private BaseProductSearchActivity target;

  private View ivBackView;

  private View tvSearchView;

  private View ivAddView;

  private View ivClearView;

  public BaseProductSearchActivity_ViewBinding(BaseProductSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onMIvBackClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not reach
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvBackClicked();
      }
    });
    // Views without click handlers are found and cast in a single step.
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mEtSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'mEtSearchKey'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_input_clear, "field 'mIvInputClear' and method 'onMIvInputClearClicked'");
    target.mIvInputClear = Utils.castView(view, R.id.iv_input_clear, "field 'mIvInputClear'", ImageView.class);
    ivClearView = view;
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
    target.mLayoutAdd = Utils.findRequiredViewAsType(source, R.id.layout_add, "field 'mLayoutAdd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onMIvAddClicked'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvAddClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BaseProductSearchActivity target = this.target;
    // Guards against a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mIvSearch = null;
    target.mEtSearchKey = null;
    target.mIvInputClear = null;
    target.mTvSearch = null;
    target.mRecycleView = null;
    target.mRefreshLayout = null;
    target.mLayoutAdd = null;
    target.mIvAdd = null;

    // The listeners are removed through the kept references, because the target's fields were
    // nulled above and can no longer reach these views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
  }
}
