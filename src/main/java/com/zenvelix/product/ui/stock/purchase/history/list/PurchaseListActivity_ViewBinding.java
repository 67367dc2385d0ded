/*
 * Binds the list activity's view fields to its layout and wires the clear icon and search button
 * to the activity's click methods. The two clickable views are kept so unbind can detach their
 * listeners. unbind then nulls every field and throws if called twice.
 */
package com.zenvelix.product.ui.stock.purchase.history.list;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PurchaseListActivity_ViewBinding implements Unbinder {
  private PurchaseListActivity target;

  /**
   * clearView and searchView are kept only so unbind can remove the click listeners set on them.
   */
  private View clearView;

  private View searchView;

  public PurchaseListActivity_ViewBinding(final PurchaseListActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'mEtContent'", EditText.class);
    View view;
    // findRequiredView and castView are split here because the same view feeds both the field and
    // a click listener. The description names both, so a missing id reports each.
    view = Utils.findRequiredView(source, R.id.iv_input_clear, "field 'mIvInputClear' and method 'onMIvInputClear'");
    target.mIvInputClear = Utils.castView(view, R.id.iv_input_clear, "field 'mIvInputClear'", ImageView.class);
    clearView = view;
    // DebouncingOnClickListener ignores a click that follows another before its reset is posted,
    // so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvInputClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PurchaseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEtContent = null;
    target.mIvInputClear = null;
    target.mTvSearch = null;
    target.mRecycleView = null;
    target.mRefreshLayout = null;

    // The stored views are still set here, and the guard above lets this run at most once, so they
    // are not dereferenced after being nulled.
    clearView.setOnClickListener(null);
    clearView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
