/*
 * Binds the history screen's list and refresh layout into the activity's fields and clears them
 * again on unbind. The constructor looks up each view by id and fails if a view is missing or has
 * the wrong type.
 */
package com.zenvelix.account.ui.handover.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvelix.account.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HandOverHistoryActivity_ViewBinding implements Unbinder {
  private HandOverHistoryActivity target;

  public HandOverHistoryActivity_ViewBinding(HandOverHistoryActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HandOverHistoryActivity target = this.target;
    // Unbind may run only once: target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
